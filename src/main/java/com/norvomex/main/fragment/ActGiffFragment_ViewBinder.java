/*
 * Hands ActGiffFragment to a new ActGiffFragment_ViewBinding, which does the lookups at once and
 * returns it as the Unbinder.
 */
package com.norvomex.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActGiffFragment_ViewBinder implements ViewBinder<ActGiffFragment> {
  @Override
  public Unbinder bind(Finder finder, ActGiffFragment target, Object source) {
    return new ActGiffFragment_ViewBinding<>(target, finder, source);
  }
}
