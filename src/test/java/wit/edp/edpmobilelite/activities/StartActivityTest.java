/*
 * Checks where the app lands on launch. With nothing stored, it opens the configuration screen
 * with StartActivity in its section extra and both user and contract sections. With one seeded
 * contract, it opens the contract list, showing that contract's description and CPE.
 */
package wit.edp.edpmobilelite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void firstStartOpensTheConfiguration() throws Exception {
        Activity screen = TestSupport.launch();

        assertTrue(screen instanceof ConfigurationActivity);
        assertEquals("StartActivity", screen.getIntent().getStringExtra("section"));
        List<String> texts = TestSupport.texts(screen.findViewById(R.id.top));
        assertTrue(texts.toString(), texts.contains("User details") && texts.contains("Contract details"));
    }

    @Test
    public void storedContractOpensTheList() throws Exception {
        // A single stored contract is enough for launch to skip configuration.
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");

        Activity screen = TestSupport.launch();

        assertTrue(screen instanceof ContractsListActivity);
        List<String> texts = TestSupport.texts(screen.findViewById(R.id.root));
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("PT0002000012345671MX"));
    }
}
