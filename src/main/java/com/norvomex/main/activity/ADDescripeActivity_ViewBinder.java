/*
 * ButterKnife entry point for ADDescripeActivity: bind builds an ADDescripeActivity_ViewBinding
 * that fills its WebView and close-button fields.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ADDescripeActivity_ViewBinder implements ViewBinder<ADDescripeActivity> {
  @Override public Unbinder bind(Finder finder, ADDescripeActivity target, Object source) {
    return new ADDescripeActivity_ViewBinding<>(target, finder, source);
  }
}
