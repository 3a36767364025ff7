/*
 * Hands the fragment, finder and source to a new CircuitListFragment_ViewBinding and returns it as
 * the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircuitListFragment_ViewBinder implements ViewBinder<CircuitListFragment> {
  @Override public Unbinder bind(Finder finder, CircuitListFragment target, Object source) {
    return new CircuitListFragment_ViewBinding<>(target, finder, source);
  }
}
