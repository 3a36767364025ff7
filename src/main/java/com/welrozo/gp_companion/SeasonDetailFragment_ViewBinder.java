/*
 * Supplies the view binding for a SeasonDetailFragment by building a
 * SeasonDetailFragment_ViewBinding from the given finder and source.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SeasonDetailFragment_ViewBinder implements ViewBinder<SeasonDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, SeasonDetailFragment target, Object source) {
    return new SeasonDetailFragment_ViewBinding<>(target, finder, source);
  }
}
