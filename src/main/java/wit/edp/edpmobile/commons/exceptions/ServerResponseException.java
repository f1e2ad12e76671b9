/*
 * Checked exception that carries a server-side error code and message; getMessage returns the
 * stored message and ignores Exception's own, which is never set.
 */
package wit.edp.edpmobile.commons.exceptions;

public class ServerResponseException extends Exception {

  private static final long serialVersionUID = 2078817254759736699L;

  private String mErrorCode;
  private String mMessage;

  public ServerResponseException(String errorCode, String message) {
    mErrorCode = errorCode;
    mMessage = message;
  }

  @Override
  public String getMessage() {
    return mMessage;
  }

  public String getErrorCode() {
    return mErrorCode;
  }
}
