/*
 * Lets ButterKnife bind a YearPickerListDialog by building a YearPickerListDialog_ViewBinding from
 * the target, finder and source, and returning it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YearPickerListDialog_ViewBinder implements ViewBinder<YearPickerListDialog> {
    @Override
    public Unbinder bind(Finder finder, YearPickerListDialog target, Object source) {
        return new YearPickerListDialog_ViewBinding(target, finder, source);
    }
}
