/*
 * Supplies the view binding for a RacePagerFragment by building a RacePagerFragment_ViewBinding
 * from the given finder and source.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RacePagerFragment_ViewBinder implements ViewBinder<RacePagerFragment> {
  @Override
  public Unbinder bind(Finder finder, RacePagerFragment target, Object source) {
    return new RacePagerFragment_ViewBinding<>(target, finder, source);
  }
}
