// Robolectric shadow standing in for the Weibo SDK's device part, which can't be had here: the
// native library libsharewind.so, which WeiboSsoSdk loads when the class loads, and the visitor
// sign-in to Weibo's server that its constructor and visitorLogin start. The sign-in answers the
// listener as the server's answer would, with a visitor id made on this machine.
package com.weibo.ssosdk;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(WeiboSsoSdk.class)
public class ShadowWeiboSsoSdk {
    private static final String AID = UUID.randomUUID().toString();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected String getAid() {
        return AID;
    }

    @Implementation
    protected void visitorLogin(VisitorLoginListener listener) {
        try {
            listener.handler(WeiboSsoSdk.VisitorLoginInfo.parseJson(new JSONObject()
                    .put("retcode", "20000000")
                    .put("data", new JSONObject().put("aid", AID).put("sub", "")).toString()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
