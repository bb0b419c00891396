/*
 * Hosts the group settings fragment for the area passed in the "area" intent extra. The toolbar
 * shows the localized "SETTINGS" title and a back arrow tinted with the accent colour, and
 * onResume tints the arrow again on every resume.
 */
package com.valtevel.brasarex.ui.personal_groups.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.base.BaseActivity;
import app.binding.ActivitySurveyBinding;
import app.groups.settings.GroupSettingsFragment;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

public class SettingsGroupActivity extends BaseActivity {

    private ActivitySurveyBinding binding;
    private CompanyArea area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        // If the extra is missing this is null, and it is passed to the fragment as it is.
        area = (CompanyArea) getIntent().getSerializableExtra("area");
        GroupSettingsFragment settingsGroupFragment = GroupSettingsFragment.newInstance(area, null);

        // Added only on first creation. After recreation the fragment manager restores the
        // fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, settingsGroupFragment).commit();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(SessionStore.getText("SETTINGS"));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_left);
            drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Zero elevation removes the toolbar shadow.
            actionBar.setElevation(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // Re-tinting on each resume picks up the current CommonUtils.accentColor value.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_left);
            drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            bar.setHomeAsUpIndicator(drawable);
        }
    }
}
