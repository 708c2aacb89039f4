/*
 * Builds an AboutUsFragment_ViewBinding, which fills the fragment's views from the source, and
 * returns it as the Unbinder.
 */
package com.norvomex.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsFragment_ViewBinder implements ViewBinder<AboutUsFragment> {
  @Override public Unbinder bind(Finder finder, AboutUsFragment target, Object source) {
    return new AboutUsFragment_ViewBinding<>(target, finder, source);
  }
}
