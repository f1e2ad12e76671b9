/*
 * Loads a document in a WebView by appending the address from the intent extra to the viewer's
 * base address.
 */
package wit.edp.edpmobile.commons.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import wit.edp.edpmobile.commons.R;
import wit.edp.edpmobile.commons.constants.WebViewConstants;

/**
 * Shows the document given in the "extra_doc_url" extra through the web document viewer.
 */
public class PdfWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        WebView webView = (WebView) findViewById(R.id.wv_pdf_viewer);
        webView.getSettings().setJavaScriptEnabled(true);
        // The address is appended as given, without encoding; a missing extra appends the text
        // null.
        webView.loadUrl(WebViewConstants.GOOGLE_VIEWER_BASE_URL
                + getIntent().getStringExtra(WebViewConstants.EXTRA_DOCUMENT_URL));
    }
}
