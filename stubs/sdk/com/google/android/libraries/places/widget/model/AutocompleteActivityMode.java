// Stand-in for the Google Places SDK (AutocompleteActivityMode): how the search screen shows.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    OVERLAY
}
