/*
 * Follows one contract from the list into its operations menu, and from there into its details
 * form, where the description and CPE are changed. The menu must show the contract header and two
 * operations, each with its own icon. After the save it must update its title and rows in place.
 * The contract then sits under the CIL of the new CPE, the old key is gone, and the list rebuilt
 * after back shows the new name.
 */
package wit.edp.edpmobilelite.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wit.edp.edpmobilelite.R;
import wit.edp.edpmobilelite.TestSupport;
import wit.edp.edpmobilelite.utils.Contract;

@RunWith(RobolectricTestRunner.class)
public class OpMenuActivityTest {

    @Rule
    public final ExternalResource backend = TestSupport.backend();

    @Test
    public void contractMenuShowsOperationsAndEditsTheContract() throws Exception {
        TestSupport.seed("0012345671", "PT0002000012345671MX", "Home");
        Activity list = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ContractsListActivity.class));
        TestSupport.tap(list.findViewById(R.id.root), "Home");
        Activity menu = TestSupport.openForResult(list);

        assertEquals("Home", TestSupport.text(menu, R.id.title));
        assertEquals(Arrays.asList("Contract", "Home", "PT0002000012345671MX", "Operations", "Send readings",
                "Breakdown helper"), TestSupport.texts(menu.findViewById(R.id.root)));
        ViewGroup root = (ViewGroup) menu.findViewById(R.id.root);
        // Icons are matched in row order. Rows without an R.id.rowImage are skipped, the first
        // image must be bill and the second wizard, and exactly two such rows must exist.
        List<Integer> icons = Arrays.asList(R.drawable.bill, R.drawable.wizard);
        int found = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            ImageView icon = (ImageView) root.getChildAt(i).findViewById(R.id.rowImage);
            if (icon != null) {
                // getCreatedFromResId gives the resource the shadow drawable was loaded from, so
                // the check does not depend on the image content.
                assertEquals(icons.get(found++).intValue(), shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(2, found);

        TestSupport.tap(root, "Home");
        Activity details = TestSupport.openForResult(menu);
        assertEquals("Home", TestSupport.text(details, R.id.title));
        List<EditText> fields = TestSupport.fields(details.findViewById(R.id.top));
        assertEquals("PT0002000012345671MX", fields.get(1).getText().toString());
        fields.get(0).setText("Beach house");
        fields.get(1).setText("PT0002000056789015WV");
        TestSupport.save(details).performClick();
        TestSupport.press(TestSupport.alert("The contract was updated."), DialogInterface.BUTTON_POSITIVE);
        TestSupport.back(details, menu);

        // The new CPE PT0002000056789015WV carries CIL 0056789015, so the contract moves to that
        // key and 0012345671 must no longer resolve.
        Contract updated = TestSupport.app().getContractsManager().getContract("0056789015");
        assertEquals("Beach house", updated.getDescription());
        assertNull(TestSupport.app().getContractsManager().getContract("0012345671"));
        // The menu is expected to refresh its title and first three rows from the result, without
        // being reopened.
        assertEquals("Beach house", TestSupport.text(menu, R.id.title));
        assertEquals(Arrays.asList("Contract", "Beach house", "PT0002000056789015WV"),
                TestSupport.texts(menu.findViewById(R.id.root)).subList(0, 3));

        // The back key goes to the menu before its result is handed to the list, and the list
        // opened next must show the new name.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.back(menu, list);
        Activity rebuilt = TestSupport.openNext();
        assertTrue(TestSupport.texts(rebuilt.findViewById(R.id.root)).contains("Beach house"));
    }
}
