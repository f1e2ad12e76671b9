/*
 * Pairs operation labels with their icons by index, so both arrays must keep the same length and
 * order.
 */
package wit.edp.edpmobilelite.config.constants;

import wit.edp.edpmobilelite.R;

public class OptionsConstants {

    public static final int[] LIGHT_OPERATIONS_TEXT = {
            R.string.section_submit_readings,
            R.string.section_breakdown_helper,
    };

    public static final int[] LIGHT_OPERATIONS_ICON = {
            R.drawable.bill,
            R.drawable.wizard,
    };
}
