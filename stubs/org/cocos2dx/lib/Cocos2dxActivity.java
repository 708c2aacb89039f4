// Stand-in for the Cocos2d-x engine host that drew the home menu (a host we lack). It runs the work
// handed to the GL thread on the main looper, shows a plain view in the engine's place, and keeps
// what the activity hands to the engine (key/values, calls) so that a run can read them back.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Cocos2dxActivity extends Activity {
    /** The values handed to the engine, by key. */
    public static final Map<String, String> engineValues = new LinkedHashMap<>();
    /** The calls made into the engine, by name, in order. */
    public static final List<String> engineCalls = new ArrayList<>();

    private static final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText("Home menu (engine stand-in)");
        setContentView(view);
    }

    public void runOnGLThread(Runnable runnable) {
        glHandler.post(runnable);
    }

    protected static synchronized void setEngineValue(String key, String value) {
        engineValues.put(key, value);
    }

    protected static synchronized void callEngine(String name) {
        engineCalls.add(name);
    }
}
