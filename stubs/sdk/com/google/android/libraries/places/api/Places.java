// Stand-in for the Google Places SDK (Places): only records that it was initialised; the key is
// not used, since the stand-in talks to no Google server.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
