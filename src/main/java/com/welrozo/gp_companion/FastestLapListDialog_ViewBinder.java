/*
 * Butter Knife binder for FastestLapListDialog; it creates a FastestLapListDialog_ViewBinding over
 * the given source and returns it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FastestLapListDialog_ViewBinder implements ViewBinder<FastestLapListDialog> {
  @Override
  public Unbinder bind(Finder finder, FastestLapListDialog target, Object source) {
    return new FastestLapListDialog_ViewBinding<>(target, finder, source);
  }
}
