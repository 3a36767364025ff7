/*
 * Connects FastestLapListAdapter.ViewHolder to its field binding. bind returns a
 * FastestLapListAdapter$ViewHolder_ViewBinding, which fills the holder's views from source and can
 * later clear them.
 */
package com.welrozo.gp_companion.adapter.lists;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FastestLapListAdapter$ViewHolder_ViewBinder
    implements ViewBinder<FastestLapListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FastestLapListAdapter.ViewHolder target, Object source) {
    return new FastestLapListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
