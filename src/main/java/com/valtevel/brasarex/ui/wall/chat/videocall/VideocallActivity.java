package com.valtevel.brasarex.ui.wall.chat.videocall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.Logger;

import app.base.BaseActivity;

import app.login3.SyncCallback;
import app.login3.SyncView;

import app.binding.VideocallBinding;

import app.web.JavascriptBridge;

public class VideocallActivity extends BaseActivity implements SyncView {

    private VideocallBinding binding;
    private SyncCallback presenter;
    private WebView webView;

    @Override
    public void showMessage(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showEmpty() {
        binding.statusText.setText(Localizer.getText("CONNECTING") + "...");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(getActivity());
        webView.setLayoutParams(layoutParams);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
        webView.addJavascriptInterface(new JavascriptBridge(getActivity().getApplicationContext()), "Android");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (url.contains("seeyou"))
                    return;
                binding.overlay.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if (url.contains("seeyou")) {
                    binding.overlay.setVisibility(View.VISIBLE);
                    finishAfterTransition();
                    return false;
                }

                if (openIfOtherHost(request.getUrl())) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("seeyou")) {
                    binding.overlay.setVisibility(View.VISIBLE);
                    finishAfterTransition();
                    return false;
                }

                if (openIfOtherHost(Uri.parse(url))) {
                    return true;
                }
                view.loadUrl(url);
                return true;

            }
        });

        webView.setWebChromeClient(new VideocallChromeClient(this));
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        binding.container.addView(webView, binding.container.getChildCount() - 1);
    }

    /**
     * A page of another host than the call's opens outside the app, so that only the call's own
     * pages reach the "Android" bridge. Returns whether it did.
     */
    private boolean openIfOtherHost(Uri link) {
        String callHost = Uri.parse(getIntent().getStringExtra("key_url")).getHost();
        if (callHost == null || callHost.equalsIgnoreCase(link.getHost())) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, link));
        } catch (ActivityNotFoundException e) {
            Logger.error("VideocallActivity", "intent", e);
        }
        return true;
    }

    @Override
    public void showError(String e) {
        setLoadingMessage(e);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void hideEmpty() {
        Drawable progressDrawable = binding.progressBar.getProgressDrawable();
        progressDrawable.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_IN);
        binding.progressBar.getProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideocallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new VideocallPresenterImpl(this);
        if (getIntent() != null) {
            presenter.onSyncRestored(getIntent().getExtras());
        }
        presenter.onSyncStarted();
        Drawable progressDrawable = binding.progressBar.getProgressDrawable();
        progressDrawable.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onBackPressed() {
        presenter.onSyncFinished();
        binding.overlay.setVisibility(View.VISIBLE);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            binding.container.removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
