/*
 * Creates the ButterKnife binding that wires BinfenPicActivity's views.
 */
package com.norvomex.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BinfenPicActivity_ViewBinder implements ViewBinder<BinfenPicActivity> {
    @Override
    public Unbinder bind(Finder finder, BinfenPicActivity target, Object source) {
        return new BinfenPicActivity_ViewBinding<>(target, finder, source);
    }
}
