// Stand-in for the Google Places SDK (Autocomplete). Without Google's servers there is no place
// search here: build() gives an Intent with the action
// "com.google.android.libraries.places.widget.AUTOCOMPLETE" that no app in this build handles; the
// host answers it (e.g. Robolectric's ShadowActivity.receiveResult) with RESULT_OK and the double
// extras "latitude" and "longitude", which getPlaceFromIntent reads back as the Place's LatLng
// (null when they are missing).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        if (!intent.hasExtra("latitude") || !intent.hasExtra("longitude")) return new Place(null);
        return new Place(new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0)));
    }

    public static class IntentBuilder {

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent("com.google.android.libraries.places.widget.AUTOCOMPLETE");
        }
    }
}
