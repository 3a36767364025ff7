/*
 * Butter Knife binder for DriverStandingsFragment; bind creates a
 * DriverStandingsFragment_ViewBinding over the given source and returns it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DriverStandingsFragment_ViewBinder implements ViewBinder<DriverStandingsFragment> {
  @Override
  public Unbinder bind(Finder finder, DriverStandingsFragment target, Object source) {
    return new DriverStandingsFragment_ViewBinding<>(target, finder, source);
  }
}
