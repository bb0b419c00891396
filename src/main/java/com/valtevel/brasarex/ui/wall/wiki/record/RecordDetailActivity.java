/*
 * Shows one wiki record as HTML in a WebView. onCreate creates a RecordPresenter, restores it from
 * the intent extras and sets up the toolbar and WebView. The presenter then fills the screen
 * through showName, showCategory and the loading callbacks. shouldOverrideUrlLoading routes tapped
 * links to the presenter, the PDF screen or the image gallery. Each onResume calls
 * presenter.showLoading unless openImage has just run.
 */
package com.valtevel.brasarex.ui.wall.wiki.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.binding.ActivityRecordDetailBinding;

import app.res.attrs.DrawableLoader;

import record.RecordPresenter;
import record.RecordScreen;
import record.RecordView;

import java.util.ArrayList;

import composeentry.ComposeEntryArgs;

public class RecordDetailActivity extends BaseActivity implements RecordScreen {

    private ActivityRecordDetailBinding binding = null;
    /**
     * True by default, so the first onResume and a return from the PDF screen both call
     * presenter.showLoading; openImage clears it to skip exactly one such call, and onResume sets
     * it back.
     */
    private boolean reloadOnResume = true;

    private RecordView presenter;

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            Drawable img = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            // A null drawable leaves the default up indicator in place.
            if (img != null) {
                img.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                supportActionBar.setHomeAsUpIndicator(img);
            }
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRecordDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new RecordPresenter(this);
        if (getIntent() != null) {
            presenter.restoreState(getIntent().getExtras());
        }

        setupActionBar();
        setupWebView();
    }

    public void setupWebView() {
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String link = request.getUrl().toString();
                // Platform links are handled by the presenter; PDFs and images open in-app
                if (link.contains("tenant.example") ||
                        link.contains("web.example")) {
                    presenter.openLink(link);
                    return true;
                } else if (link.endsWith(".pdf")) {
                    openPdf(link);
                    return true;
                }
                // Reached only for links that are neither platform hosts nor ending in .pdf.
                if (CommonUtils.isImageFile(link)) {
                    openImage(link);
                    return true;
                }
                // Returning false lets the WebView load every other link itself.
                return false;
            }
        });
        // The record HTML passed to showCategory runs with JavaScript and DOM storage enabled.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void showCategory(String view) {
        binding.webView.loadDataWithBaseURL("http://webview", view, "text/html", "UTF-8", null);
    }

    protected void openImage(String link) {
        // Cleared before leaving so that coming back from the gallery does not call
        // presenter.showLoading in onResume.
        reloadOnResume = false;
        ArrayList<MultimediaFile> archives = new ArrayList<>();
        // The gallery gets a one-item list opened at position 0 with an empty message.
        archives.add(new MultimediaFile(link, CommonUtils.getExtensionFromUrl(link), true));

        Intent i = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
        i.putExtra("KEY_IMAGES", archives);
        i.putExtra("KEY_POSITION", 0);
        i.putExtra("message","");
        startActivity(i);
    }

    protected void openPdf(String link) {
        openComposeEntry(link);
    }

    private void openComposeEntry(String url) {
        // The PDF URL travels in ComposeEntryArgs with a null second argument.
        startActivity(ComposeEntryActivity.Companion.newIntent(getActivity(), new ComposeEntryArgs(url, null)));
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages opened inside the WebView before leaving the screen.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow closes the screen at once, skipping the WebView history that the
        // back button walks.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showName(String name) {
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(name);
        }
    }

    @Override
    public void showLoading() {
        // The message text is the session's LOADING string.
        setLoadingMessage(SessionStore.getText("LOADING"));
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) { handleError(e); }

    @Override
    public void finishLoading() { hideLoadingDialog(); }

    @Override
    public Activity getActivity() { return this; }

    /**
     * Returns the application context, not the activity; getActivity returns the activity.
     */
    @Override
    public Context getContext() { return getApplicationContext(); }

    @Override
    public void onResume() {
        super.onResume();
        // Example: openImage sets the flag to false and the gallery closes; this resume then
        // resets it to true without calling showLoading, and the next resume calls it again.
        if (reloadOnResume) {
            presenter.showLoading();
        } else {
            reloadOnResume = true;
        }
    }
}
