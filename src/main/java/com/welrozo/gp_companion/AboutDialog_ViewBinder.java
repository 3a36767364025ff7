/*
 * Gives ButterKnife the binder for AboutDialog by building an AboutDialog_ViewBinding from the
 * finder, target and source.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutDialog_ViewBinder implements ViewBinder<AboutDialog> {
  @Override
  public Unbinder bind(final Finder finder, final AboutDialog target, Object source) {
    return new AboutDialog_ViewBinding<>(target, finder, source);
  }
}
