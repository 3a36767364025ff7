/*
 * Gives Butter Knife its entry point for a DriverDetailFragment: it returns a new
 * DriverDetailFragment_ViewBinding to bind and later unbind its views.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DriverDetailFragment_ViewBinder implements ViewBinder<DriverDetailFragment> {
    @Override public Unbinder bind(Finder finder, DriverDetailFragment target, Object source) {
        return new DriverDetailFragment_ViewBinding<>(target, finder, source);
    }
}
