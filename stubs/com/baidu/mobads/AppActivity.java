// Stand-in for the Baidu ad SDK's landing page settings (not served): no ad, so no landing page opens.
package com.baidu.mobads;

public class AppActivity {
    private static ActionBarColorTheme sTheme;

    public enum ActionBarColorTheme {
        ACTION_BAR_WHITE_THEME
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        sTheme = theme;
    }
}
