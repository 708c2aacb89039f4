/*
 * An AndroidViewModel with no state or methods, holding only the Application given to its
 * constructor.
 */
package com.norvomex.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class NoViewModel extends AndroidViewModel {

    public NoViewModel(@NonNull Application application) {
        super(application);
    }
}
