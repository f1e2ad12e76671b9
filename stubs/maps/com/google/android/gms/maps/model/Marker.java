/*
 * Stand-in for Google Maps (a renderer, not rebuilt here): only the members the app calls.
 */
package com.google.android.gms.maps.model;

public class Marker {

    private final String mId;
    private final MarkerOptions mOptions;

    public Marker(String id, MarkerOptions options) {
        mId = id;
        mOptions = options;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mOptions.title;
    }

    /** Hue of the pin, used by the stand-in's list to colour the row. */
    public float getHue() {
        return mOptions.icon != null ? mOptions.icon.hue : BitmapDescriptorFactory.HUE_RED;
    }

    /** No info window is drawn by the stand-in, so there is nothing to hide. */
    public void hideInfoWindow() {
    }
}
