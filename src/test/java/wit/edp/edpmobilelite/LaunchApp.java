package wit.edp.edpmobilelite;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with the backend replacement running, and prints the
 * screen it lands on. Not a test: run it with mvn -q test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Started by hand, as there is no backend rule here.
        TestSupport.startBackend();
        Activity screen = TestSupport.launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // Prints each visible, non-empty text of the screen in layout order.
        for (String text : TestSupport.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
