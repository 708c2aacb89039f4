/*
 * Hooks this activity into ButterKnife's binder lookup: bind builds a BabyAddActivity_ViewBinding
 * that fills the target's view fields from source.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BabyAddActivity_ViewBinder implements ViewBinder<BabyAddActivity> {
  @Override public Unbinder bind(Finder finder, BabyAddActivity target, Object source) {
    return new BabyAddActivity_ViewBinding<>(target, finder, source);
  }
}
