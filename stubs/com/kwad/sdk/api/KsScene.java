// Stand-in for the Kuaishou ad SDK's ad request (not served).
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    final boolean needShowMiniWindow;

    private KsScene(Builder b) {
        posId = b.posId;
        needShowMiniWindow = b.needShowMiniWindow;
    }

    public static class Builder {
        private final long posId;
        private boolean needShowMiniWindow;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder needShowMiniWindow(boolean show) {
            needShowMiniWindow = show;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
