/*
 * Hands ButterKnife a new AutoPayDescripeActivity_ViewBinding for the target; its Unbinder later
 * releases the bound views.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AutoPayDescripeActivity_ViewBinder implements ViewBinder<AutoPayDescripeActivity> {
  @Override
  public Unbinder bind(Finder finder, AutoPayDescripeActivity target, Object source) {
    return new AutoPayDescripeActivity_ViewBinding<>(target, finder, source);
  }
}
