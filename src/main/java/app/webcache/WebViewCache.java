package app.webcache;

import android.webkit.WebView;

/**
 * Holds the external content's WebView while it moves from its screen to the full-screen one
 * (FullScreenExternalContent), so the page keeps its state; null when no page is held.
 */
public final class WebViewCache {

    private static final WebViewCache INSTANCE = new WebViewCache();

    private WebView webView;

    private WebViewCache() {
    }

    public static WebViewCache getInstance() {
        return INSTANCE;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
