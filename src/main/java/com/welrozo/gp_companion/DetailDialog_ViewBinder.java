/*
 * Gives Butter Knife its entry point for a DetailDialog: it returns a new
 * DetailDialog_ViewBinding, which does the binding and later unbinding.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailDialog_ViewBinder implements ViewBinder<DetailDialog> {
    @Override public Unbinder bind(Finder finder, DetailDialog target, Object source) {
        return new DetailDialog_ViewBinding<>(target, finder, source);
    }
}
