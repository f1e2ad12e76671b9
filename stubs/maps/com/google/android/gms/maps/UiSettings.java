/*
 * Stand-in for Google Maps (a renderer, not rebuilt here): only the members the app calls.
 */
package com.google.android.gms.maps;

public class UiSettings {

    private boolean mZoomControlsEnabled = true;
    private boolean mMyLocationButtonEnabled = true;

    /**
     * This is only stored here and no controls are drawn, unlike Google Maps.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }
}
