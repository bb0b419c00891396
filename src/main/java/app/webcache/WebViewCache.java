package app.webcache;

import android.webkit.WebView;

/**
 * Keeps the external content's web view while its fragment is paused, so the page and its state
 * survive the fragment's view being taken down and put back.
 */
public final class WebViewCache {

    private static final WebViewCache instance = new WebViewCache();

    private WebView webView;

    private WebViewCache() {
    }

    public static WebViewCache getInstance() {
        return instance;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
