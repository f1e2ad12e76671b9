/*
 * Lists the highlight themes, with a fixed shops entry first, and opens either the shops map or a
 * theme's highlights when a row is tapped. onCreate sets up the list and starts a background fetch
 * of the theme names. The fetch result replaces the adapter data and, on failure, also opens a
 * network or error dialog. retry runs the same fetch again.
 */
package wit.edp.edpmobile.commons.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.database.objects.Option;
import wit.edp.edpmobile.commons.managers.HighlightsManager;
import wit.edp.edpmobile.commons.ui.adapters.OptionsListAdapter;
import wit.edp.edpmobile.commons.ui.components.LoadingAsyncTask;
import wit.edp.edpmobile.commons.utils.ActivityUtils;
import wit.edp.edpmobile.commons.utils.IntentCreator;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.NetworkUtils;

/**
 * Activity used to show the list of themes available for Highlights.
 *
 * @see wit.edp.edpmobile.commons.managers.HighlightsManager
 */
public class HighlightThemesActivity extends Activity {

    private ListView mThemes;

    /**
     * Holds the rows from the latest fetch; item positions match the list built in doInBackground.
     */
    private OptionsListAdapter mAdapter;

    /*
     * ====================================== === INITIALIZATION ===
     * ======================================
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight_themes);

        Log.d(this, "onCreate()");

        bindComponents();
        setUIComponents();
        setTopMenu();
        new FetchThemes().execute();
    }

    /**
     * Bind main UI components to fields.
     */
    private void bindComponents() {
        mThemes = (ListView) findViewById(R.id.lv_themes);
    }

    /**
     * Set main UI listeners and other components on init.
     */
    private void setUIComponents() {
        mAdapter = new OptionsListAdapter(getApplicationContext());
        mThemes.setAdapter(mAdapter);
        mThemes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Log.d(this, "onItemClick position=" + position);
                // Position 0 is always the shops entry because doInBackground adds it before any
                // theme; every other position passes its row text as the theme.
                if (position == 0) {
                    Log.d(this, "selected Lojas e Agentes");
                    startActivity(IntentCreator.createShopsMapIntent(HighlightThemesActivity
                            .this));
                } else {
                    startActivity(IntentCreator.createHighlightsIntent(
                            HighlightThemesActivity.this, mAdapter.getItem(position).text));
                }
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
        ((TextView) findViewById(R.id.title)).setText(R.string.highlights_list_topmenu_title);
    }

    /**
     * Starts a new fetch whose result replaces the whole list; its single View parameter is the
     * signature a layout onClick attribute needs.
     */
    public void retry(View view) {
        new FetchThemes().execute();
    }

    /*
     * ====================================== =============== INTERNAL
     * CLASSES ===============
     * ======================================
     */
    /**
     * Fetch highlights themes data from the server.
     */
    private class FetchThemes extends LoadingAsyncTask<Void, Void, Pair<RequestResult, List<Option>>> {

        public FetchThemes() {
            super(HighlightThemesActivity.this, HighlightThemesActivity.this.getString(R.string.loading));
        }

        @Override
        protected Pair<RequestResult, List<Option>> doInBackground(Void... arg0) {
            Pair<RequestResult, List<String>> themesFetched = HighlightsManager
                    .getHighlightThemes(getApplicationContext());
            List<Option> themeOptions = new ArrayList<Option>();
            // The shops entry is added before the fetch result is checked, so even a failed fetch
            // leaves one row that opens the map.
            themeOptions.add(new Option(getString(R.string.highlight_shops), -1));
            // Theme names are added only for VALID; for any other result the list holds just the
            // shops entry, and the result code still goes to onPostExecute.
            if (themesFetched.first == RequestResult.VALID) {
                for (String theme : themesFetched.second) {
                    themeOptions.add(new Option(theme, -1));
                }
            }
            return new Pair<RequestResult, List<Option>>(themesFetched.first, themeOptions);
        }

        @Override
        protected void onPostExecute(Pair<RequestResult, List<Option>> result) {
            super.onPostExecute(result);
            // The list is replaced whatever the result, before any dialog is shown.
            mAdapter.setData(result.second);
            // A network problem opens the network dialog only when the device has no network data;
            // every other result that is not VALID, including a network problem while data is
            // available, gets the generic error dialog.
            if (result.first == RequestResult.NETWORK_PROBLEM &&
                    !NetworkUtils.hasNetworkData(HighlightThemesActivity.this)) {
                ActivityUtils.showNetworkDialog(HighlightThemesActivity.this, false);
            } else if (result.first != RequestResult.VALID) {
                ActivityUtils.showErrorDialog(HighlightThemesActivity.this,
                        getString(R.string.generic_error_message), false);
            }
        }

    }
}
