// Stands in for AdvancedWebView of the im.delight.android.webview library (not served): a WebView
// that keeps the HTTP headers set with addHttpHeader/removeHttpHeader and sends them with every
// loadUrl.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class AdvancedWebView extends WebView {

    protected final Map<String, String> mHttpHeaders = new HashMap<String, String>();

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHttpHeader(final String name, final String value) {
        mHttpHeaders.put(name, value);
    }

    public void removeHttpHeader(final String name) {
        mHttpHeaders.remove(name);
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, new HashMap<String, String>());
    }

    /** The kept headers go with the load; the ones given here are added to them for this load only. */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        Map<String, String> headers = new HashMap<String, String>(mHttpHeaders);
        headers.putAll(additionalHttpHeaders);
        super.loadUrl(url, headers);
    }
}
