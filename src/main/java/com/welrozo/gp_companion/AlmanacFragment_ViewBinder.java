/*
 * Gives ButterKnife the binder for AlmanacFragment by building an AlmanacFragment_ViewBinding from
 * the finder, target and source.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlmanacFragment_ViewBinder implements ViewBinder<AlmanacFragment> {
  @Override
  public Unbinder bind(final Finder finder, final AlmanacFragment target, Object source) {
    return new AlmanacFragment_ViewBinding<>(target, finder, source);
  }
}
