/*
 * Fills a ConstructorListFragment's progress bar and grid view fields from an inflated layout,
 * progress bar first. Each lookup requires its id to be present with the expected view type.
 * unbind() nulls both fields and then its own target, which is what makes a repeated call throw.
 */
package com.welrozo.gp_companion;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class ConstructorListFragment_ViewBinding<T extends ConstructorListFragment> implements Unbinder {
  protected T target;

  public ConstructorListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.material_progress_bar, "field 'mProgressBar'", CircleProgressBar.class);
    target.mGridView = finder.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mGridView = null;

    this.target = null;
  }
}
