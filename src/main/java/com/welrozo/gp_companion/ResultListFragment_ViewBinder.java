/*
 * Supplies the view binding for a ResultListFragment by building a ResultListFragment_ViewBinding
 * from the given finder and source.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResultListFragment_ViewBinder implements ViewBinder<ResultListFragment> {
  @Override
  public Unbinder bind(Finder finder, ResultListFragment target, Object source) {
    return new ResultListFragment_ViewBinding<>(target, finder, source);
  }
}
