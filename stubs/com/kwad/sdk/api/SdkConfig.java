// Stand-in for the Kuaishou ad SDK's settings (not served).
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final String appName;

    private SdkConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
    }

    public static class Builder {
        private String appId, appName, nightThemeStyleAssetsFileName;
        private boolean showNotification, debug;

        /**
         * build keeps only the app id and name; the theme file, notification and debug settings
         * are dropped, where the Kuaishou SDK applies them.
         */
        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder appName(String appName) { this.appName = appName; return this; }
        public Builder nightThemeStyleAssetsFileName(String name) { nightThemeStyleAssetsFileName = name; return this; }
        public Builder showNotification(boolean show) { showNotification = show; return this; }
        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public SdkConfig build() { return new SdkConfig(this); }
    }
}
