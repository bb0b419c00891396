/*
 * onCreate binds the pager, the page indicator and the empty label, sets the translated empty
 * text, and wires the close button and page changes. Only then does it build the presenter from
 * the intent and call refreshView. The presenter answers through showProfile, setProgressVisible
 * and setEmptyVisible. Each showProfile puts in a new pager adapter sized to the screen width and
 * redraws the "page/total" indicator.
 */
package com.valtevel.brasarex.ui.profile.detail_option.detail_card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.profile.ProfileCardPagerAdapter;
import app.profile.ProfileCardPresenter;
import app.profile.ProfileView;
import screen.ScreenUtils;

/**
 * The user's cards (identification, access codes), one a page, opened from the profile or its
 * launcher shortcut ("profile_id"). The cached profile shows at once; the server's copy replaces it
 * when it differs.
 */
public class ProfileCardActivity extends BaseActivity implements ProfileView {
    private ProfileCardPresenter presenter;
    private ViewPager pager;
    private TextView indicator;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_card);
        pager = findViewById(R.id.profile_card_pager);
        indicator = findViewById(R.id.profile_card_indicator);
        emptyView = findViewById(R.id.profile_card_empty);
        emptyView.setText(SessionStore.getText("NO_CARDS"));
        findViewById(R.id.profile_card_close).setOnClickListener(v -> finish());
        // Swipes keep the indicator in step with the page shown.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });

        presenter = new ProfileCardPresenter(this, getIntent());
        presenter.refreshView();
    }

    private void showPage(int position) {
        // Before the first showProfile there is no adapter, so the indicator is left untouched.
        if (pager.getAdapter() != null) {
            // position starts at 0, so the first of 3 cards shows "1/3".
            indicator.setText((position + 1) + "/" + pager.getAdapter().getCount());
        }
    }

    @Override
    public void showProfile(ResponseProfile profile) {
        // A fresh adapter replaces the earlier one, and the indicator is then redrawn against the
        // new card count.
        pager.setAdapter(new ProfileCardPagerAdapter(this, profile, ScreenUtils.getScreenWidth(this)));
        showPage(pager.getCurrentItem());
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Progress is shown through the page indicator view itself; there is no separate spinner
        // here.
        indicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The empty label and the pager are never visible together.
        pager.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void errorService(HappyException exception) {
        hideLoadingDialog();
        handleError(exception);
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
