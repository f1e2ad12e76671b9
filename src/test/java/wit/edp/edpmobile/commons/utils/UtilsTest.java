/*
 * Checks two edge cases of the utilities: a ten-digit CIL larger than Integer.MAX_VALUE
 * (2147483647), and tax numbers whose check digit is 0.
 */
package wit.edp.edpmobile.commons.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wit.edp.edpmobile.commons.utils.ValidationUtils.ValidationResult;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void fullCilKeepsTenDigitsAboveTheIntRange() {
        assertEquals("3012345678", FormatUtils.getFullCIL("3012345678"));
    }

    @Test
    public void taxNumberWithCheckDigitZero() {
        // Weights 9 down to 2 on the first eight digits give 143 for 12345680, a multiple of 11,
        // so the check digit is 0; 12345678 gives 156, remainder 2, which needs 9, not 0.
        assertEquals(ValidationResult.VALID, ValidationUtils.validateNIF("123456800"));
        assertEquals(ValidationResult.INVALID_VALUE, ValidationUtils.validateNIF("123456780"));
    }
}
