/*
 * Shows shops as markers on a map, lets the user open a detail panel for one and start a route to
 * it, and keeps the shop cache up to date. Startup binds the map fragment and leaves if no map is
 * available. Otherwise a cursor loader reads the cached shops and rebuilds every marker. After a
 * load from the cache, a background check decides whether to fill the cache from local data, ask
 * before an online update, or do nothing. The fetch then reloads the markers through a loader. The
 * isPaused flag, kept by the lifecycle methods, stops the async results from opening dialogs or
 * the finished toast while the activity is in the background.
 */
package wit.edp.edpmobile.commons.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.ExtraConstants;
import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.constants.ValuesConstants;
import wit.edp.edpmobile.commons.database.objects.Shop;
import wit.edp.edpmobile.commons.database.providers.DatabaseProvider;
import wit.edp.edpmobile.commons.managers.ShopsManager;
import wit.edp.edpmobile.commons.ui.adapters.MapsInfoAdapter;
import wit.edp.edpmobile.commons.utils.ActivityUtils;
import wit.edp.edpmobile.commons.utils.IntentCreator;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.NetworkUtils;

/**
 * Activity used to show the shops on a map.
 */
public class HighlightShopsMapActivity extends FragmentActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Stays null when the fragment returns no map; onCreate then finishes the activity before any
     * setup or loader uses it.
     */
    private GoogleMap mMap;

    /**
     * Set just before the detail panel opens; the panel fields and the route button both read it.
     */
    private Shop mSelectedShop;

    /**
     * Keyed by the ID the map assigns to each marker, so a clicked marker can be resolved back to
     * its shop; it is rebuilt together with the markers on every load.
     */
    private Map<String, Shop> mShops = new HashMap<String, Shop>();

    /**
     * Renders info windows and receives the same marker-to-shop map after each load.
     */
    private MapsInfoAdapter mAdapter;

    /**
     * Camera at the moment the detail panel opened; onBackPressed animates back to it when the
     * panel closes.
     */
    private CameraPosition mOldCamera;

    /**
     * Shown together with the detail panel; its touch listener swallows touches so the map under
     * it does not move.
     */
    private View mOverlay;

    private View mContent;

    /**
     * True between onPause and onResume; async callbacks read it before showing dialogs or the
     * finished toast, and the outdated check defers itself on it.
     */
    private boolean isPaused;

    /**
     * Set when the outdated-data question was not asked because the activity was paused, so
     * onResume checks the cache again.
     */
    private boolean mCheckOnResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_map);

        // The map must be bound first, since the null test and every later setup step use mMap.
        bindComponents();
        if (mMap != null) {
            setUIComponents();
            setTopMenu();
            setData();
        } else {
            Log.w(this, "Google play services are not available, map can't be shown.");
            Toast.makeText(this, R.string.maps_google_play_error, Toast.LENGTH_SHORT).show();
            // Without a map nothing else can be shown, so the activity closes right after the
            // toast.
            finish();
        }
    }

    private void bindComponents() {
        // getMap on the support fragment returns null when the map can't be created, which is what
        // onCreate tests.
        mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                .getMap();

        mOverlay = findViewById(R.id.ll_overlay);
        mContent = findViewById(R.id.ll_content);
    }

    /**
     * Set main UI listeners and other components on init.
     */
    private void setUIComponents() {
        // Captured before the listener exists, so the first location fix can tell whether the
        // camera has moved since start.
        final CameraPosition startCamera = mMap.getCameraPosition();
        mMap.setMyLocationEnabled(true);
        mAdapter = new MapsInfoAdapter(getApplicationContext());
        mMap.setInfoWindowAdapter(mAdapter);
        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Unregisters itself, so only the first fix is handled and later fixes never move
                // the camera.
                mMap.setOnMyLocationChangeListener(null);
                // Jumps to the user only while the camera is exactly at its start target and zoom;
                // if the user already panned or a shop panel zoomed in, the fix is ignored.
                if (startCamera.target.latitude == mMap.getCameraPosition().target.latitude &&
                        startCamera.target.longitude == mMap.getCameraPosition().target.longitude &&
                        startCamera.zoom == mMap.getCameraPosition().zoom) {
                    mMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                                    location.getLongitude()), ValuesConstants.DEFAULT_MAP_ZOOM));
                }

            }
        });

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Log.d(this, "clicked");

                // The camera is saved before it animates toward the shop, so back can return to
                // the view the user had.
                mSelectedShop = mShops.get(marker.getId());
                mOldCamera = mMap.getCameraPosition();
                mContent.setVisibility(View.VISIBLE);
                mOverlay.setVisibility(View.VISIBLE);
                mOverlay.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consume the event so it doesn't go to the map.
                        return true;
                    }
                });

                // Each row and its separator are hidden when the value is empty; a shop without
                // hours shows no hours row.
                updateField(R.id.tv_title, R.id.hb_title, mSelectedShop.getName());
                updateField(R.id.tv_address, R.id.hb_address, mSelectedShop.getAddress());
                updateField(R.id.tv_coordinates, R.id.hb_coordinates, getString(R.string.highlight_shops_coordinates,
                        mSelectedShop.getPosition().latitude, mSelectedShop.getPosition().longitude));
                updateField(R.id.tv_hours, R.id.hb_hours, mSelectedShop.getHours());

                // Zooms in to at least DETAIL_MAP_ZOOM, 13, but never zooms out: at zoom 15 it
                // stays 15, at zoom 8 it goes to 13.
                float zoom = Math.max(ValuesConstants.DETAIL_MAP_ZOOM, mMap.getCameraPosition().zoom);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        mSelectedShop.getPosition().latitude, mSelectedShop.getPosition().longitude), zoom));

                // Zoom and my-location controls stay off while the panel is open and are turned
                // back on in onBackPressed; the info window is hidden because the panel replaces
                // it.
                mMap.getUiSettings().setZoomControlsEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                marker.hideInfoWindow();
            }
        });

        findViewById(R.id.tv_shops_route).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivityOrWarn(HighlightShopsMapActivity.this, IntentCreator
                        .createMapsIntent(mSelectedShop.getPosition().latitude,
                                mSelectedShop.getPosition().longitude),
                        getString(R.string.navigation_not_available));
            }
        });
    }

    /*
     * ====================================== =============== CONFIGURATION
     * ===============
     * ======================================
     */

    /**
     * Set the text to the top menu bar.
     */
    private void setTopMenu() {
        ((TextView) findViewById(R.id.title)).setText(R.string.highlight_shops);
    }

    /**
     * Set data fetched from cache.
     */
    private void setData() {
        // LOADER_CACHE_SHOPS marks the load straight from the cache, the only one that later
        // triggers a validity check; LOADER_SHOPS follows a successful remote fetch.
        getSupportLoaderManager().initLoader(ExtraConstants.LOADER_CACHE_SHOPS, null, this);
    }

    /*
     * ====================================== === ON PAUSE/RESUME ===
     * ======================================
     */

    @Override
    protected void onPause() {
        super.onPause();
        // Set after super, so async callbacks that finish from now on skip their dialogs.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Only the flag is kept, not the earlier status, so the check runs again from the start.
        if (mCheckOnResume) {
            mCheckOnResume = false;
            new CheckCachedValidity().execute();
        }
    }

    /*
     * ====================================== =============== LOADERS MANAGER
     * ===============
     * ======================================
     */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.d(this, "onCreateLoader id=" + id);
        // Both ids query the same columns of the same URI and differ only in what onLoadFinished
        // does afterwards; an unknown id returns null.
        CursorLoader loader = null;
        switch (id) {
            case ExtraConstants.LOADER_SHOPS:
            case ExtraConstants.LOADER_CACHE_SHOPS:
                loader = new CursorLoader(this, DatabaseProvider.SHOPS_URI,
                        ShopsManager.SHOP_COLUMNS, null, null, null);
                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor dataLoaded) {
        Log.d(this, "onLoadFinished id=" + loader.getId());
        switch (loader.getId()) {
            case ExtraConstants.LOADER_SHOPS:
            case ExtraConstants.LOADER_CACHE_SHOPS:

                Log.d(this, "count=" + dataLoaded.getCount());
                // The lookup and the map markers are cleared together, because marker IDs from an
                // earlier load would not match the new markers.
                mShops.clear();
                mMap.clear();
                for (Shop shop : ShopsManager.getShops(dataLoaded)) {
                    Marker marker = mMap.addMarker(new MarkerOptions().position(shop.getPosition())
                            .title(shop.getName())
                            .icon(BitmapDescriptorFactory.defaultMarker(shop.getPinColor())));
                    // The key is the map-assigned marker ID, the same value the info window click
                    // looks up.
                    mShops.put(marker.getId(), shop);
                }
                mAdapter.setData(mShops);

                // Only the loader started from the cache checks whether the cache needs a refresh.
                if (loader.getId() == ExtraConstants.LOADER_CACHE_SHOPS) {
                    Log.d(this, "check if we need to refresh cache");
                    // Runs after every finish of this loader, including the reload after local data
                    // is applied.
                    new CheckCachedValidity().execute();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Nothing is released here; the markers and mShops stay until the next finished load
        // replaces them.
        Log.d(this, "onLoaderReset");
    }

    private void updateField(int valueId, int separatorId, String value) {
        TextView view = (TextView) findViewById(valueId);
        // TextUtils.isEmpty treats null like an empty string, so a missing value also hides the
        // row and its separator.
        boolean hasValue = !TextUtils.isEmpty(value);
        findViewById(separatorId).setVisibility(hasValue ? View.VISIBLE : View.GONE);
        view.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        if (hasValue) {
            view.setText(value);
        }
    }

    @Override
    public void onBackPressed() {
        // The open detail panel is a first back step: it closes, the controls and the saved camera
        // return, and only a second back leaves the activity.
        if (mContent.getVisibility() == View.VISIBLE) {
            mOverlay.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mOldCamera.target, mOldCamera.zoom));
        } else {
            super.onBackPressed();
        }
    }

    /*
     * ====================================== =============== INTERNAL
     * CLASSES ===============
     * ======================================
     */
    /**
     * Load the shops data into the cache, from local data the first time or as an update otherwise.
     */
    private class FetchShops extends AsyncTask<Void, Void, RequestResult> {

        /**
         * Only FIRST_TIME or OUTDATED is passed in; FIRST_TIME loads local data, while OUTDATED
         * runs an online update and shows the progress toasts.
         */
        private ShopsManager.CacheStatus mStatus;

        public FetchShops(ShopsManager.CacheStatus status) {
            this.mStatus = status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only an update of outdated data announces its start.
            if (mStatus == ShopsManager.CacheStatus.OUTDATED) {
                Toast.makeText(getApplicationContext(), R.string.highlight_shops_warn_progress, Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        protected RequestResult doInBackground(Void... arg0) {
            if (mStatus == ShopsManager.CacheStatus.FIRST_TIME) {
                return ShopsManager.loadLocalData(getApplicationContext());
            } else {
                return ShopsManager.updateShops(getApplicationContext());
            }
        }

        @Override
        protected void onPostExecute(RequestResult result) {
            Log.d(this, "fetch done result=" + result);
            // VALID follows an online update, VALID_LOCAL a load of local data; any other result
            // leaves the markers as they are and may show a dialog.
            if (result == RequestResult.VALID) {

                if (mStatus == ShopsManager.CacheStatus.OUTDATED && !isPaused) {
                    Toast.makeText(getApplicationContext(), R.string.highlight_shops_warn_finished, Toast
                            .LENGTH_SHORT).show();
                }

                // initLoader with the other id, LOADER_SHOPS, avoids the cache check that
                // LOADER_CACHE_SHOPS runs, so a successful update doesn't immediately check again.
                getSupportLoaderManager().initLoader(ExtraConstants.LOADER_SHOPS, null,
                        HighlightShopsMapActivity.this);
            } else if (result == RequestResult.VALID_LOCAL) {
                // Local data was written, so the cache loader is restarted to show it; that reload
                // also checks the cache again.
                getSupportLoaderManager().restartLoader(ExtraConstants.LOADER_CACHE_SHOPS, null,
                        HighlightShopsMapActivity.this);
            } else {
                // A network problem opens the network dialog only when the device has no network
                // data; with network available it gets the generic error, as does any other
                // result.
                if (result == RequestResult.NETWORK_PROBLEM &&
                        !NetworkUtils.hasNetworkData(HighlightShopsMapActivity.this)) {
                    if (!isPaused) {
                        ActivityUtils.showNetworkDialog(HighlightShopsMapActivity.this, false);
                    }
                } else {
                    if (!isPaused) {
                        ActivityUtils.showErrorDialog(HighlightShopsMapActivity.this,
                                getString(R.string.generic_error_message), false);
                    }
                }
            }
        }

    }

    /**
     * Check the map cache validity.
     */
    private class CheckCachedValidity extends AsyncTask<Void, Void, ShopsManager.CacheStatus> {

        @Override
        protected ShopsManager.CacheStatus doInBackground(Void... arg0) {
            // Runs on a worker thread; onPostExecute then acts on the status on the main thread.
            return ShopsManager.isCacheValid(getApplicationContext());
        }

        @Override
        protected void onPostExecute(final ShopsManager.CacheStatus validity) {
            Log.d(this, "valid=" + validity);
            switch (validity) {
                // FIRST_TIME fetches at once, without a dialog.
                case FIRST_TIME:
                    new FetchShops(validity).execute();
                    break;
                case OUTDATED:
                    // Outdated data is refreshed only if the user agrees; the dialog can't be
                    // cancelled, so a button must be chosen. Any other status leaves the current
                    // data as is. While paused the question waits until the activity resumes.
                    if (isPaused) {
                        mCheckOnResume = true;
                        break;
                    }
                    new AlertDialog.Builder(HighlightShopsMapActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage(R.string.highlight_shops_warn_text)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Passes OUTDATED on, so FetchShops runs an online update with
                                    // its progress toasts.
                                    new FetchShops(validity).execute();
                                }

                            })
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }

                            })
                            .create().show();
                    break;
                default:
                    break;
            }
        }

    }

}
