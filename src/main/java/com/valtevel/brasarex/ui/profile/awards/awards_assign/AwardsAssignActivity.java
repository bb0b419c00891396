/*
 * Hosts the award-assignment screen as the passive view of an AwardsAssignPresenter. onCreate
 * inflates the layout and styles the toolbar, then hands the launching intent to the presenter and
 * starts it. The presenter calls back to install the list adapter, expand or collapse groups, show
 * the hint and the loading dialog, and ask for confirmation. A yes in that dialog goes to the
 * presenter's confirmAssign and pull-to-refresh goes to its onRefresh, so the presenter holds the
 * state and this class only renders it.
 */
package com.valtevel.brasarex.ui.profile.awards.awards_assign;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

import adapters.AwardsAssignAdapter;
import assign.AwardsAssignPresenter;
import assign.AwardsAssignPresenterImpl;
import assign.AwardsAssignView;
import app.base.BaseActivity;
import app.binding.AwardsAssignBinding;
import app.dialogs.DialogHelper;

public class AwardsAssignActivity extends BaseActivity implements AwardsAssignView {

    private AwardsAssignBinding binding;
    private AwardsAssignPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupToolbar and before the presenter starts, because the
        // toolbar setup and every view callback read its views.
        binding = AwardsAssignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(SessionStore.getText("ASSIGN_AWARD"));
        presenter = new AwardsAssignPresenterImpl(this, getIntent());

        presenter.start();
    }

    private void setupToolbar(String title) {
        this.setSupportActionBar(binding.toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The loaded drawable becomes the up indicator; if it resolves to null, the default
            // indicator stays.
            Drawable back = AppCompatResources.getDrawable(this, 2131231384);

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is wrapped in an HTML font tag carrying the white color's hex value, so it
            // renders white on the colored bar.
            actionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + title + "</font>"));

            if (back != null) {
                back.setColorFilter(ContextCompat.getColor(AwardsAssignActivity.this, R.color.white_100),
                        PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(back);
            }

            // Masking with 0xFFFFFF drops the alpha byte before formatting, so a resource color
            // 0x80C62828 becomes "#c62828" and the bar background is drawn opaque.
            String colorBg = String.format("#%06x",
                    (0xFFFFFF & ContextCompat.getColor(this, R.color.profile_award_p)));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorBg)));
            setStatusBarColor(getResources().getColor(R.color.profile_award_p));
        }
    }

    @Override
    public void showAdapter(AwardsAssignAdapter adapter) {
        binding.awardsList.setAdapter(adapter);
        binding.swipeRefresh.setColorSchemeColors(CommonUtils.accentColor, CommonUtils.textColor, CommonUtils.outlineColor);
        // Refreshing is left to the presenter; finishLoading is what stops the spinner afterwards.
        binding.swipeRefresh.setOnRefreshListener(presenter::onRefresh);
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }

    @Override
    public void finishLoading()
    {
        // Clears both the modal loading dialog and the swipe spinner, so one call ends either kind
        // of loading.
        hideLoadingDialog();

        if( binding.swipeRefresh.isRefreshing() ) {
            binding.swipeRefresh.setRefreshing( false );
        }
    }

    @Override
    public Context getContext() {
        // Hands out the application context rather than this activity.
        return getApplicationContext();
    }


    @Override
    public void showAssignSuccess() {
        DialogHelper.showConfirmDialogCancelable(this,
                SessionStore.getText("ASSIGN_AWARD"),
                SessionStore.getText("ASSIGN_AWARD_COMPLETED"),
                SessionStore.getText("ACCEPT"),
                (di, which) -> {},
                true);
    }

    @Override
    public void showAssignConfirmation(String awardName, String userName) {
        DialogHelper.showConfirmWithCancel(this, SessionStore.getText("ASSIGN_AWARD"),
                CommonUtils.replacePlaceholdersXY(SessionStore.getText("ASSIGN_AWARD_CONFIRMATION"), userName, awardName),
                SessionStore.getText("YES"),
                SessionStore.getText("NO"),
                this::onAssignConfirmed
        );
    }

    private void onAssignConfirmed(DialogInterface dialog, int which) {
        // The assignment is only sent from here, after the user taps yes.
        presenter.confirmAssign();
    }

    @Override
    public void expandGroups(int groups) {
        // Expands groups 0 to groups-1; a count of zero or less expands none.
        for( int i = 0; i < groups; i++ )
        {
            binding.awardsList.expandGroup( i );
        }
    }

    @Override
    public void expandGroup( int groupIndex )
    {
        binding.awardsList.expandGroup( groupIndex );
    }

    @Override
    public void collapseGroup(int groupPosition) {
        binding.awardsList.collapseGroup(groupPosition);
    }

    @Override
    public void showMessage(String message)
    {
        // Messages go through the loading dialog, so they stay until finishLoading hides it.
        setLoadingMessage( message );
        showLoadingDialog();
    }

    @Override
    public void showSelectAwardHint(String userName) {
        binding.description.setText(CommonUtils.replacePlaceholderX(SessionStore.getText("SELECT_AWARD_TO_ASSIGN"), userName));
    }
}
