// Stand-in for AndroidAutoSize's opt-out marker (not served).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
