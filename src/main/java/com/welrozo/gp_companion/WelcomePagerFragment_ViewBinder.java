/*
 * Lets ButterKnife bind a WelcomePagerFragment by building a WelcomePagerFragment_ViewBinding from
 * the target, finder and source, and returning it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomePagerFragment_ViewBinder implements ViewBinder<WelcomePagerFragment> {
    @Override
    public Unbinder bind(Finder finder, WelcomePagerFragment target, Object source) {
        return new WelcomePagerFragment_ViewBinding(target, finder, source);
    }
}
