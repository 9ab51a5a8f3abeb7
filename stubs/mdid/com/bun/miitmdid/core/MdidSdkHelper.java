// Stand-in for the device identifier SDK (com.bun.miitmdid): hands back a per-device identifier as the OAID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * No real OAID exists here: the OAID is a name-based UUID of Settings.Secure.ANDROID_ID, so it stays
 * the same on this device; a device without an ANDROID_ID is unsupported and its OAID is null.
 * VAID and AAID are empty. OnSupport(supported, supplier) is called before
 * InitSdk returns (so the OAID is saved before the first request), and nothing else is called on
 * the listener. Returns 1008614, the code both callers treat as "OnSupport is called".
 * Static, so SoldaVioMdidUtil calls it directly; SoldaVioMdidSdkImp (1.0.25 path) invokes it by
 * reflection on an instance made with the implicit public no-arg constructor.
 */
public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = androidId == null ? null : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        listener.OnSupport(oaid != null, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 1008614;
    }
}
