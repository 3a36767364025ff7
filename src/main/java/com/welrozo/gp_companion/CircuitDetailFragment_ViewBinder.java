/*
 * Gives ButterKnife the binder for CircuitDetailFragment by building a
 * CircuitDetailFragment_ViewBinding from the finder, target and source.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircuitDetailFragment_ViewBinder implements ViewBinder<CircuitDetailFragment> {
  @Override
  public Unbinder bind(final Finder finder, final CircuitDetailFragment target, Object source) {
    return new CircuitDetailFragment_ViewBinding<>(target, finder, source);
  }
}
