/*
 * Builds an Intent that opens ReadingsActivity with an id and an EquipmentInfo list under
 * ExtraConstants keys. The list is passed as a Serializable extra, so its elements must serialize
 * too.
 */
package wit.edp.edpmobilelite.utils;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import wit.edp.edpmobile.commons.constants.ExtraConstants;
import wit.edp.edpmobile.commons.network.objects.EquipmentInfo;
import wit.edp.edpmobilelite.activities.ReadingsActivity;

public class IntentCreatorEDPLite {

    public static Intent createConfirmReadingsIntent(Context ctx, String id, ArrayList<EquipmentInfo> equipmentInfos) {

        Intent intent = new Intent(ctx, ReadingsActivity.class);
        intent.putExtra(ExtraConstants.ID, id);
        intent.putExtra(ExtraConstants.EQUIPMENTS, equipmentInfos);
        return intent;
    }

}
