/*
 * Covers sending meter readings. The user opens a contract's operations menu and taps Send
 * readings, fills one field per register, confirms on a second screen and reads the result alert.
 * Both screens put their texts under R.id.top and a single action button under R.id.bottom; that
 * bar is only filled once the screen has its data, so button() waits for it. The tests check
 * register labels, when sending is enabled, the out-of-range warnings and the last reading stored
 * after a send. They also check the error paths for a meter that cannot be read here and for a
 * stopped backend.
 */
package wit.edp.edpmobilelite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ReadingsActivityTest {

    @Rule
    public final ExternalResource backend = TestSupport.backend();

    /** Opens the contract's menu and its first operation, as the user does from the list. */
    private static Activity submitReadings(String cil) throws Exception {
        // Opens OpMenuActivity directly, with the CIL in the contractCIL extra, and skips the
        // list.
        Activity menu = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), OpMenuActivity.class)
                .putExtra("contractCIL", cil));
        TestSupport.tap(menu.findViewById(R.id.root), "Send readings");
        return TestSupport.openNext();
    }

    private static Button button(Activity activity) throws InterruptedException {
        ViewGroup bottom = (ViewGroup) activity.findViewById(R.id.bottom);
        // The bar is read only after it is visible and holds a child. Reading it earlier would
        // give a null child before the cast.
        TestSupport.waitUntil(() -> bottom.getVisibility() == View.VISIBLE && bottom.getChildCount() > 0);
        return (Button) bottom.getChildAt(0);
    }

    private static List<String> shown(Activity activity) {
        return TestSupport.texts(activity.findViewById(R.id.top));
    }

    @Test
    public void readingIsConfirmedSentAndShownAsTheLastOne() throws Exception {
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        Activity submit = submitReadings("0012345671");
        Button send = button(submit);

        // The header, the CPE and one register labelled Simple come first, followed by the last
        // reading block with its register, value and date.
        assertEquals(Arrays.asList("Readings", "CPE", "PT0002000012345671MX", "Simple", "Last reading", "Simple",
                "12450", "Date", "15-10-2026"), shown(submit));
        // Sending stays disabled while the reading field is empty.
        assertFalse(send.isEnabled());
        ViewGroup titleRow = (ViewGroup) ((ViewGroup) submit.findViewById(R.id.top)).getChildAt(0);
        View icon = titleRow.getChildAt(1);
        // The help icon must have been laid out with a width and must end inside its title row.
        assertTrue(icon.getWidth() > 0 && icon.getRight() <= titleRow.getWidth());
        icon.performClick();
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("How to read the meter"));
        ShadowDialog.getLatestDialog().dismiss();

        TestSupport.fields(submit.findViewById(R.id.top)).get(0).setText("12500");
        // Typing 12500, above the last reading of 12450, enables sending.
        assertTrue(send.isEnabled());
        send.performClick();
        Activity confirm = TestSupport.openForResult(submit);
        // The confirm screen repeats the CPE, register and value and asks before anything is sent;
        // for an in-range value its button reads Confirm.
        assertEquals(Arrays.asList("Data", "CPE", "PT0002000012345671MX", "Simple", "12500",
                "Send these readings?"), shown(confirm));
        assertEquals("Confirm", button(confirm).getText().toString());

        button(confirm).performClick();
        TestSupport.press(TestSupport.alert("Your readings were sent. Estimated amount: 8 €."),
                DialogInterface.BUTTON_POSITIVE);
        TestSupport.back(confirm, submit);
        // After the result alert, control returns to the form, which must finish.
        assertTrue(submit.isFinishing());

        Activity again = submitReadings("0012345671");
        button(again);
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        // Positions 6 to 8 hold the last value, the Date label and its date. The date is expected
        // to be today in the same dd-MM-yyyy form, which shows that the sent reading became the
        // last one.
        assertEquals(Arrays.asList("12500", "Date", today), shown(again).subList(6, 9));
    }

    @Test
    public void registersAreLabelledAndOutOfRangeValuesWarned() throws Exception {
        TestSupport.seed("0034567893", "PT0002000034567893MT", "Shop");
        Activity three = submitReadings("0034567893");
        button(three);
        // A three-register place lists Off-peak, Peak and Full at positions 3 to 5.
        assertEquals(Arrays.asList("Off-peak", "Peak", "Full"), shown(three).subList(3, 6));

        TestSupport.seed("0023456782", "PT0002000023456782MM", "Flat");
        Activity submit = submitReadings("0023456782");
        Button send = button(submit);
        assertEquals(Arrays.asList("Off-peak", "Outside off-peak"), shown(submit).subList(3, 5));
        List<EditText> fields = TestSupport.fields(submit.findViewById(R.id.top));
        fields.get(0).setText("8000");
        // With one of the two fields filled, sending stays disabled, so every register must have a
        // value.
        assertFalse(send.isEnabled());
        fields.get(1).setText("20000");
        send.performClick();
        Activity confirm = TestSupport.openForResult(submit);

        List<String> texts = shown(confirm);
        // Both values reach the confirm screen, but each carries its own warning, 8000 below and
        // 20000 above the expected range. The button then reads Next rather than Confirm.
        assertEquals(Arrays.asList("Off-peak", "8000", "Below the expected minimum", "Outside off-peak", "20000",
                "Above the expected maximum"), texts.subList(3, 9));
        assertEquals("Next", button(confirm).getText().toString());

        button(confirm).performClick();
        // Pressing Next ends in the generic error alert, and the confirm screen stays open.
        TestSupport.alert("Something went wrong. Please try again later.");
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void unreadableMetersAndAnUnreachableBackendShowErrors() throws Exception {
        TestSupport.seed("0045678904", "PT0002000045678904TX", "Warehouse");
        Activity four = submitReadings("0045678904");
        // For this place, the alert appears as soon as the form loads, and pressing OK finishes
        // the screen.
        TestSupport.press(TestSupport.alert("The meter of this place can't be read here."),
                DialogInterface.BUTTON_POSITIVE);
        assertTrue(four.isFinishing());

        // With the server stopped, the form's initial load fails, and the screen finishes after
        // the generic alert.
        BackendStub.stop();
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        Activity unreachable = submitReadings("0012345671");
        TestSupport.press(TestSupport.alert("Something went wrong. Please try again later."),
                DialogInterface.BUTTON_POSITIVE);
        assertTrue(unreachable.isFinishing());
    }
}
