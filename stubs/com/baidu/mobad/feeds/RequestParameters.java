// Stand-in for the Baidu ad SDK's request size (not served).
package com.baidu.mobad.feeds;

public class RequestParameters {
    final int width, height;

    private RequestParameters(Builder b) {
        width = b.width;
        height = b.height;
    }

    public static class Builder {
        private int width, height;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
