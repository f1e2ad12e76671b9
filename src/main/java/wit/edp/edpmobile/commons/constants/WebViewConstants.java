/*
 * Prefix for the Google Docs viewer; a document URL appended after url= completes the link.
 */
package wit.edp.edpmobile.commons.constants;

public class WebViewConstants {
	
	public static final String GOOGLE_VIEWER_BASE_URL = "https://docs.google.com/viewer?url=";

	public static final String EXTRA_DOCUMENT_URL = "extra_doc_url";

}
