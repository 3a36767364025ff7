/*
 * Butter Knife binder for FastestLapListFragment; it creates a FastestLapListFragment_ViewBinding
 * over the given source and returns it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FastestLapListFragment_ViewBinder implements ViewBinder<FastestLapListFragment> {
  @Override
  public Unbinder bind(Finder finder, FastestLapListFragment target, Object source) {
    return new FastestLapListFragment_ViewBinding<>(target, finder, source);
  }
}
