// Stand-in for the ThinkingData analytics SDK's cn.thinkingdata.android.ThinkingAnalyticsSDK. It
// sends nothing: tracked events are kept in memory, in order, readable through getRecordedEvents.
package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThinkingAnalyticsSDK {
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private final String appId;

    private ThinkingAnalyticsSDK(String appId) {
        this.appId = appId;
    }

    /**
     * ThinkingData's SDK reuses one instance per app id; this stub makes a new one each call and
     * ignores serverUrl.
     */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        return new ThinkingAnalyticsSDK(appId);
    }

    public void track(String eventName, JSONObject properties) {
        events.add(new Event(appId, eventName, properties));
    }

    public static List<Event> getRecordedEvents() {
        return events;
    }

    public static class Event {
        public final String appId;
        public final String name;
        public final JSONObject properties;

        Event(String appId, String name, JSONObject properties) {
            this.appId = appId;
            this.name = name;
            this.properties = properties;
        }
    }
}
