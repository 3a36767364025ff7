/*
 * Lets ButterKnife bind a SeasonListFragment by building a SeasonListFragment_ViewBinding from the
 * target, finder and source, and returning it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SeasonListFragment_ViewBinder implements ViewBinder<SeasonListFragment> {
    @Override
    public Unbinder bind(Finder finder, SeasonListFragment target, Object source) {
        return new SeasonListFragment_ViewBinding(target, finder, source);
    }
}
