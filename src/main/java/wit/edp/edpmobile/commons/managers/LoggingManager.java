/*
 * Sets up event logging that currently does nothing: the constructor and logEvent have empty
 * bodies, so no event reaches LoggingHandler. LoggingHandler reads the Event carried in a message
 * and copies each attribute pair into a list of name/value pairs.
 */
package wit.edp.edpmobile.commons.managers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import wit.edp.edpmobile.commons.logging.objects.Event;
import wit.edp.edpmobile.commons.utils.Log;

/**
 * Manager class for app event logging. Logging is currently disabled, so the public methods do nothing.
 */
public class LoggingManager {

  private static final boolean LOGGING_ENABLED = false;

  private HandlerThread mHandlerThread;
  private LoggingHandler mHandler;
  private String mAppType;

  public LoggingManager(final String appType) {
  }

  public void logEvent(Event evt) {
  }

  private static class LoggingHandler extends Handler {

      public LoggingHandler(Looper looper) {
          super(looper);
      }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Log.d(this, "handling message " + msg.obj);
      // The message payload must be an Event. Any other type throws ClassCastException, and a null
      // payload makes the getAttributes call below throw NullPointerException.
      Event logEvt = (Event) msg.obj;
      // Build the request parameters from the event attributes
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      Pair<String, String> attribute;
      // Attributes are read by index, in order. Each Pair's first becomes the parameter name and
      // its second becomes the value.
      for (int i = 0; i < logEvt.getAttributes().size(); i++) {
        attribute = logEvt.getAttributes().get(i);
        params.add(new BasicNameValuePair(attribute.first, attribute.second));
      }
    }
  }

}
