/*
 * Checks two managers against the backend that the rule starts afresh for each test. One test
 * fetches equipment limits with and without a token. The other follows the shop cache through its
 * three states as local data is loaded and then updated from the backend.
 */
package wit.edp.edpmobile.commons.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.network.objects.EquipmentInfo;
import wit.edp.edpmobilelite.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final ExternalResource backend = TestSupport.backend();

    @Test
    public void limitsComeSortedByRegisterAndNeedAToken() {
        Pair<RequestResult, ArrayList<EquipmentInfo>> limits =
                EquipmentManager.fetchEquipmentLimits("ana", "token-1", "1000123", "0034567893", "SEP", context);

        assertEquals(RequestResult.VALID, limits.first);
        assertEquals(3, limits.second.size());
        String[] registers = {"001", "002", "003"};
        int[] minimums = {5210, 2100, 9875};
        int[] maximums = {6710, 2900, 10875};
        for (int i = 0; i < 3; i++) {
            EquipmentInfo limit = limits.second.get(i);
            assertEquals(registers[i], limit.getRegisterId());
            assertEquals(minimums[i], limit.getMinimum());
            assertEquals(maximums[i], limit.getMaximum());
            // Each limit's previous value is expected to equal its minimum; for register 001 that
            // is minimum 5210, maximum 6710 and previous value 5210.
            assertEquals(minimums[i], limit.getPreviousValue());
        }

        Pair<RequestResult, ArrayList<EquipmentInfo>> refused =
                EquipmentManager.fetchEquipmentLimits("ana", "", "1000123", "0034567893", "SEP", context);
        // An empty token is refused: the result carries the error code AUTH#001 and a null list,
        // so callers must check first before reading second.
        assertEquals(RequestResult.SERVER_PROBLEM, refused.first);
        assertEquals("AUTH#001", refused.first.getErrorCode());
        assertNull(refused.second);
    }

    @Test
    public void shopsCacheIsFirstTimeThenOutdatedThenValid() {
        // Robolectric gives each test a fresh application, so no shops are stored yet and the
        // cache reports FIRST_TIME. Loading local data makes it OUTDATED, and only an update from
        // the backend makes it VALID.
        assertEquals(ShopsManager.CacheStatus.FIRST_TIME, ShopsManager.isCacheValid(context));

        assertEquals(RequestResult.VALID_LOCAL, ShopsManager.loadLocalData(context));
        assertEquals(ShopsManager.CacheStatus.OUTDATED, ShopsManager.isCacheValid(context));

        assertEquals(RequestResult.VALID, ShopsManager.updateShops(context));
        assertEquals(ShopsManager.CacheStatus.VALID, ShopsManager.isCacheValid(context));
    }
}
