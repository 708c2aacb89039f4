// Stand-in for MMKV (its native library can't load on the JVM): stores for real over SharedPreferences;
// as with MMKV, edit() returns the store itself and every put is written at once, without commit().
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MMKV implements SharedPreferences.Editor {
    private static Context sContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the folder the stores live in. */
    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Returns the app's shared_prefs folder, where these stores live, while MMKV's root is an
        // mmkv folder under the files folder.
        return sContext.getFilesDir().getParent() + "/shared_prefs";
    }

    /**
     * The mode is ignored: each store is a private SharedPreferences file, while MMKV's
     * MULTI_PROCESS_MODE shares a store safely across processes.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (sContext == null) throw new IllegalStateException("MMKV.initialize(Context) has not been called");
        return new MMKV(sContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", 0);
    }

    public SharedPreferences.Editor edit() {
        return this;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override public MMKV putString(String key, String value) { prefs.edit().putString(key, value).apply(); return this; }
    @Override public MMKV putStringSet(String key, Set<String> values) { prefs.edit().putStringSet(key, values).apply(); return this; }
    @Override public MMKV putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); return this; }
    @Override public MMKV putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); return this; }
    @Override public MMKV putFloat(String key, float value) { prefs.edit().putFloat(key, value).apply(); return this; }
    @Override public MMKV putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); return this; }
    @Override public MMKV remove(String key) { prefs.edit().remove(key).apply(); return this; }
    @Override public MMKV clear() { prefs.edit().clear().apply(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
