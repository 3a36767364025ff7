/*
 * Binds a ConstructorStandingsFragment: bind passes the finder, fragment and source to a new
 * ConstructorStandingsFragment_ViewBinding and returns it as the Unbinder that later clears those
 * views.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstructorStandingsFragment_ViewBinder implements ViewBinder<ConstructorStandingsFragment> {
  @Override
  public Unbinder bind(Finder finder, ConstructorStandingsFragment target, Object source) {
    return new ConstructorStandingsFragment_ViewBinding<>(target, finder, source);
  }
}
