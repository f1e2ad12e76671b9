/*
 * Drives the first-run configuration screen under Robolectric. One test fills the four fields,
 * saves, and checks that the screen finishes into the contract list with the contract and user
 * name stored. The other walks the failure paths and checks that none of them stores anything or
 * closes the screen: red invalid fields, an unknown consumption place, a stopped backend and no
 * network. Fields are taken in view order under R.id.top, so index 0 is the name, 1 the email, 2
 * the description and 3 the CPE, as the values and assertions show.
 */
package wit.edp.edpmobilelite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendStub;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.TestSupport;
import wit.edp.edpmobilelite.managers.ContractsManager;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

    /**
     * JUnit runs this ExternalResource's before and after steps around every test in the class.
     */
    @Rule
    public final ExternalResource backend = TestSupport.backend();

    @Test
    public void firstRunStoresTheContractAndListsIt() throws Exception {
        Activity configuration = TestSupport.launch();
        List<EditText> fields = TestSupport.fields(configuration.findViewById(R.id.top));
        fields.get(0).setText("Ana Silva");
        fields.get(1).setText("ana@mail.example");
        fields.get(2).setText("Home");
        fields.get(3).setText("PT0002000012345671MX");
        assertTrue(TestSupport.save(configuration).isClickable());

        TestSupport.save(configuration).performClick();
        Activity list = TestSupport.openNext();

        assertTrue(list instanceof ContractsListActivity);
        assertTrue(configuration.isFinishing());
        ContractsManager contracts = TestSupport.app().getContractsManager();
        // The contract is keyed by ten digits inside the CPE: in PT0002000012345671MX, the
        // characters at zero-based positions 8 to 17 give 0012345671, and the test expects that
        // key.
        assertEquals("PT0002000012345671MX", contracts.getContract("0012345671").getCpe());
        assertEquals("Ana Silva", contracts.getName());
        List<String> texts = TestSupport.texts(list.findViewById(R.id.root));
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("PT0002000012345671MX"));
    }

    /**
     * Drawables from one resource share a ConstantState even when getDrawable returns a new
     * instance, so reference equality of the states tells whether the field now shows the red
     * background.
     */
    private static boolean isRed(EditText field) {
        return field.getBackground().getConstantState()
                == field.getContext().getDrawable(R.drawable.red_edit_text).getConstantState();
    }

    @Test
    public void firstRunRejectsInvalidFieldsAndReportsFailures() throws Exception {
        Activity configuration = TestSupport.launch();
        List<EditText> fields = TestSupport.fields(configuration.findViewById(R.id.top));
        fields.get(0).setText("Ana!");
        fields.get(1).setText("not an email");
        fields.get(2).setText("Home");
        fields.get(3).setText("PT0002000099999997DW");
        // Focus moves along fields 0, 1 and 2, so the first two lose focus; the assertions below
        // expect exactly the invalid ones among them to turn red and the valid description to stay
        // plain.
        fields.get(0).requestFocus();
        fields.get(1).requestFocus();
        fields.get(2).requestFocus();

        assertTrue(isRed(fields.get(0)));
        assertTrue(isRed(fields.get(1)));
        assertFalse(isRed(fields.get(2)));
        // While any field is invalid, save must not be clickable. Once the two fields are fixed it
        // becomes clickable, although the CPE still names a place that the next step reports as
        // unknown.
        assertFalse(TestSupport.save(configuration).isClickable());

        fields.get(0).setText("Ana Silva");
        fields.get(1).setText("ana@mail.example");
        assertTrue(TestSupport.save(configuration).isClickable());
        TestSupport.save(configuration).performClick();
        TestSupport.press(TestSupport.alert("There is no consumption place with this code."),
                android.content.DialogInterface.BUTTON_POSITIVE);

        // With the server stopped, the next save cannot get an answer, and the test expects the
        // generic alert rather than the unknown-place one.
        BackendStub.stop();
        fields.get(3).setText("PT0002000012345671MX");
        TestSupport.save(configuration).performClick();
        TestSupport.press(TestSupport.alert("Something went wrong. Please try again later."),
                android.content.DialogInterface.BUTTON_POSITIVE);

        ConnectivityManager connectivity =
                (ConnectivityManager) configuration.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are made unavailable, wifi disconnected and mobile absent, and the
        // test then only waits for the No network connection alert without pressing it.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false,
                NetworkInfo.State.DISCONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        TestSupport.save(configuration).performClick();
        TestSupport.alert("No network connection");

        // None of the three failed saves may store a contract or close the screen.
        assertFalse(TestSupport.app().getContractsManager().hasContracts());
        assertFalse(configuration.isFinishing());
    }
}
