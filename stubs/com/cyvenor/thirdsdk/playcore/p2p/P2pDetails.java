// Stand-in for the MGTV SDK's P2P settings (SDK not served).
package com.cyvenor.thirdsdk.playcore.p2p;

public class P2pDetails {
    public int proxystatus;
    public int status;
    public int uploadstatus;
}
