/*
 * Gives Butter Knife its entry point for a DriverChampionsFragment: it returns a new
 * DriverChampionsFragment_ViewBinding to bind the fragment's views and later unbind them.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DriverChampionsFragment_ViewBinder implements ViewBinder<DriverChampionsFragment> {
    @Override public Unbinder bind(Finder finder, DriverChampionsFragment target, Object source) {
        return new DriverChampionsFragment_ViewBinding<>(target, finder, source);
    }
}
