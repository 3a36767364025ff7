/*
 * Hands the fragment, finder and source to a new ConstructorDetailFragment_ViewBinding and returns
 * it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstructorDetailFragment_ViewBinder implements ViewBinder<ConstructorDetailFragment> {
  @Override public Unbinder bind(Finder finder, ConstructorDetailFragment target, Object source) {
    return new ConstructorDetailFragment_ViewBinding<>(target, finder, source);
  }
}
