/*
 * Shows the notifications screen: it inflates a layout with a toolbar and a container, gives the
 * toolbar a localized title and an accent-tinted up arrow, and on first creation puts a
 * NotificationsFragment in the container. As a ResultListener it handles results for request code
 * 149, showing any non-empty "post_condition" text from the returned intent in a warning dialog.
 */
package com.valtevel.brasarex.ui.notifications;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.BaseActivity;
import app.binding.ActivitySurveyBinding;
import app.dialogs.DialogHelper;
import notifications.NotificationsFragment;
import app.res.attrs.DrawableLoader;
import app.whatsup.ResultListener;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

public class NotificationsActivity extends BaseActivity implements ResultListener {

    private ActivitySurveyBinding binding;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar toolbar = getSupportActionBar();
        if(toolbar != null) {
            // Zero elevation removes the toolbar's shadow.
            toolbar.setElevation(0.0F);
            toolbar.setTitle(SessionStore.getText("NOTIFICATIONS"));
            // If the drawable cannot be loaded this returns null and the default up indicator is
            // kept.
            Drawable drawable = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if(drawable != null) {
                // SRC_ATOP paints the accent color over only the drawable's opaque pixels, keeping
                // its shape.
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                toolbar.setHomeAsUpIndicator(drawable);
            }
            toolbar.setHomeButtonEnabled(true);
            toolbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        // Only on first creation; after a recreation the fragment manager restores the fragment,
        // so adding it again would create a duplicate.
        if(savedInstanceState == null) {
            NotificationsFragment notificationsFragment = NotificationsFragment.newInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.container, notificationsFragment).commit();
        }
    }

    @Override
    public void onResultReceived(int requestCode, Intent data) {
        // Any other request code, or a null intent, is ignored.
        if(requestCode == 149 && data != null) {
            String postCondition = data.getStringExtra("post_condition");
            // TextUtils.isEmpty is true for both null and "", so a missing extra shows no dialog.
            if(!TextUtils.isEmpty(postCondition)) {
                DialogHelper.showMessage(this, SessionStore.getText("WARNING"), postCondition);
            }
        }
    }
}
