// Stand-in for the device identifier SDK (com.bun.miitmdid): identifier holder.
package com.bun.miitmdid.interfaces;

/**
 * The getters are declared here directly: SoldaVioMdidSdkImp looks them up with getDeclaredMethod on this interface.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
