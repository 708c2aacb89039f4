/*
 * ButterKnife entry point for ADActivity: bind only builds an ADActivity_ViewBinding, which fills
 * the view fields.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ADActivity_ViewBinder implements ViewBinder<ADActivity> {
  @Override public Unbinder bind(Finder finder, ADActivity target, Object source) {
    return new ADActivity_ViewBinding<>(target, finder, source);
  }
}
