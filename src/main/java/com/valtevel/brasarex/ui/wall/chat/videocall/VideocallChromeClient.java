package com.valtevel.brasarex.ui.wall.chat.videocall;

import android.app.Activity;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

/**
 * The video call page's chrome client: the page's camera and microphone request is granted once
 * the user has given the app those permissions (PermissionGrantTask), on the UI thread.
 */
class VideocallChromeClient extends WebChromeClient {

    private final Activity activity;

    VideocallChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        activity.runOnUiThread(new PermissionGrantTask(this, request));
    }
}
