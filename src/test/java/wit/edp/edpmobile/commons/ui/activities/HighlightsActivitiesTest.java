/*
 * Covers the highlights screens reached from the contracts list: the themes list, a theme's
 * highlights, and a highlight's detail with its link. It also covers the themes list when the
 * backend cannot be reached, the document viewer activity, and a loading task cancelled before it
 * runs. openThemes reaches the themes screen the way a user does, and items renders every adapter
 * row to collect its visible texts.
 */
package wit.edp.edpmobile.commons.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendStub;
import wit.edp.edpmobile.commons.managers.HighlightsManager;
import wit.edp.edpmobile.commons.ui.components.LoadingAsyncTask;
import wit.edp.edpmobile.commons.utils.IntentCreator;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.TestSupport;
import wit.edp.edpmobilelite.activities.ContractsListActivity;

@RunWith(RobolectricTestRunner.class)
public class HighlightsActivitiesTest {

    @Rule
    public final ExternalResource backend = TestSupport.backend();

    @Before
    public void setUp() {
        // The app keeps the highlights it fetched for as long as it runs.
        ReflectionHelpers.setStaticField(HighlightsManager.class, "mHighlights", null);
    }

    private static Activity openThemes() throws Exception {
        Activity list = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ContractsListActivity.class));
        TestSupport.tap(list.findViewById(R.id.root), "Highlights");
        return TestSupport.openNext();
    }

    private static List<String> items(ListView view) {
        List<String> items = new ArrayList<>();
        ListAdapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, so every row is rendered even if the
            // list view never laid it out.
            items.addAll(TestSupport.texts(adapter.getView(i, null, view)));
        }
        return items;
    }

    @Test
    public void themesListAndDetailShowTheHighlightsOfThisApp() throws Exception {
        Activity themes = openThemes();
        ListView themeList = (ListView) themes.findViewById(R.id.lv_themes);
        // The shops row is there even when the fetch fails, as the unreachable test shows, so a
        // count above one means the fetched themes have arrived.
        TestSupport.waitUntil(() -> themeList.getAdapter().getCount() > 1);
        assertEquals(Arrays.asList("Shops and agents", "Saving energy", "Services"), items(themeList));

        shadowOf(themeList).performItemClick(1);
        Activity highlights = TestSupport.openNext();
        assertEquals("Saving energy", TestSupport.text(highlights, R.id.title));
        ListView highlightList = (ListView) highlights.findViewById(R.id.lv_highlights);
        TestSupport.waitUntil(() -> highlightList.getAdapter().getCount() > 0);
        // Each highlight row gives two texts, its title and then its teaser, so two highlights
        // yield four entries.
        assertEquals(Arrays.asList("Wash at 30 degrees",
                "Most of a washing machine's energy goes into heating the water.", "Standby costs money",
                "Switch appliances off at the plug."), items(highlightList));

        shadowOf(highlightList).performItemClick(0);
        Activity detail = TestSupport.openNext();
        assertEquals("Wash at 30 degrees", TestSupport.text(detail, R.id.title));
        TextView content = (TextView) detail.findViewById(R.id.tv_hightlight_content);
        assertTrue(content.getText().toString().startsWith("Washing at 30 degrees"));
        // The content must carry a real link span, not only the address as plain text.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("https://energy.example/saving", links[0].getURL());
    }

    @Test
    public void unreachableBackendLeavesTheShopsRow() throws Exception {
        // Stopping the backend before the screen opens makes the themes fetch fail; after the
        // error is confirmed, only the shops row remains.
        BackendStub.stop();
        Activity themes = openThemes();
        TestSupport.press(TestSupport.alert("Something went wrong. Please try again later."),
                DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Shops and agents"), items((ListView) themes.findViewById(R.id.lv_themes)));
    }

    @Test
    public void pdfViewerLoadsTheDocumentThroughTheViewer() throws Exception {
        Activity pdf = TestSupport.open(IntentCreator.createWebPdfIntent(RuntimeEnvironment.getApplication(),
                "https://docs.example/bill.pdf"));
        // PdfWebActivity appends the document address unencoded to the viewer prefix, so the
        // loaded address is the two joined as they are.
        assertEquals("https://docs.google.com/viewer?url=https://docs.example/bill.pdf",
                shadowOf((android.webkit.WebView) pdf.findViewById(R.id.wv_pdf_viewer)).getLastLoadedUrl());
    }

    @Test
    public void cancelledLoadingTaskDismissesItsDialog() throws Exception {
        Activity themes = openThemes();
        LoadingAsyncTask<Void, Void, Void> task = new LoadingAsyncTask<Void, Void, Void>(themes, "Loading") {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        };
        // The task is cancelled before execute. The test expects the loading dialog to show when
        // the task starts and to be dismissed once the main looper has run, so a cancelled task
        // does not leave its dialog open.
        task.cancel(true);
        task.execute();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
