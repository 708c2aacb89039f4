/*
 * Subclasses BaseListViewModel, passing the Application up and adding nothing beyond a log tag.
 */
package com.norvomex.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class MainErJiViewModel extends BaseListViewModel {
    private static final String TAG = "MainViewModel";
    public MainErJiViewModel(@NonNull Application application) {
        super(application);
    }
}
