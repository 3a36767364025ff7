/*
 * Binds the grid view of an AlmanacFragment from an inflated layout and later releases it. The
 * constructor writes the target's field at once; unbind() nulls it again and may run only once per
 * binding.
 */
package com.welrozo.gp_companion;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AlmanacFragment_ViewBinding<T extends AlmanacFragment> implements Unbinder {
  protected T target;

  public AlmanacFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mGridView = finder.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;

    this.target = null;
  }
}
