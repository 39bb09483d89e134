// Stand-in for the OneSignal SDK (OSNotificationAction): the button a notification was opened by.
package com.onesignal;

public class OSNotificationAction {
    private final String actionId;

    public OSNotificationAction(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
