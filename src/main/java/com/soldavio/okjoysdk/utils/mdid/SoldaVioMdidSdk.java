/*
 * Defines two initialisation entry points for an mdid library, each taking a Context.
 */
package com.soldavio.okjoysdk.utils.mdid;

import android.content.Context;

public interface SoldaVioMdidSdk {
    void InitEntry(Context context);
    int InitSdk(Context context);
}
