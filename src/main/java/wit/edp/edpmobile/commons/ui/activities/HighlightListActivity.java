/*
 * Lists the highlights of one theme named in the starting intent. onCreate sets up the list and
 * its adapter, puts the theme in the title, and starts FetchHighlights. That task queries
 * HighlightsManager in the background and fills the adapter when it finishes. Tapping a row starts
 * the detail intent built by IntentCreator. A missing theme or an empty result closes the screen.
 */
package wit.edp.edpmobile.commons.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.ExtraConstants;
import wit.edp.edpmobile.commons.constants.LoggingConstants;
import wit.edp.edpmobile.commons.database.objects.Highlight;
import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.managers.HighlightsManager;
import wit.edp.edpmobile.commons.ui.adapters.HighlightsListAdapter;
import wit.edp.edpmobile.commons.ui.components.LoadingAsyncTask;
import wit.edp.edpmobile.commons.utils.ArrayUtils;
import wit.edp.edpmobile.commons.utils.IntentCreator;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.LoggingUtils;

public class HighlightListActivity extends Activity {

    private ListView mHighlights;
    private HighlightsListAdapter mAdapter;
    private String mTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight_list);
        mTheme = getIntent().getStringExtra(ExtraConstants.THEME_NAME_EXTRA);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(mTheme)) {
            Log.d(this, "empty highlights theme received");
            finish();
        } else {
            // bindComponents must come first because setUIComponents uses mHighlights.
            // setUIComponents must also run before the task starts, so that mAdapter exists when
            // onPostExecute fills it.
            bindComponents();
            setUIComponents();
            setTopMenu();
            new FetchHighlights().execute(mTheme);
            // This success event is logged when the fetch starts, so it is recorded even if no
            // highlights are found later.
            LoggingUtils.doLog(getApplicationContext(), new Event()
                    .addAttribute(LoggingConstants.PARAMETER_OPERATION, LoggingConstants.OPERATION_HIGHLIGHT_LIST)
                    .addAttribute(LoggingConstants.PARAMETER_RESULT, LoggingConstants.RESULT_SUCCESS)
                    .addAttribute(LoggingConstants.PARAMETER_THEME, mTheme));
        }

    }

    private void bindComponents() {
        mHighlights = (ListView) findViewById(R.id.lv_highlights);
    }

    private void setUIComponents() {
        // The adapter starts with no rows; FetchHighlights supplies them through setData.
        mHighlights.setAdapter(mAdapter = new HighlightsListAdapter(getApplicationContext()));
        mHighlights.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the data that the last onPostExecute gave the adapter.
                Highlight selected = mAdapter.getItem(position);
                startActivity(IntentCreator.createHighlightDetailIntent(HighlightListActivity.this, selected));
            }
        });
    }

    private void setTopMenu() {
        ((TextView)findViewById(R.id.title)).setText(mTheme);
    }

    private class FetchHighlights extends LoadingAsyncTask<String, Void, List<Highlight>> {

        public FetchHighlights() {
            super(HighlightListActivity.this, getString(R.string.loading));
        }

        @Override
        protected List<Highlight> doInBackground(String... params) {
            // Runs off the main thread; params[0] is the theme passed to execute.
            return HighlightsManager.getHighlightsByTheme(params[0]);
        }

        @Override
        protected void onPostExecute(List<Highlight> result) {
            super.onPostExecute(result);
            // When ArrayUtils.isEmpty reports no highlights, the activity finishes instead of
            // showing an empty list.
            if (!ArrayUtils.isEmpty(result)) {
                mAdapter.setData(result);
            } else {
                Log.w(this, "No highlights available");
                finish();
            }
        }
    }
}
