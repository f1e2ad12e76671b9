/*
 * Exercises two legacy XML structures. A contract must render its contracted power under the
 * namespace prefix given to its constructor. A status parse of an answer that holds only a fault
 * must end without error codes.
 */
package wit.edp.edpmobile.commons.network.objects.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegacyStructuresTest {

    @Test
    public void contractRendersTheContractedPowerItHolds() {
        Contract contract = new Contract(" xmlns:dat=\"urn:data\"");
        contract.setIdTag("0012345671");
        contract.setPowerTag("6.9");

        assertEquals("6.9", contract.getPowerTag());
        assertTrue(contract.toXml(false, false).contains("<dat:ContractedPower>6.9</dat:ContractedPower>"));
    }

    @Test
    public void answerWithoutTheEntityEndsTheParse() {
        Status status = new Status();
        status.fromXml(new ByteArrayInputStream("<Fault><Reason>Service unavailable</Reason></Fault>"
                .getBytes(StandardCharsets.UTF_8)), null);

        // With only a fault in the answer, the parse must leave the eCodes entry unset rather than
        // throw.
        assertNull(status.components.get("eCodes"));
    }
}
