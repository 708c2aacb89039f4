/*
 * Carries dialog settings as a key-value map and also receives dialog events. Callers put values
 * under the KEY_ constants and override the empty callbacks they need. The map is created on the
 * first put. Each getter returns a default of 0, "" or false when the map or the key is absent.
 */
package com.norvomex.main.dialog;

import java.util.HashMap;
import java.util.Map;

public class DialogAdapter {

    public static final String KEY_LEFT_COMMAND = "leftCommand";
    public static final String KEY_RIGHT_COMMAND = "rightCommand";
    public static final String KEY_PROMPT = "prompt";
    public static final String KEY_PROMPT_TITLE = "promptTitle";
    public static final String KEY_PROMPT_RID = "promptRId";
    public static final String KEY_PROMPT_SIZE = "promptSize";
    public static final String KEY_LEFT_COMMAND_RID = "leftCommandRid";
    public static final String KEY_RIGHT_COMMAND_RID = "rightCommandRid";
    public static final String KEY_LEFT_COLOR = "leftColor";
    public static final String KEY_RIGHT_COLOR = "rightColor";
    public static final String KEY_CLOSE_ENABLED = "closeEnabled";
    public static final String KEY_HIDE_ONEBUTTON = "hideOneButton";
    public static final String KEY_FONT_BOLD = "fontBold";

    private Map<String, Object> params;

    /**
     * Returns this so calls can be chained. Putting a key again overwrites its earlier value.
     */
    public DialogAdapter putParameter(String key, Object value) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put(key, value);
        return this;
    }

    public boolean containsKey(String key) {
        return params != null && params.containsKey(key);
    }

    public int getInt(String key) {
        if (params != null && params.containsKey(key)) {
            // The stored value must be an Integer. A value of another type throws
            // ClassCastException, and a stored null throws NullPointerException when unboxed.
            return (Integer) params.get(key);
        }
        return 0;
    }

    public String getString(String key) {
        if (params != null && params.containsKey(key)) {
            // A key that is present with a non-String value throws ClassCastException. A present
            // key with a null value returns null, not "".
            return (String) params.get(key);
        }
        return "";
    }

    public boolean getBoolean(String key) {
        if (params != null && params.containsKey(key)) {
            // The stored value must be a Boolean. A stored null throws NullPointerException when
            // unboxed, and any other type throws ClassCastException.
            return (Boolean) params.get(key);
        }
        return false;
    }

    /**
     * The event hooks do nothing by default. Dialogs call them, and subclasses override only the
     * ones they need.
     */
    public void onLeftClick() {

    }

    public void onRightClick() {

    }

    public void onDismissDialog() {

    }

    public void onCloseClick() {

    }
}
