/*
 * Supplies the view binding for NewsListFragment: bind passes target, finder and source to a new
 * NewsListFragment_ViewBinding and returns it as the Unbinder.
 */
package com.welrozo.gp_companion;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * <p>Simple class that calls the Bind method.</p>
 */
public final class NewsListFragment_ViewBinder implements ViewBinder<NewsListFragment> {
  public Unbinder bind(Finder finder, NewsListFragment target, Object source) {
    return new NewsListFragment_ViewBinding<>(target, finder, source);
  }
}
