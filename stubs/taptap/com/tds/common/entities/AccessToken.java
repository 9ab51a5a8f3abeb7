// Stand-in for the TapTap sign-in SDK (com.tapsdk / com.tds): login token.
package com.tds.common.entities;

public class AccessToken {
    public String accessToken;
    public String macKey;
}
