// Stand-in for the OneSignal SDK (OSNotificationReceivedEvent): a notification arriving while the
// app is in the foreground; complete() says which notification to show (null: none).
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private OSNotification completed;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        completed = notification;
    }
}
