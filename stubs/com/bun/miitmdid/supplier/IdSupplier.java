// Stand-in for the MSA OAID SDK (not served): a device's advertising ids.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
