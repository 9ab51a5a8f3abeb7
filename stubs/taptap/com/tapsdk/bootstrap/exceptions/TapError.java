// Stand-in for the TapTap sign-in SDK (com.tapsdk / com.tds): login error.
package com.tapsdk.bootstrap.exceptions;

public class TapError {
    public String detailMessage;

    public TapError(String detailMessage) {
        this.detailMessage = detailMessage;
    }
}
