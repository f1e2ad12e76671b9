/*
 * Vocabulary for logged events in three groups: parameter keys, result values and operation names.
 * An event combines them, for example operation=login with result=success, alongside keys such as
 * timestamp and username.
 */
package wit.edp.edpmobile.commons.constants;

public class LoggingConstants {

    public static final String PARAMETER_APPTYPE = "app_type";
    
    public static final String PARAMETER_OPERATION = "operation";
    public static final String PARAMETER_TIMESTAMP = "timestamp";
    public static final String PARAMETER_USERNAME = "username";
    public static final String PARAMETER_USERID = "userid";
    public static final String PARAMETER_CONTRACTID = "contractid";
    public static final String PARAMETER_THEME = "theme";
    public static final String PARAMETER_TITLE = "title";
    public static final String PARAMETER_SHOP_ID = "shop_id";
    public static final String PARAMETER_EMAIL = "email";
    public static final String PARAMETER_RESULT = "result";

    /**
     * Result values name success and the failure kinds a request can end in, and belong under the
     * PARAMETER_RESULT key.
     */
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_MALFORMED_URL = "malformed_url";
    public static final String RESULT_CONNECTION_PROBLEM = "connection_problem";
    public static final String RESULT_TIMEOUT = "timeout";
    public static final String RESULT_INVALID = "invalid";
    
    /**
     * Highlights and shops each have fetch, list and single-item operations; breakdown has a start
     * operation and a main operation.
     */
    public static final String OPERATION_LOGIN = "login";
    public static final String OPERATION_INVOICES = "invoices";
    public static final String OPERATION_READINGS = "readings";
    public static final String OPERATION_BREAKDOWN_START = "breakdown_start";
    public static final String OPERATION_BREAKDOWN = "breakdown";
    public static final String OPERATION_REGISTER = "register";
    public static final String OPERATION_HIGHLIGHT_FETCH = "highlight_fetch";
    public static final String OPERATION_HIGHLIGHT_LIST = "highlight_list";
    public static final String OPERATION_HIGHLIGHT = "highlight";
    public static final String OPERATION_SHOP_FETCH = "shop_fetch";
    public static final String OPERATION_SHOP_LIST = "shop_list";
    public static final String OPERATION_SHOP = "shop";

}
