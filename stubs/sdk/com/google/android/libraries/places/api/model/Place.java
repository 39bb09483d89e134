// Stand-in for the Google Places SDK (Place): a chosen place; only its position is kept.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final LatLng latLng;

    public enum Field {
        ID, NAME, LAT_LNG
    }

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
