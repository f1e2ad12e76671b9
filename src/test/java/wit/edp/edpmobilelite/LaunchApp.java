package wit.edp.edpmobilelite;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wit.edp.edpmobilelite.activities.StartActivity;

/**
 * Starts the app as the launcher does, with the backend replacement running, and prints the
 * screen it lands on. Not a test: run it with mvn -q test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestSupport.startBackend();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("wit.edp.edpmobilelite", StartActivity.class.getName());
        TestSupport.open(launcher);
        Activity screen = TestSupport.openNext();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : TestSupport.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
