// Stand-in for the device identifier SDK (com.bun.miitmdid): marker class of library version 1.0.25.
package com.bun.miitmdid.core;

/**
 * Only its presence matters: SoldaVioMdidSdkImp then takes the 1.0.25 path (no CertChecker, no native library).
 */
public class MainMdidSdk {
}
