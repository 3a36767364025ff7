/*
 * Hands the fragment, finder and source to a new ConstructorChampionsFragment_ViewBinding and
 * returns it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConstructorChampionsFragment_ViewBinder implements ViewBinder<ConstructorChampionsFragment> {
  @Override public Unbinder bind(Finder finder, ConstructorChampionsFragment target, Object source) {
    return new ConstructorChampionsFragment_ViewBinding<>(target, finder, source);
  }
}
