// Stand-in for AndroidAutoSize's per-screen design size (not served).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
