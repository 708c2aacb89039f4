// Stand-in for the Youku cloud player's definitions (not served).
package com.youku.cloud.player;

public enum VideoDefinition {
    VIDEO_HD
}
