/*
 * Serves news highlights from a static in-memory cache. The first getHighlightThemes call loads
 * the list through ConnectionHandler and XmlHighlightParser, filtered by a string resource, and
 * logs the attempt; later calls reuse the list. getHighlightsByTheme only reads the cache and
 * never triggers a load. The cache is shared by all callers, and this class never clears it.
 */
package wit.edp.edpmobile.commons.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.LoggingConstants;
import wit.edp.edpmobile.commons.constants.RequestResult;
import wit.edp.edpmobile.commons.database.objects.Highlight;
import wit.edp.edpmobile.commons.exceptions.ServerResponseException;
import wit.edp.edpmobile.commons.handlers.ConnectionHandler;
import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.network.objects.InputGetNews;
import wit.edp.edpmobile.commons.parsers.XmlHighlightParser;
import wit.edp.edpmobile.commons.utils.Log;
import wit.edp.edpmobile.commons.utils.LoggingUtils;
import wit.edp.edpmobile.commons.utils.XmlUtils;

public class HighlightsManager {

  private static final String TAG = "HighlightsManager";
  private static final String SERVICE = "GetKwikiList";

  /**
   * Null until a load succeeds; a failed load leaves it null, so the next getHighlightThemes call
   * tries the network again.
   */
  private static List<Highlight> mHighlights;

  public static Pair<RequestResult, List<String>> getHighlightThemes(Context context) {
    // initialize
    RequestResult result = RequestResult.VALID;

    // initialize
    if (mHighlights == null) {
      // let's try to fetch
      result = loadNetworkData(context);

      // check
      if (result != RequestResult.VALID) {
        // On failure no theme list is built, and the caller gets the failing result with a null
        // list.
        return new Pair<RequestResult, List<String>>(result, null);
      }
    }

    // let's do it
    List<String> themes = new ArrayList<String>();
    // Each theme is listed once, in first-seen order; for example, highlights with themes A, B, A
    // give [A, B]. The contains check scans the list each time.
    for (Highlight highlight : mHighlights) {
      // check themes
      if (!themes.contains(highlight.getTheme())) {
        themes.add(highlight.getTheme());
      }
    }

    // all good
    return new Pair<RequestResult, List<String>>(result, themes);
  }

  public static List<Highlight> getHighlightsByTheme(String theme) {
    // check if data is empty
    List<Highlight> highlights = null;
    // Returns null while nothing is loaded, and an empty list when highlights are loaded but none
    // has this theme. A null theme matches highlights whose theme is null.
    if (mHighlights != null) {
      highlights = new ArrayList<Highlight>();
      for (Highlight highlight : mHighlights) {
        // check themes
        if (TextUtils.equals(highlight.getTheme(), theme)) {
          highlights.add(highlight);
        }
      }
    }

    return highlights;
  }

  private static RequestResult loadNetworkData(Context context) {
    // initialize
    RequestResult result = RequestResult.VALID;

    // now, we are good to go with network request
    try {
      String errorCode;
      InputStream in;
      byte[] bytes;

      // string connection
      ConnectionHandler handler = new ConnectionHandler(SERVICE);

      // send request
      errorCode = handler.sendRequest(XmlUtils.objectToString(new InputGetNews()));
      // let's process the input
      if (TextUtils.equals(errorCode, "200")) {
        ByteArrayOutputStream bytesOut = handler.getOutstream();
        bytes = bytesOut.toByteArray();
        // Carriage-return entities are turned into newlines before parsing; both the decoding and
        // getBytes use the platform default charset.
        String text = new String(bytes).replace("&#13;", "\n");
        in = new ByteArrayInputStream(text.getBytes());
        Log.d(TAG, text);

        // read response
        mHighlights = XmlHighlightParser.readHighlights(in, context.getString(R.string.highlights_filter));
      } else {
        // errors from the server are returned as errors
        Log.d(TAG, "error code received=" + errorCode);
        result = RequestResult.NETWORK_PROBLEM;
      }
    } catch (ServerResponseException e) {
      Log.w(TAG, "problem with server response description=" + e.getMessage(), e);
      // Only the exception's message is copied here; its error code is not stored, unlike in the
      // readings and equipment managers.
      result = RequestResult.SERVER_PROBLEM;
      result.setMessage(e.getMessage());
    } catch (RuntimeException e) {
      Log.w(TAG, "problem parsing highlights", e);
      result = RequestResult.PARSING_PROBLEM;
    } catch (XmlPullParserException e) {
      Log.w(TAG, "problem parsing highlights", e);
      result = RequestResult.PARSING_PROBLEM;
    } catch (IOException e) {
      Log.w(TAG, "problem fetching highlights", e);
      result = RequestResult.NETWORK_PROBLEM;
    }

    // log network request
    LoggingUtils.doLog(context, new Event()
            .addAttribute(LoggingConstants.PARAMETER_OPERATION, LoggingConstants.OPERATION_HIGHLIGHT_FETCH)
            .addAttribute(LoggingConstants.PARAMETER_RESULT, result));

    // Every load attempt, successful or not, is logged as an event carrying the result before that
    // result is returned.
    return result;
  }
}
