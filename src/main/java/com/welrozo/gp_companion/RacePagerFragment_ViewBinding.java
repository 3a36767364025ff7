/*
 * Puts the ViewPager with id pager into a RacePagerFragment's field on construction. The id must
 * be present as a ViewPager. unbind() nulls the field and target; a second call throws
 * IllegalStateException.
 */
package com.welrozo.gp_companion;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class RacePagerFragment_ViewBinding<T extends RacePagerFragment> implements Unbinder {
  protected T target;

  public RacePagerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}
