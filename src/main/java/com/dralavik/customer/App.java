/*
 * Sets up the process-wide application object. It installs multidex support before anything else
 * runs, then in onCreate configures the OneSignal push SDK and its foreground handler, turns on
 * Crashlytics collection, and finally stores the application context in a static field that
 * getAppContext hands out.
 */
package com.dralavik.customer;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class App extends Application {
    /**
     * Set only at the end of onCreate, so it stays null until then. It holds the application
     * context, not an activity.
     */
    private static Context context;
    private static final String ONESIGNAL_APP_ID_STAGING = "YOUR_ONESIGNAL_STAGING_APP_ID";
    private static final String ONESIGNAL_APP_ID_LIVE = "YOUR_ONESIGNAL_LIVE_APP_ID";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before classes from the secondary dex files are first loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID_LIVE);
        OneSignal.unsubscribeWhenNotificationsAreDisabled(false);
        OneSignal.setLocationShared(false);
        handleNotificationVisibility();
        handleNotificationClick();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        context = getApplicationContext();
    }

    private void handleNotificationVisibility() {
        OneSignal.setNotificationWillShowInForegroundHandler(notificationReceivedEvent -> {
            OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE,
                    "NotificationWillShowInForegroundHandler fired! " + "with notification event: " + notificationReceivedEvent.toString());

            OSNotification notification = notificationReceivedEvent.getNotification();
            notification.getAdditionalData();

            // Passing the received notification back to complete lets it display while the app is
            // in the foreground.
            notificationReceivedEvent.complete(notification);
        });
    }

    private void handleNotificationClick() {
        OneSignal.setNotificationOpenedHandler(result -> {
            result.getAction().getActionId();
            result.getNotification().getTitle();
        });

    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return App.context;
    }

}
