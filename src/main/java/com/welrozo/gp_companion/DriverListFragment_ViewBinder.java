/*
 * Creates the DriverListFragment_ViewBinding that Butter Knife uses to bind a DriverListFragment's
 * views to a source.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DriverListFragment_ViewBinder implements ViewBinder<DriverListFragment> {
  @Override
  public Unbinder bind(final Finder finder, final DriverListFragment target, Object source) {
    return new DriverListFragment_ViewBinding<>(target, finder, source);
  }
}
