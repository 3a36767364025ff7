/*
 * Binds the ListView with id dialog_year_list into a YearPickerListDialog's field at construction.
 * A missing id or a view that is not a ListView fails the lookup. unbind() nulls the field and
 * then target, so only its first call succeeds.
 */
package com.welrozo.gp_companion;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class YearPickerListDialog_ViewBinding implements Unbinder {
  protected YearPickerListDialog target;

  public YearPickerListDialog_ViewBinding(YearPickerListDialog target, Finder finder, Object source) {
    this.target = target;

    target.mListView = finder.findRequiredViewAsType(source, R.id.dialog_year_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    YearPickerListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
