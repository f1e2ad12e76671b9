/*
 * Request outcome enum whose constants also carry a message and an error code.
 */
package wit.edp.edpmobile.commons.constants;

import android.text.TextUtils;

public enum RequestResult {
	
	VALID, NETWORK_PROBLEM, PARSING_PROBLEM, SERVER_PROBLEM, VALID_LOCAL;

	/**
	 * Each constant is one shared instance, so a message or code set on it stays visible to every
	 * later use of that constant until overwritten.
	 */
	private String mMessage;
	private String mErrorCode;
	
	public void setMessage(String message) {
		this.mMessage = message;
	}
	
	public String getMessage() {
		return mMessage;
	}

	/**
	 * Null and empty both count as no message.
	 */
	public boolean hasMessage(){
		return !TextUtils.isEmpty(mMessage);
	}
	
	public void setErrorCode(String errorCode) {
		this.mErrorCode = errorCode;
	}
	
	public String getErrorCode() {
		return mErrorCode;
	}
	
}
