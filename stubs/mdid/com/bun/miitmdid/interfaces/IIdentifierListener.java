// Stand-in for the device identifier SDK (com.bun.miitmdid): result listener.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
