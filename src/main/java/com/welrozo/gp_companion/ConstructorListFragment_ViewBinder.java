/*
 * Binds a ConstructorListFragment: bind hands the finder, fragment and source to a new
 * ConstructorListFragment_ViewBinding, which does the lookups and is returned as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstructorListFragment_ViewBinder implements ViewBinder<ConstructorListFragment> {
  @Override
  public Unbinder bind(Finder finder, ConstructorListFragment target, Object source) {
    return new ConstructorListFragment_ViewBinding<>(target, finder, source);
  }
}
