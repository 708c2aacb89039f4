// Stand-in for the Lelink cast SDK (not served): what to play on the TV.
package com.hpplay.sdk.source.api;

import java.util.HashMap;
import java.util.Map;

public class LelinkPlayerInfo {
    private int type;
    private String url;
    private final Map<Integer, String> options = new HashMap<>();

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOption(int option, String value) {
        options.put(option, value);
    }
}
