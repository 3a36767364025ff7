/*
 * Fills a DetailDialog's three TextView fields from the source view when constructed, and sets
 * them back to null on unbind. Unbind clears the stored target, so it works only once and a second
 * call throws.
 */
package com.welrozo.gp_companion;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class DetailDialog_ViewBinding<T extends DetailDialog> implements Unbinder {
  protected T target;

  public DetailDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Butter Knife's required lookup fails if the id is missing or is not a TextView, and the
    // quoted field name appears in that error.
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.detail_dialog_title, "field 'mTitleTv'", TextView.class);
    target.mSubTitleTv = finder.findRequiredViewAsType(source, R.id.detail_dialog_subtitle, "field 'mSubTitleTv'", TextView.class);
    target.mContentTv = finder.findRequiredViewAsType(source, R.id.detail_dialog_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mSubTitleTv = null;
    target.mContentTv = null;

    this.target = null;
  }
}
