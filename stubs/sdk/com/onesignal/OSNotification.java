// Stand-in for the OneSignal SDK (OSNotification): a push notification's title and extra data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final String title;
    private final JSONObject additionalData;

    public OSNotification(String title, JSONObject additionalData) {
        this.title = title;
        this.additionalData = additionalData;
    }

    public String getTitle() {
        return title;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
