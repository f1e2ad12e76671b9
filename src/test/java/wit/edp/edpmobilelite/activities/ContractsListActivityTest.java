/*
 * Exercises the contract list screen and the screens it opens from its options menu. It covers
 * listing in stored order, the empty state, the Highlights and full-version rows, adding a
 * contract, editing user details and deleting contracts. Contracts are seeded through TestSupport
 * before the list opens. Menu items are clicked by id through the Robolectric shadow, and the
 * screen they start is opened for a result. After that screen returns, the tests expect the list
 * to finish and a rebuilt list to be opened next. Rows are compared as the flat list of texts
 * under R.id.root, in view order.
 */
package wit.edp.edpmobilelite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendStub;
import wit.edp.edpmobile.commons.ui.activities.HighlightThemesActivity;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.TestSupport;
import wit.edp.edpmobilelite.managers.ContractsManager;

@RunWith(RobolectricTestRunner.class)
public class ContractsListActivityTest {

    @Rule
    public final ExternalResource backend = TestSupport.backend();

    private static Activity openList() throws Exception {
        return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ContractsListActivity.class));
    }

    /** The options menu as the system builds it for the action bar. */
    private static Menu menu(Activity list) {
        // RoboMenu collects whatever items onCreateOptionsMenu adds, without any action bar, so
        // they can be read by index or looked up by id.
        Menu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Taps the options menu item and opens the screen it starts for a result. */
    private static Activity fromMenu(Activity list, int item) throws Exception {
        // The tests pass 0 to add a contract, 1 to edit the list and 2 to configure user details;
        // on an empty list id 1 is absent.
        shadowOf(list).clickMenuItem(item);
        return TestSupport.openForResult(list);
    }

    private static List<String> rows(Activity list) {
        return TestSupport.texts(list.findViewById(R.id.root));
    }

    @Test
    public void listShowsContractsInStoredOrderWithItsRowsAndMenu() throws Exception {
        // Flat is seeded before Home, so the expected rows show that the list keeps storage order
        // rather than sorting by CIL or by name.
        TestSupport.seed("0023456782", "PT0002000023456782MM", "Flat");
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        Activity list = openList();

        assertEquals(Arrays.asList("Contracts", "Flat", "PT0002000023456782MM", "Home", "PT0002000012345671MX",
                "Highlights", "Get the full version"), rows(list));
        Menu menu = menu(list);
        assertEquals("New", menu.getItem(0).getTitle());
        assertEquals("Edit", menu.getItem(1).getTitle());
        assertEquals("Configure", menu.getItem(2).getTitle());

        TestSupport.tap(list.findViewById(R.id.root), "Highlights");
        assertEquals(HighlightThemesActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        TestSupport.tap(list.findViewById(R.id.root), "Get the full version");
        assertEquals("market://details?id=wit.edp.edpmobile",
                shadowOf(list).getNextStartedActivity().getDataString());
        // With checkActivities(true), Robolectric throws when no activity resolves a started
        // intent, so this tap runs as on a device with no app store and must end in the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestSupport.tap(list.findViewById(R.id.root), "Get the full version");
        assertEquals("No app store is available to open the full version.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableStoredContractIsLeftOutAtTheNextStart() throws Exception {
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        TestSupport.seed("0023456782", "PT0002000023456782MM", "Flat");
        TestSupport.seed("0034567893", "PT0002000034567893MT", "Shop");
        // Rewrites the stored details of 0023456782 with the description Flat;2. The expected rows
        // show that only this entry is dropped on the next load, while Home and Shop keep their
        // order.
        TestSupport.app().getPreferencesManager().setContractDetails("0023456782", "PT0002000023456782MM",
                "Flat;2", 1, 1);
        // Setting the app's private field by reflection makes a new ContractsManager read storage
        // again; without it, the app's existing manager object would stay in use.
        ReflectionHelpers.setField(TestSupport.app(), "contractsManager", new ContractsManager(TestSupport.app()));

        assertEquals(Arrays.asList("Contracts", "Home", "PT0002000012345671MX", "Shop", "PT0002000034567893MT",
                "Highlights", "Get the full version"), rows(openList()));
    }

    @Test
    public void emptyListShowsItsMessageAndNoEdit() throws Exception {
        Activity list = openList();

        // With no contracts, the header and rows give way to the message. The menu then holds only
        // two items and lacks id 1, the edit entry.
        assertEquals(Arrays.asList("There are no contracts yet. Use the menu to add one.", "Highlights",
                "Get the full version"), rows(list));
        Menu menu = menu(list);
        assertEquals(2, menu.size());
        assertNull(menu.findItem(1));
    }

    @Test
    public void newContractIsValidatedSavedAndListed() throws Exception {
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        Activity list = openList();
        Activity configuration = fromMenu(list, 0);
        assertEquals("New contract", TestSupport.text(configuration, R.id.title));
        List<EditText> fields = TestSupport.fields(configuration.findViewById(R.id.top));
        // Adding from the list asks only for the description and the CPE, unlike first run, which
        // also asks for name and email.
        assertEquals(2, fields.size());
        fields.get(0).setText("Flat");
        fields.get(1).setText("PT0002000023456782MM");

        TestSupport.save(configuration).performClick();
        TestSupport.press(TestSupport.alert("The contract was saved."), DialogInterface.BUTTON_POSITIVE);
        // Once the saved alert is dismissed, the result is handed back to the list. The list is
        // expected to finish, and the fresh copy fetched by openNext shows Flat after Home.
        TestSupport.back(configuration, list);
        Activity rebuilt = TestSupport.openNext();

        assertTrue(list.isFinishing());
        assertEquals(Arrays.asList("Contracts", "Home", "PT0002000012345671MX", "Flat", "PT0002000023456782MM",
                "Highlights", "Get the full version"), rows(rebuilt));
        assertEquals("Flat", TestSupport.app().getContractsManager().getContract("0023456782").getDescription());
    }

    @Test
    public void storedCpeIsRefusedWithoutAskingTheBackend() throws Exception {
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        Activity list = openList();
        Activity configuration = fromMenu(list, 0);
        List<EditText> fields = TestSupport.fields(configuration.findViewById(R.id.top));
        fields.get(0).setText("Again");
        fields.get(1).setText("PT0002000012345671MX");
        // The server is stopped before saving, so any request would end in the generic alert;
        // getting the duplicate warning instead shows that the check needs no backend.
        BackendStub.stop();

        TestSupport.save(configuration).performClick();
        AlertDialog warning = TestSupport.alert("This CPE is already stored as \"Home\".");
        // The pause and idle give any late request or dialog time to replace the warning. The
        // warning must still be showing and storage must still hold one contract.
        Thread.sleep(500);
        TestSupport.idle();

        assertTrue(warning.isShowing());
        assertFalse(configuration.isFinishing());
        assertEquals(1, TestSupport.app().getContractsManager().getContractsList().length);
    }

    @Test
    public void userDetailsAreSavedWithoutTheBackend() throws Exception {
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        Activity list = openList();
        // The user details form must come prefilled with the stored name and email, and in this
        // section it shows the version and hides the report link.
        Activity configuration = fromMenu(list, 2);
        List<EditText> fields = TestSupport.fields(configuration.findViewById(R.id.top));
        assertEquals("Ana Silva", fields.get(0).getText().toString());
        assertEquals("ana@mail.example", fields.get(1).getText().toString());
        assertEquals("Version 1.0", TestSupport.text(configuration, R.id.tv_version));
        assertEquals(View.GONE, configuration.findViewById(R.id.tv_send_report).getVisibility());
        // The backend is stopped before the edit, so the save below has to succeed without it.
        BackendStub.stop();

        fields.get(0).setText("Rui Costa");
        fields.get(1).setText("rui@mail.example");
        TestSupport.save(configuration).performClick();
        TestSupport.back(configuration, list);

        ContractsManager contracts = TestSupport.app().getContractsManager();
        assertEquals("Rui Costa", contracts.getName());
        assertEquals("rui@mail.example", contracts.getEmail());
        assertTrue(TestSupport.openNext() instanceof ContractsListActivity);
    }

    /**
     * Finds the row whose tag is the CIL and clicks the last child of its content, which these
     * tests use as the delete control; a changed row layout makes this cast or lookup fail.
     */
    private static void delete(Activity edit, String cil) {
        LinearLayout row = (LinearLayout) ((View) edit.findViewById(R.id.root)).findViewWithTag(cil);
        LinearLayout content = (LinearLayout) row.findViewById(R.id.rowContent);
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    @Test
    public void deletingContractsUpdatesStorageAndTheList() throws Exception {
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        TestSupport.seed("0023456782", "PT0002000023456782MM", "Flat");
        Activity list = openList();
        Activity edit = fromMenu(list, 1);

        delete(edit, "0012345671");
        TestSupport.press(TestSupport.alert("Remove this contract?"), DialogInterface.BUTTON_POSITIVE);
        assertNull(TestSupport.app().getContractsManager().getContract("0012345671"));
        assertEquals(Arrays.asList("Flat", "PT0002000023456782MM"), TestSupport.texts(edit.findViewById(R.id.root)));
        // The back key goes to the edit screen before its result is handed to the list. The
        // rebuilt list must then show Flat alone.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.back(edit, list);
        list = TestSupport.openNext();
        assertEquals(Arrays.asList("Contracts", "Flat", "PT0002000023456782MM", "Highlights",
                "Get the full version"), rows(list));

        edit = fromMenu(list, 1);
        delete(edit, "0023456782");
        TestSupport.press(TestSupport.alert("Remove this contract?"), DialogInterface.BUTTON_POSITIVE);
        TestSupport.back(edit, list);
        list = TestSupport.openNext();

        // After the last deletion, storage is empty and the rebuilt list shows the empty message.
        assertFalse(TestSupport.app().getContractsManager().hasContracts());
        assertTrue(rows(list).contains("There are no contracts yet. Use the menu to add one."));
    }
}
