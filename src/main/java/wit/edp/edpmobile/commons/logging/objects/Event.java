/*
 * Collects one logging event as an ordered list of string pairs, beginning with a timestamp, and
 * renders it as a query-style string.
 */
package wit.edp.edpmobile.commons.logging.objects;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wit.edp.edpmobile.commons.constants.LoggingConstants;

public class Event {

  private List<Pair<String, String>> mAttributes;

  /**
   * The timestamp is added first, as milliseconds since the epoch, so every event has at least one
   * attribute.
   */
  public Event() {
    mAttributes = new ArrayList<Pair<String, String>>();

    // add timestamp
    addAttribute(LoggingConstants.PARAMETER_TIMESTAMP, new Date().getTime());
  }

  /**
   * Null values are stored as empty strings, and duplicate fields are kept as separate pairs.
   * Returns this so that calls can be chained.
   */
  public Event addAttribute(String field, Object value) {
    // add to list
    if (value == null) {
      mAttributes.add(new Pair<String, String>(field, ""));
    } else {
      mAttributes.add(new Pair<String, String>(field, value.toString()));
    }

    return this;
  }

  public List<Pair<String, String>> getAttributes() {
    return mAttributes;
  }

  @Override
  public String toString() {
    // build attributes
    StringBuilder builder = new StringBuilder();
    // Each pair ends with "&" and nothing is escaped; for example, a=1 and b=null give "a=1&b=&".
    for (Pair<String, String> pair : mAttributes) {
      builder.append(pair.first).append("=").append(pair.second).append("&");
    }

    return builder.toString();
  }
}
