/*
 * ButterKnife binder that hands OperationDialog to OperationDialog_ViewBinding, which binds its
 * views from the given source.
 */
package com.norvomex.main.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OperationDialog_ViewBinder implements ViewBinder<OperationDialog> {
  @Override
  public Unbinder bind(Finder finder, OperationDialog target, Object source) {
    return new OperationDialog_ViewBinding<>(target, finder, source);
  }
}
