/*
 * Walks the breakdown helper opened from a contract's operation menu. It covers the step-by-step
 * wizard, its help and call overlays, and the title-bar flashlight with and without a flash or a
 * free camera. Each test seeds a contract, whose CPE appears in the call overlay, and starts with
 * telephony absent. The helpers find wizard steps by tag (the step id as a string), which can
 * differ from the number shown on the step. The second fragment container holds the overlays.
 */
package wit.edp.edpmobilelite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import wit.edp.edpmobile.commons.utils.NetworkUtils;
import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BreakdownActivityTest {

    private Activity breakdown;

    @Before
    public void setUp() {
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        // Telephony starts absent, so the call button is expected to be disabled until a test
        // turns telephony on.
        telephony(false);
    }

    /** The device's telephony; the app keeps what it found first, so that is forgotten too. */
    private static void telephony(boolean present) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, present);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        // Clearing the cached value makes the app check the feature again, so a change made during
        // a test takes effect.
        ReflectionHelpers.setStaticField(NetworkUtils.class, "hasTelephony", null);
    }

    /** Opens the contract's second operation from its menu. */
    private Activity openHelper() throws Exception {
        Activity menu = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), OpMenuActivity.class)
                .putExtra("contractCIL", "0012345671"));
        TestSupport.tap(menu.findViewById(R.id.root), "Breakdown helper");
        return TestSupport.openNext();
    }

    private void startWizard() throws Exception {
        breakdown = openHelper();
        breakdown.findViewById(R.id.bt_start).performClick();
        // The test waits for the step tagged 1 to appear, because it is not checked at once after
        // the start button is clicked.
        TestSupport.waitUntil(() -> step(1) != null);
    }

    private ViewGroup wizard() {
        return (ViewGroup) breakdown.findViewById(R.id.fragment_container).findViewById(R.id.root);
    }

    private View step(int id) {
        View wizard = wizard();
        // Returns null before the wizard fragment exists or when no step carries the tag; the
        // assertions below use this to check that steps were removed.
        return wizard == null ? null : wizard.findViewWithTag(String.valueOf(id));
    }

    private String number(int id) {
        return ((TextView) step(id).findViewById(R.id.stepId)).getText().toString();
    }

    private void answer(int id, int button) throws InterruptedException {
        // Buttons are looked up by R.string ids, which the wizard's step views must use as their
        // view ids.
        step(id).findViewById(button).performClick();
        TestSupport.idle();
    }

    private List<String> overlay() {
        return TestSupport.texts(breakdown.findViewById(R.id.fragment_container_two));
    }

    @Test
    public void wizardLeadsToASolution() throws Exception {
        startWizard();
        assertEquals("1", number(1));
        assertEquals("Breakdown helper", TestSupport.text(breakdown, R.id.title));

        answer(1, R.string.ybutton_id);
        answer(2, R.string.ybutton_id);
        assertEquals("2", number(2));
        // After a yes on step 1, its no button becomes INVISIBLE rather than GONE, so the step
        // keeps its layout space.
        assertEquals(View.INVISIBLE, step(1).findViewById(R.string.nbutton_id).getVisibility());
        assertEquals("OK", ((Button) step(3).findViewById(R.string.ybutton_id)).getText().toString());
        answer(3, R.string.ybutton_id);
        answer(4, R.string.ybutton_id);
        // Four yes answers lead through steps 1 to 4 to step 7, whose texts are the solution and a
        // Close button.
        assertEquals(Arrays.asList("Problem solved", "The power is back. There is nothing more to do.", "Close"),
                TestSupport.texts(step(7)));

        // Tapping an answered step reopens it. Answering no there removes the later steps 2 and 7,
        // and the new step 6 shows as number 2 because it is now the second step.
        step(1).performClick();
        answer(1, R.string.nbutton_id);
        assertNull(step(2));
        assertNull(step(7));
        assertEquals("2", number(6));
        answer(6, R.string.ybutton_id);
        TestSupport.tap(step(10), "Close");

        assertTrue(breakdown.isFinishing());
    }

    @Test
    public void helpNoSolutionAndTheCallOverlay() throws Exception {
        startWizard();
        // The help overlay alternates text and images, so the images are the children at index 1
        // and 3, and the screen title changes to the overlay's own title.
        answer(1, R.string.hbutton_id);
        List<String> help = overlay();
        assertEquals(Arrays.asList("The electrical panel is usually near the entrance of the home.",
                "The main switch is the largest one, on the left of the panel."), help);
        assertEquals("The electrical panel", TestSupport.text(breakdown, R.id.title));
        ViewGroup helpRoot = (ViewGroup) breakdown.findViewById(R.id.fragment_container_two)
                .findViewById(R.id.root);
        assertEquals(R.drawable.quadro,
                shadowOf(((ImageView) helpRoot.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.interuptor,
                shadowOf(((ImageView) helpRoot.getChildAt(3)).getDrawable()).getCreatedFromResId());
        breakdown.onBackPressed();
        // Back closes the overlay before the wizard, and the overlay gives no texts once it is
        // gone.
        TestSupport.waitUntil(() -> overlay().isEmpty());
        assertTrue(wizard().isShown());

        answer(1, R.string.ybutton_id);
        answer(2, R.string.nbutton_id);
        answer(5, R.string.nbutton_id);
        assertEquals(Arrays.asList("Technical problem", "There is a failure in the public network. It is already "
                + "being repaired, so there is no need to call.", "Close"), TestSupport.texts(step(8)));

        // Answering step 5 again with yes replaces the earlier outcome with the call overlay,
        // which shows the seeded contract's CPE; with telephony absent, the call button is
        // disabled.
        answer(5, R.string.ybutton_id);
        assertEquals(Arrays.asList("Your installation needs a technician. Call assistance and give the procedure "
                        + "code below.", "Procedure code", "AVR-01", "CPE", "PT0002000012345671MX",
                "Call assistance", "Free call"), overlay());
        assertFalse(TestSupport.find(breakdown.findViewById(R.id.fragment_container_two), "Call assistance")
                .isEnabled());

        breakdown.onBackPressed();
        TestSupport.waitUntil(() -> overlay().isEmpty());
        // Telephony is turned on only after the overlay is closed, and the call button is expected
        // to work once the overlay is built again.
        telephony(true);
        answer(5, R.string.ybutton_id);
        TestSupport.tap(breakdown.findViewById(R.id.fragment_container_two), "Call assistance");
        Intent call = shadowOf(breakdown).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:800000000", call.getDataString());
    }

    @Test
    public void flashlightButtonTogglesTheLightWhereThereIsAFlash() throws Exception {
        breakdown = openHelper();
        // The title action appears only when the device reports a camera flash; on this first open
        // it has none.
        assertEquals(View.GONE, breakdown.findViewById(R.id.iv_title_action).getVisibility());
        breakdown.finish();

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // These parameters are taken before the app opens the camera, so the checks below expect
        // the app's flash changes to reach this same object.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.release();
        breakdown = openHelper();
        ImageView light = (ImageView) breakdown.findViewById(R.id.iv_title_action);

        assertEquals(View.VISIBLE, light.getVisibility());
        // Opening the helper switches the light on at once: the icon is selected and the flash is
        // in torch mode; each tap toggles both.
        assertTrue(light.isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());
        light.performClick();
        assertFalse(light.isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.getFlashMode());
        light.performClick();
        assertTrue(light.isSelected());
    }

    /** The device's camera, which another app holds while busy is set. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        /**
         * Static so the test can switch it while the activity runs; the shadow is active only in
         * tests that name it in their Config.
         */
        static boolean busy;

        @Implementation
        protected static Camera open() {
            if (busy) {
                // Throws a RuntimeException, so opening the camera fails for as long as busy is
                // set.
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open();
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void busyCameraLeavesTheLightOff() throws Exception {
        ShadowBusyCamera.busy = true;
        breakdown = openHelper();
        // Neither the flash feature nor a free camera is present at this point.
        assertEquals(View.GONE, breakdown.findViewById(R.id.iv_title_action).getVisibility());
        breakdown.finish();

        ShadowBusyCamera.busy = false;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        breakdown = openHelper();
        ImageView light = (ImageView) breakdown.findViewById(R.id.iv_title_action);
        assertTrue(light.isSelected());
        // The user leaves the screen before the camera is made busy; a tap that then cannot open
        // the camera must leave the light off.
        new Instrumentation().callActivityOnUserLeaving(breakdown);
        ShadowBusyCamera.busy = true;
        light.performClick();
        assertFalse(light.isSelected());
    }
}
