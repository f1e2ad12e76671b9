/*
 * Translates a contract entity between three forms. The enum constants map to the indexes 1, 2 and
 * 3 and to the codes "SEP", "SENV" and "GAS". Unknown input maps to INVALID, -1 or an empty
 * string.
 */
package wit.edp.edpmobile.commons.network.objects;

import wit.edp.edpmobile.commons.utils.Log;

public enum EntityType {
  CONTRACT_LIGHT_SU,
  CONTRACT_LIGHT_C,
  CONTRACT_GAS,
  INVALID;

  /**
   * @return 1 to 3 for the different types, as defined in the following scheme, or -1 for an invalid entity:
   * <ol>
   * <li>SEP</li>
   * <li>SENV</li>
   * <li>GAS</li>
   * </ol>
   */
  public int getIndexForEntity() {
    final int result;
    switch (this) {
      case CONTRACT_LIGHT_SU:
        result = 1;
        break;
      case CONTRACT_LIGHT_C:
        result = 2;
        break;
      case CONTRACT_GAS:
        result = 3;
        break;
      default:
        result = -1;
        break;
    }
    return result;
  }

  /**
   * Matching ignores case, so "sep" gives CONTRACT_LIGHT_SU. A null argument throws
   * NullPointerException. Unknown text logs a warning and returns INVALID.
   */
  public static EntityType fromString(String contractEntity) {
    EntityType entity;
    if (contractEntity.equalsIgnoreCase("SEP")) {
      entity = CONTRACT_LIGHT_SU;
    } else if (contractEntity.equalsIgnoreCase("SENV")) {
      entity = CONTRACT_LIGHT_C;
    } else if (contractEntity.equalsIgnoreCase("GAS")) {
      entity = CONTRACT_GAS;
    } else {
      Log.w("EntityType", "Unknown entity received \"" + contractEntity + "\"");
      entity = INVALID;
    }
    return entity;
  }

  /**
   * Inverse of getIndexForEntity. Every constant, INVALID included via -1, survives the round
   * trip.
   */
  public static EntityType fromIndex(int index) {
    final EntityType entity;
    switch (index) {
      case 1:
        entity = CONTRACT_LIGHT_SU;
        break;
      case 2:
        entity = CONTRACT_LIGHT_C;
        break;
      case 3:
        entity = CONTRACT_GAS;
        break;
      default:
        entity = INVALID;
        break;
    }
    return entity;
  }

  /**
   * Goes through fromIndex, so 2 gives CONTRACT_LIGHT_C and then "SENV", while 0 logs a warning
   * and returns "". Because it is static and takes an int, it does not override Enum.toString.
   */
  public static String toString(int index) {
    final String result;
    switch (fromIndex(index)) {
      case CONTRACT_LIGHT_SU:
        result = "SEP";
        break;
      case CONTRACT_LIGHT_C:
        result = "SENV";
        break;
      case CONTRACT_GAS:
        result = "GAS";
        break;
      default:
        Log.w("EntityType", "Unknown entity index " + index);
        result = "";
        break;
    }
    return result;
  }
}
