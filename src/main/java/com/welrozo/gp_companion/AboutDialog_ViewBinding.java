/*
 * Looks up each of AboutDialog's ten TextViews by id in the source and writes them into the
 * dialog's package-visible fields, then nulls them all on unbind. Every lookup happens in the
 * constructor. Because each is a required lookup of a set type, a layout missing an id or holding
 * another view type fails at bind time, not at first use. The target field doubles as the
 * bound/unbound flag, so unbind works once per binding.
 */
package com.welrozo.gp_companion;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AboutDialog_ViewBinding<T extends AboutDialog> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and the guard in unbind relies on this.
   */
  protected T target;

  public AboutDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string only names the field for the error message when the view is missing or has
    // the wrong type.
    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.about_dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mDialogSubTitle = finder.findRequiredViewAsType(source, R.id.about_dialog_subtitle, "field 'mDialogSubTitle'", TextView.class);
    target.mCreditsTitle = finder.findRequiredViewAsType(source, R.id.about_credits_title, "field 'mCreditsTitle'", TextView.class);
    target.mCreditsContent = finder.findRequiredViewAsType(source, R.id.about_credits_content, "field 'mCreditsContent'", TextView.class);
    target.mDisclaimerTitle = finder.findRequiredViewAsType(source, R.id.about_disclaimer_title, "field 'mDisclaimerTitle'", TextView.class);
    target.mDisclaimerContent = finder.findRequiredViewAsType(source, R.id.about_disclaimer_content, "field 'mDisclaimerContent'", TextView.class);
    target.mDataTitle = finder.findRequiredViewAsType(source, R.id.about_data_title, "field 'mDataTitle'", TextView.class);
    target.mDataContent = finder.findRequiredViewAsType(source, R.id.about_data_content, "field 'mDataContent'", TextView.class);
    target.mAppTitle = finder.findRequiredViewAsType(source, R.id.about_app_title, "field 'mAppTitle'", TextView.class);
    target.mAppContent = finder.findRequiredViewAsType(source, R.id.about_app_content, "field 'mAppContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this line with target null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mDialogSubTitle = null;
    target.mCreditsTitle = null;
    target.mCreditsContent = null;
    target.mDisclaimerTitle = null;
    target.mDisclaimerContent = null;
    target.mDataTitle = null;
    target.mDataContent = null;
    target.mAppTitle = null;
    target.mAppContent = null;

    // Cleared last, after the fields, so the guard above sees a fully released binding on any
    // later call.
    this.target = null;
  }
}
