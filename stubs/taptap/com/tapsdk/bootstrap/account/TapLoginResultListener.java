// Stand-in for the TapTap sign-in SDK (com.tapsdk / com.tds): login result listener.
package com.tapsdk.bootstrap.account;

import com.tapsdk.bootstrap.exceptions.TapError;
import com.tds.common.entities.AccessToken;

public interface TapLoginResultListener {
    void loginSuccess(AccessToken token);

    void loginFail(TapError error);

    void loginCancel();
}
