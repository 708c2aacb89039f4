// Stand-in for the Lelink cast SDK (not served): finds TVs to cast to.
package com.hpplay.sdk.source.browse.api;

public interface ILelinkServiceManager {
    void setOnBrowseListener(IBrowseListener listener);

    void browse(int type);

    void stopBrowse();
}
