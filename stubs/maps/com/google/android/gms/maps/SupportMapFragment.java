/*
 * Stand-in for Google Maps (a renderer, not rebuilt here): only the members the app calls.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

/**
 * Draws no map: lists one row a marker, a swatch of the pin's hue beside the view the
 * InfoWindowAdapter gives for it; tapping a row is tapping that marker's info window.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();
    private LinearLayout mRows;

    private final Runnable mRebuild = new Runnable() {
        @Override
        public void run() {
            mRows.removeAllViews();
            for (final Marker marker : mMap.markers) {
                LinearLayout row = new LinearLayout(getActivity());
                row.setPadding(10, 10, 10, 10);
                View swatch = new View(getActivity());
                swatch.setBackgroundColor(Color.HSVToColor(new float[] {marker.getHue(), 1f, 0.8f}));
                row.addView(swatch, new LinearLayout.LayoutParams(24, 24));
                View info = infoView(marker);
                clearIds(info);
                row.addView(info);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMap.infoWindowClickListener != null) {
                            mMap.infoWindowClickListener.onInfoWindowClick(marker);
                        }
                    }
                });
                mRows.addView(row);
            }
        }
    };

    /**
     * This always returns the same map here, unlike Google Maps, whose getMap can return null
     * before the map is ready.
     */
    public GoogleMap getMap() {
        return mMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        mRows = new LinearLayout(getActivity());
        mRows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mRows);
        // Rows are rebuilt once the caller has finished changing the markers.
        mMap.onMarkersChanged = new Runnable() {
            @Override
            public void run() {
                mRows.removeCallbacks(mRebuild);
                mRows.post(mRebuild);
            }
        };
        return scroll;
    }

    /** Info windows are drawn apart from the activity's views, so theirs must not be found by id. */
    private static void clearIds(View view) {
        view.setId(View.NO_ID);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearIds(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private View infoView(Marker marker) {
        View view = null;
        if (mMap.infoWindowAdapter != null) {
            view = mMap.infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mMap.infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView title = new TextView(getActivity());
            title.setText(marker.getTitle());
            view = title;
        }
        return view;
    }
}
