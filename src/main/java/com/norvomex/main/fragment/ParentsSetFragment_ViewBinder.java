/*
 * Called by the view-binding library for this fragment; it only creates a
 * ParentsSetFragment_ViewBinding for the given target and source.
 */
package com.norvomex.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ParentsSetFragment_ViewBinder implements ViewBinder<ParentsSetFragment> {
  @Override public Unbinder bind(Finder finder, ParentsSetFragment target, Object source) {
    return new ParentsSetFragment_ViewBinding<>(target, finder, source);
  }
}
