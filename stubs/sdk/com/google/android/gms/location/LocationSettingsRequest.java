// Stand-in for Google Play services location (LocationSettingsRequest): what a settings check is
// for; the stand-in check looks at the providers only, so the requests are not kept.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
