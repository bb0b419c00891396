package app.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valtevel.brasarex.utils.SessionStore;

import java.util.HashMap;
import java.util.Map;

import app.externalcontent.ExternalContentWebviewFragment;

/**
 * The web clients of the external content: the progress bar follows the page load, a page asking
 * for the location goes through the fragment's permission request, and links open in the same web
 * view (with the bearer token when the page needs it) while they stay on the host the screen was
 * opened for; pages of other hosts open outside the app.
 */
public abstract class BaseProgressTask {

    private final ExternalContentWebviewFragment fragment;
    private final ProgressBar bar;

    public BaseProgressTask(ExternalContentWebviewFragment fragment, ProgressBar bar) {
        this.fragment = fragment;
        this.bar = bar;
    }

    public WebChromeClient getChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                fragment.requestLocationPermission(SessionStore.getText("LOCATION_PERMISSION"),
                        v -> callback.invoke(origin, true, false),
                        v -> callback.invoke(origin, false, false));
            }
        };
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return request.isForMainFrame() && fragment.openIfOtherHost(request.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                bar.setVisibility(View.GONE);
            }
        };
    }

    /** Loads the pages on the host of the first page with the Authorization header given. */
    public WebViewClient getAuthorizedWebViewClient(String authorization) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        return new WebViewClient() {
            private String authorizedHost;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.isForMainFrame() && fragment.openIfOtherHost(request.getUrl())) {
                    return true;
                }
                String host = request.getUrl().getHost();
                if (authorizedHost != null && authorizedHost.equalsIgnoreCase(host)) {
                    view.loadUrl(request.getUrl().toString(), headers);
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (authorizedHost == null && url != null) {
                    authorizedHost = Uri.parse(url).getHost();
                }
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                bar.setVisibility(View.GONE);
            }
        };
    }
}
