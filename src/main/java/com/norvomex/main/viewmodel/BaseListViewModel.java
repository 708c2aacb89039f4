package com.norvomex.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the group view models; ViewModelProviders creates them through this (Application)
 * constructor.
 */
public class BaseListViewModel extends AndroidViewModel {

    public BaseListViewModel(@NonNull Application application) {
        super(application);
    }
}
