/*
 * Follows the chain of screens from the launch intent: each screen is set up, its posted work is
 * run, and the next intent it started becomes the next screen. Only visible non-empty texts are
 * printed, and after the loop the values and calls recorded for the engine are printed.
 */
package com.norvomex.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (build/start.sh): launches the app from the manifest's launcher under
 * Robolectric, with the server stand-in running, and prints each activity it gets to with the
 * texts its screen shows.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Ends after five screens, so two screens that start each other cannot loop forever, or
        // earlier once a screen starts nothing.
        for (int i = 0; intent != null && i < 5; i++) {
            Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
            // A condition that is already true makes waitFor idle the main looper once, so posted
            // work runs before the screen is printed.
            waitFor(() -> true);
            System.out.println("== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "   ");
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== engine values " + Norvomex.engineValues + ", calls " + Norvomex.engineCalls);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are printed at the same indent, giving a flat list in layout order.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
