/*
 * Connects QualifyingListAdapter.ViewHolder to its field binding. bind returns a
 * QualifyingListAdapter$ViewHolder_ViewBinding, which fills the holder's views from source and can
 * later clear them.
 */
package com.welrozo.gp_companion.adapter.lists;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QualifyingListAdapter$ViewHolder_ViewBinder
    implements ViewBinder<QualifyingListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, QualifyingListAdapter.ViewHolder target, Object source) {
    return new QualifyingListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
