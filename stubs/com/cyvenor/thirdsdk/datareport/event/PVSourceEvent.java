// Stand-in for the MGTV SDK's page-view event (SDK not served): a session id made once per process.
package com.cyvenor.thirdsdk.datareport.event;

import java.util.UUID;

public class PVSourceEvent {
    private static final String SID = UUID.randomUUID().toString();

    public static String getSid() {
        return SID;
    }
}
