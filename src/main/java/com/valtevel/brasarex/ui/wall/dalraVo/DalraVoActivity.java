/*
 * Hosts a DalraVo fragment for one category within a company area, under a toolbar with a custom
 * title view. onCreate takes the category and the area from the intent extras. When a non-zero
 * categoryId extra and a login response are both present, it looks both up from the logged-in
 * company instead. Only when both are found does it set the toolbar through setupActionBar and add
 * the fragment; otherwise the container stays empty. setupActionBar can run more than once, so it
 * removes the previous custom view before installing a new one.
 */
package com.valtevel.brasarex.ui.wall.dalraVo;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.binding.ActivitySurveyBinding;
import compat.ColorHelper;
import app.dalravo.DalraVoFragment;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

public class DalraVoActivity extends BaseActivity {
    /**
     * View binding inflated in onCreate. onCreate uses its fragmentContainer and setupActionBar
     * uses its toolbar.
     */
    private ActivitySurveyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Category category = (Category) getIntent().getSerializableExtra("category");
        CompanyArea company = (CompanyArea) getIntent().getSerializableExtra("compary_area");
        String externalId = getIntent().getStringExtra("external_id");
        // 0 is the default when the extra is absent and means no id, so the two extras above are
        // used as they are.
        int categoryId = getIntent().getIntExtra("categoryId", 0);

        ResponseLogin resp = ResponseLogin.getInstance(getApplicationContext());

        // A non-zero id overrides both extras, even when they were passed. For categoryId 12 the
        // area is the group holding category "12" and the category is read from that area. If no
        // group matches, both end up null and no fragment is added.
        if (resp != null && categoryId != 0) {
            company = resp.getCompany().getGroupByCategoryId(String.valueOf(categoryId));
            category = company != null ? company.findCategoryById(String.valueOf(categoryId)) : null;
        }

        if (category != null && company != null) {
            // A non-empty external_id replaces the category's own value before the category is
            // handed to the fragment.
            if (!TextUtils.isEmpty(externalId)) category.setExternalId(externalId);
            setupActionBar(category.getName(), category.getImage(), category.getProviderIcon());
            DalraVoFragment fragment = DalraVoFragment.newInstance(category, company, false);
            // The fragment is added, not replaced, into the binding's container.
            getSupportFragmentManager().beginTransaction().add(binding.fragmentContainer.getId(), fragment).commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setupActionBar(String categoryName, String imgBadge, String imgProvider) {

        LayoutInflater mInflater = getLayoutInflater();
        // Inflated with no parent, so it has no layout params until setCustomView attaches it.
        View mCustomView = mInflater.inflate(R.layout.action_bar_documentary_area, null);
        ImageView imgHeader = mCustomView.findViewById(R.id.logo);
        TextView lblTitle = mCustomView.findViewById(R.id.title);
        ImageView imgProviderIcon = mCustomView.findViewById(R.id.provider);
        LinearLayout ll_container_logo_action_bar = mCustomView.findViewById(R.id.layout_logo);

        GlideUtils.getRequestManager(getApplicationContext()).load(ImageUrlUtils.buildImageUrl(imgBadge, "66x66")).into(imgHeader);
        // SRC_ATOP paints every opaque pixel of the badge white, so only its shape remains.
        imgHeader.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        lblTitle.setText(categoryName);

        GlideUtils.getRequestManager(getApplicationContext()).load(ImageUrlUtils.buildImageUrl(imgProvider, "66x66")).into(imgProviderIcon);


        // The cast needs the layout_logo background to be a GradientDrawable; any other drawable
        // type throws here.
        GradientDrawable logoBackground = (GradientDrawable) ll_container_logo_action_bar.getBackground();
        logoBackground.setColorFilter(CommonUtils.accentColor,PorterDuff.Mode.SRC_ATOP);

        // Each load of the area sets the bar up again: the custom view of the last setup leaves the
        // toolbar first, or the toolbar keeps every setup's title side by side.
        if (getSupportActionBar() != null && getSupportActionBar().getCustomView() != null) {
            binding.toolbar.removeView(getSupportActionBar().getCustomView());
        }

        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setCustomView(mCustomView);
            Drawable upArrow = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (upArrow != null) {
                upArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setSubtitle(null);
            // With custom display on and title display off, the inflated view is the only title
            // shown; the subtitle is cleared as well.
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            actionBar.setElevation(0);
        }
    }
}
