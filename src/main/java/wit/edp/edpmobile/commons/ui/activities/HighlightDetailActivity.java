/*
 * Shows one highlight passed in the starting intent: its title, and its description with clickable
 * links. It then records a success event that carries the title. Without the extra, the screen
 * logs a warning and closes.
 */
package wit.edp.edpmobile.commons.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.util.Linkify;
import android.widget.TextView;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.ExtraConstants;
import wit.edp.edpmobile.commons.constants.LoggingConstants;
import wit.edp.edpmobile.commons.database.objects.Highlight;
import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.LoggingUtils;

public class HighlightDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight);

        Highlight selectedHighlight = (Highlight) getIntent().getSerializableExtra(ExtraConstants.HIGHLIGHT_OBJ_EXTRA);
        if (selectedHighlight == null) {
            Log.w(this, "Unable to retrieve extra highlight");
            // finish does not return from onCreate, so the else branch is what keeps the view code
            // away from a null highlight.
            finish();
        } else {
            ((TextView)findViewById(R.id.title)).setText(selectedHighlight.getTitle());

            TextView highlightContent =  (TextView) findViewById(R.id.tv_hightlight_content);
            highlightContent.setText(selectedHighlight.getDescription());
            // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in
            // the description into tappable links.
            Linkify.addLinks(highlightContent, Linkify.ALL);

            LoggingUtils.doLog(getApplicationContext(), new Event()
                    .addAttribute(LoggingConstants.PARAMETER_OPERATION, LoggingConstants.OPERATION_HIGHLIGHT)
                    .addAttribute(LoggingConstants.PARAMETER_RESULT, LoggingConstants.RESULT_SUCCESS)
                    .addAttribute(LoggingConstants.PARAMETER_TITLE, selectedHighlight.getTitle()));
        }
    }
}
