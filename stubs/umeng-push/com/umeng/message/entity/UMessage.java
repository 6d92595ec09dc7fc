// Stand-in for Umeng push's com.umeng.message.entity.UMessage: a message's raw JSON and body fields.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    private final JSONObject raw;
    public final String after_open;
    public final String url;
    /**
     * Umeng's UMessage also carries title, text and extra, absent here.
     */
    public final String activity;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject body = raw.optJSONObject("body") == null ? new JSONObject() : raw.optJSONObject("body");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
