/*
 * Drives the shops map opened from the themes screen and checks its markers, the out-of-date
 * question, the update from the backend, the shop detail panel and back navigation. A second test
 * checks that the question waits while the map is paused. The helpers read the map fragment's view
 * tree: markers gives the row container, names takes each row's first visible text, and pin reads
 * the colour of a row's first child.
 */
package wit.edp.edpmobile.commons.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import wit.edp.edpmobile.commons.managers.ShopsManager;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HighlightShopsMapActivityTest {

    @Rule
    public final ExternalResource backend = TestSupport.backend();

    /** The rows of the map stand-in: one a marker, showing its info window. */
    private static ViewGroup markers(Activity map) {
        // The path is fixed: the fragment's root view, its first child as a ScrollView, then that
        // ScrollView's only child, which holds one row per marker. A layout change here breaks
        // every helper.
        View view = ((FragmentActivity) map).getSupportFragmentManager().findFragmentById(R.id.map).getView();
        ScrollView list = (ScrollView) ((ViewGroup) view).getChildAt(0);
        return (ViewGroup) list.getChildAt(0);
    }

    private static List<String> names(Activity map) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < markers(map).getChildCount(); i++) {
            names.add(TestSupport.texts(markers(map).getChildAt(i)).get(0));
        }
        return names;
    }

    private static int pin(Activity map, int row) {
        return ((ColorDrawable) ((ViewGroup) markers(map).getChildAt(row)).getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void mapLoadsUpdatesAndShowsAShop() throws Exception {
        Activity themes = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                HighlightThemesActivity.class));
        ListView themeList = (ListView) themes.findViewById(R.id.lv_themes);
        // The shops row is present from the start, so a count above one means the fetched themes
        // have arrived.
        TestSupport.waitUntil(() -> themeList.getAdapter().getCount() > 1);
        shadowOf(themeList).performItemClick(0);
        Activity map = TestSupport.openNext();
        assertEquals("Shops and agents", TestSupport.text(map, R.id.title));

        // The question comes up while the three rows from local data show. The first pin is drawn
        // with hue 120 and the third with hue 0, both at saturation 1 and value 0.8.
        AlertDialog outdated = TestSupport.alert("The shop list is out of date. Update it now?");
        assertEquals(Arrays.asList("Lisbon shop", "Porto shop", "Coimbra agent"), names(map));
        assertEquals(Color.HSVToColor(new float[] {120f, 1f, 0.8f}), pin(map, 0));
        assertEquals(Color.HSVToColor(new float[] {0f, 1f, 0.8f}), pin(map, 2));

        // Accepting starts the update: the first toast shows at once, then the test waits for the
        // done toast and for a fourth row, Faro agent, which the local data lacked.
        TestSupport.press(outdated, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Updating the shops…"));
        TestSupport.waitUntil(() -> ShadowToast.showedToast("The shops were updated."));
        TestSupport.waitUntil(() -> names(map).size() == 4);
        assertEquals(Arrays.asList("Lisbon shop", "Porto shop", "Coimbra agent", "Faro agent"), names(map));

        markers(map).getChildAt(2).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.ll_content).getVisibility());
        // The panel rounds the coordinates to five decimals, while the route intent below carries
        // six.
        assertEquals(Arrays.asList("Coimbra agent", "Rua Ferreira Borges 5, Coimbra", "40.20331, -8.41026",
                "Route"), TestSupport.texts(map.findViewById(R.id.ll_content)));
        assertEquals(View.GONE, map.findViewById(R.id.hb_hours).getVisibility());
        map.findViewById(R.id.tv_shops_route).performClick();
        assertEquals("http://maps.google.com/maps?daddr=40.203314,-8.410257",
                shadowOf(map).getNextStartedActivity().getDataString());

        // The first back press only closes the detail panel; the second finishes the activity.
        map.onBackPressed();
        assertEquals(View.GONE, map.findViewById(R.id.ll_content).getVisibility());
        assertFalse(map.isFinishing());
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }

    @Test
    public void outdatedQuestionWaitsUntilTheMapIsBackInFront() throws Exception {
        // Loading only local data leaves the cache OUTDATED, which is the state in which the
        // question is asked.
        ShopsManager.loadLocalData(RuntimeEnvironment.getApplication());
        List<Runnable> checks = new ArrayList<>();
        // Every AsyncTask is handed to the list instead of being run, so the test decides when the
        // cache check runs: after the map is paused.
        ShadowPausedAsyncTask.overrideExecutor(checks::add);
        ActivityController<HighlightShopsMapActivity> map =
                Robolectric.buildActivity(HighlightShopsMapActivity.class).setup();
        map.pause();
        TestSupport.waitUntil(() -> !checks.isEmpty());
        ShadowPausedAsyncTask.overrideExecutor(null);
        checks.get(0).run();
        TestSupport.idle();
        // While paused, the map must hold the question back, so no alert exists yet; resuming must
        // then show it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        map.resume();
        TestSupport.alert("The shop list is out of date. Update it now?");
    }
}
