/*
 * Wires a CircuitListFragment to the grid view and circular progress bar of its inflated layout
 * and later unwires them. Both lookups run in the constructor, so source must already hold views
 * with both ids and the right types; unbind() nulls the two fields and throws if called twice.
 */
package com.welrozo.gp_companion;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class CircuitListFragment_ViewBinding<T extends CircuitListFragment> implements Unbinder {
  protected T target;

  public CircuitListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mGridView = finder.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.material_progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
