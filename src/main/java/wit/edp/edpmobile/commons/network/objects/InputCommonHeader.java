/*
 * Request header serialized by Simple XML; each element is in the SharedResources namespace. The
 * two-argument constructor builds an anonymous header with an empty user and no optional
 * parameters. The secure constructor also fills in the user and adds AUTH_TOKEN and
 * SESSION_TIMEOUT parameters. Both constructors stamp creationTime and describe the device in
 * process when the object is built, not when it is sent.
 */
package wit.edp.edpmobile.commons.network.objects;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.ValuesConstants;
import wit.edp.edpmobile.commons.utils.DateUtils;

@Root(name = "Header")
public class InputCommonHeader {

  /**
   * Neither constructor assigns this field, so every header carries its initial value.
   */
  @Element(name = "eTrackingID")
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private String eTrackingID = "TESTE_BG";

  /**
   * Both constructors overwrite this default with text such as
   * "Android|device[BRAND_DEVICE]|os[RELEASE]".
   */
  @Element(name = "process")
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private String process = "android";

  @Element(name = "user")
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private String user;

  @Element(name = "creationTime")
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private String creationTime;

  @Element(name = "application")
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private String application;

  @Element(name = "service")
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private String service;

  /**
   * Optional, so the element is left out when the list is null, as it is after the two-argument
   * constructor.
   */
  @ElementList(entry = "Parameter", name = "optionalParams", required = false)
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  private ArrayList<Parameter> parameters;


  /**
   * @param service name of the called service
   * @param context context used to read the application name
   */
  public InputCommonHeader(String service, Context context) {
    // An empty string, not null, so the user element is still written, just empty.
    this.user = "";
    this.creationTime = DateUtils.formatRequestDate(new Date());
    this.process = "Android" + "|" + "device[" + Build.BRAND + "_" + Build.DEVICE + "]" + "|" +
            "os[" + Build.VERSION.RELEASE  + "]";
    // The application name comes from a string resource, so it can differ between builds of the
    // app.
    this.application = context.getString(R.string.header_application);
    this.service = service;
  }


  /**
   * Advanced construct for secure calls. Example:
   * <header>
   *   <eTrackingID>TESTE_BG</eTrackingID>
   *   <process>Android|device[HTC_A9099]|os[2.3]</process>
   *   <user>example_user</user>
   *   <creationTime>2014-02-25 10:31:00</creationTime>
   *   <application>EDPMOBILE</application>
   *   <service>AccountPlus</service>
   *   <optionalParams>
   *       <shar:Parameter>
   *           <shar:name>AUTH_TOKEN</shar:name>
   *           <shar:value>TOKEN_PLACEHOLDER</shar:value>
   *       </shar:Parameter>
   *       <shar:Parameter>
   *           <shar:name>SESSION_TIMEOUT</shar:name>
   *           <shar:value>1800000</shar:value>
   *       </shar:Parameter>
   *   </optionalParams>
   * </header>
   * @param user user name sent in the header
   * @param accessToken authentication token
   * @param service name of the called service
   * @param context context used to read the application name
   */
  public InputCommonHeader(String user, String accessToken, String service, Context context) {
    this.creationTime = DateUtils.formatRequestDate(new Date());
    this.process = "Android" + "|" + "device[" + Build.BRAND + "_" + Build.DEVICE + "]" + "|" +
            "os[" + Build.VERSION.RELEASE  + "]";
    this.application = context.getString(R.string.header_application);
    this.service = service;
    this.user = user;

    // List order is serialization order: AUTH_TOKEN first, then SESSION_TIMEOUT.
    parameters = new ArrayList<Parameter>();
    parameters.add(new Parameter("AUTH_TOKEN", accessToken));
    parameters.add(new Parameter("SESSION_TIMEOUT", ValuesConstants.SESSION_TIMEOUT));
  }

  /**
   * One name/value entry written inside optionalParams.
   */
  @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
  public static class Parameter {

    @Element(name = "name")
    @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
    private String name;

    @Element(name = "value")
    @Namespace(reference = "http://xmlns.oracleosb.com/EAI/SharedResources")
    private String value;

    public Parameter(String name, String value) {
      this.name = name;
      this.value = value;
    }

  }

  /**
   * Appends after the two default parameters. On a header from the two-argument constructor the
   * list is null, so this throws NullPointerException.
   */
  public void addParameter(Parameter param) {
    parameters.add(param);
  }
}
