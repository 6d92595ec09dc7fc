// Stand-in for the TapTap SDK's com.taptap.sdk.Profile: the signed-in account.
package com.taptap.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile {
    private final String openid;

    Profile(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * This stub's JSON has only openid, unlike TapTap's fuller profile.
     */
    public String toJsonString() {
        try {
            return new JSONObject().put("openid", openid).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
