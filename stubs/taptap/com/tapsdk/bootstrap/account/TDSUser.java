// Stand-in for the TapTap SDK's com.tapsdk.bootstrap.account.TDSUser: signs the local account out.
package com.tapsdk.bootstrap.account;

import com.taptap.sdk.TapLoginHelper;

public class TDSUser {
    public static void logOut() {
        TapLoginHelper.logout();
    }
}
