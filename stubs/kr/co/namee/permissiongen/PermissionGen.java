// Stand-in for PermissionGen (not served): hands a permission result to the annotated method of its request code.
package kr.co.namee.permissiongen;

import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionGen {
    /** Calls the @PermissionSuccess method of requestCode when all were granted, else the @PermissionFail one. */
    public static void onRequestPermissionsResult(Object activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as denied here, unlike PermissionGen, which runs the
        // success method whenever no result is a denial.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) granted = false;
            }
        }
        for (Class<?> c = activity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                PermissionSuccess ok = m.getAnnotation(PermissionSuccess.class);
                PermissionFail fail = m.getAnnotation(PermissionFail.class);
                if (granted ? ok != null && ok.requestCode() == requestCode : fail != null && fail.requestCode() == requestCode) {
                    invoke(m, activity);
                    return;
                }
            }
        }
    }

    private static void invoke(Method m, Object target) {
        try {
            m.setAccessible(true);
            m.invoke(target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
