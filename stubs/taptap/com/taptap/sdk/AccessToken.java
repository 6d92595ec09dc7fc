// Stand-in for the TapTap SDK's com.taptap.sdk.AccessToken: the token of one sign-in.
package com.taptap.sdk;

public class AccessToken {
    public final String kid;

    AccessToken(String kid) {
        this.kid = kid;
    }
}
