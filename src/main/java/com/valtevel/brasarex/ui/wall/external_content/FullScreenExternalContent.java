/*
 * Shows a WebView held by WebViewCache in full screen, borrowing it while the activity is in the
 * foreground. On resume the cached WebView is added to this screen's container and the close
 * button is placed. On pause the WebView is detached again so it can be attached elsewhere. If the
 * cache holds no WebView at either point, the activity finishes. Back presses step through the
 * WebView's history before leaving the screen.
 */
package com.valtevel.brasarex.ui.wall.external_content;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.lacasadelascarcasas.casebook.R;

import app.base.BaseActivity;

import java.util.HashMap;

import app.binding.VideocallBinding;
import app.webcache.WebViewCache;

public class FullScreenExternalContent extends BaseActivity {

    private VideocallBinding binding;

    // Corner position -> RelativeLayout alignment rules for the close button
    private HashMap buttonRules;

    /**
     * Corner taken from the "buttonPosition" extra: 1 is top-left, 2 top-right, 3 bottom-right and
     * 4 bottom-left. The default 0, and any other value, hides the button.
     */
    private int buttonPosition;

    private void onCloseClicked(final View view) {
        finish();
    }

    /**
     * Rules are added to the button's existing layout params, so a corner's two rules stack on top
     * of those already set. For example, position 3 adds ALIGN_PARENT_BOTTOM and
     * ALIGN_PARENT_RIGHT. INVISIBLE hides the button but keeps its space in the layout.
     */
    private void applyButtonPosition(final int position) {
        // bringToFront moves the child to the end of the container's child order, so this index
        // refers to the order at this moment.
        binding.webViewContainer.getChildAt(1).bringToFront();
        if (position > 0 && position < 5) {
            int[] rules = (int[]) buttonRules.get(position);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.closeButton.getLayoutParams();
            for (final int rule : rules) {
                params.addRule(rule);
            }

            binding.closeButton.setLayoutParams(params);
            binding.closeButton.setVisibility(View.VISIBLE);
        } else {
            binding.closeButton.setVisibility(View.INVISIBLE);
        }
    }

    private void initButtonRules() {
        buttonRules = new HashMap<Integer, int[]>();
        buttonRules.put(1, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});
        buttonRules.put(2, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});
        buttonRules.put(3, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT});
        buttonRules.put(4, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});
    }

    public void goBack2() {
        if (WebViewCache.getInstance().getWebView() != null) {
            WebViewCache.getInstance().getWebView().goBack();
        }
    }

    @Override
    public void onBackPressed() {
        if (canGoBack2()) {
            goBack2();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.binding = VideocallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.buttonPosition = getIntent().getIntExtra("buttonPosition", 0);

        // The screen rotates with the sensor only when the caller passes allow_rotation as true;
        // otherwise it is locked to portrait.
        if (getIntent().getBooleanExtra("allow_rotation", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        binding.closeButtonIcon.setImageDrawable(getResources().getDrawable(R.drawable.menucell_icon_normalscreen));
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        // Filled here so the map is ready before onResume first uses it in applyButtonPosition.
        initButtonRules();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A View can have only one parent, so the cached WebView is detached on pause. Without
        // this, another container could not add it.
        if (WebViewCache.getInstance().getWebView() == null) {
            finish();
        } else {
            ((ViewGroup) WebViewCache.getInstance().getWebView().getParent()).removeView(WebViewCache.getInstance().getWebView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WebViewCache.getInstance().getWebView() == null) {
            finish();
        } else {
            binding.webViewContainer.addView(WebViewCache.getInstance().getWebView());
            applyButtonPosition(buttonPosition);
            // Runs after the WebView has been appended and the button placed, so the container's
            // child order changes once more.
            binding.webViewContainer.getChildAt(0).bringToFront();
        }
    }

    /**
     * False when no WebView is cached, so onBackPressed then leaves the screen normally.
     */
    public boolean canGoBack2() {
        return WebViewCache.getInstance().getWebView() != null && WebViewCache.getInstance().getWebView().canGoBack();
    }
}
