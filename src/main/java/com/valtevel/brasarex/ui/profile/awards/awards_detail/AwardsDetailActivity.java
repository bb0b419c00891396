/*
 * Shows a user's awards either as one award detail or as tabs, each tab holding an AwardsFragment
 * built from a bundle the presenter supplies. onCreate creates an AwardsPresenter from the
 * launching intent and asks it to load. The presenter then calls back to set the title, add and
 * show tabs or show a single detail, and set up the bottom button. The selected tab's tag is kept
 * in index, which showTab passes back to the presenter to get that tab's bundle. The one bottom
 * button opens either the coin catalog or AwardsAssignActivity, whichever callback set it last.
 */
package com.valtevel.brasarex.ui.profile.awards.awards_detail;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.ui.profile.awards.awards_assign.AwardsAssignActivity;
import com.valtevel.brasarex.ui.profile.awards.catalog_tabs.TabsCatalogActivity;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.SessionStore;

import awards.AwardsFragment;
import app.base.BaseActivity;
import app.binding.AwardsDetailBinding;
import app.awards.AwardsPresenter;
import app.awards.AwardsView;
import app.awards.CoinAwardsView;

public class AwardsDetailActivity extends BaseActivity implements CoinAwardsView
{
    private AwardsDetailBinding binding;
    /**
     * ************************************************
     *  PRIVATE VARIABLES                             *
     * ************************************************
     */
    private AwardsView presenter;
    private AwardsFragment currentTab;
    /**
     * Position tag of the selected tab, written by the tab listener; starts at 0 to match the
     * first tab.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        binding = AwardsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new AwardsPresenter( this, getIntent() );

        presenter.loadAwards();
    }

    @Override
    public void onBackPressed() {
        // The presenter reloads user data after the default back handling has run.
        super.onBackPressed();
        if(presenter != null)
            presenter.loadUserData();
    }

    /**
     * ************************************************
     *  VIEW IMPLEMENTATIONS                          *
     * ************************************************
     */

    @Override
    public void showName(String name) {

        // The toolbar is configured here rather than in onCreate, so the bar gets its title, white
        // up arrow and award color only once the presenter supplies the name.
        setSupportActionBar( binding.toolbar );

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            Drawable back = AppCompatResources.getDrawable(this, 2131231384);

            actionBar.setDisplayShowHomeEnabled( true );
            actionBar.setDisplayHomeAsUpEnabled( true );

            actionBar.setTitle(Html.fromHtml("<font color='" + CommonUtils.getHexColor(this, R.color.white_100) + "'>" + name + "</font>"));
            if( back != null ) {
                back.setColorFilter(ContextCompat.getColor(AwardsDetailActivity.this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(back);
            }
            String colorBg = String.format("#%06x", (0xFFFFFF & ContextCompat.getColor(this, R.color.profile_award_p)));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorBg)));

            setStatusBarColor(getResources().getColor(R.color.profile_award_p));
        }
    }

    @Override
    public void showTabs() {
        binding.tabsLayout.setVisibility(View.VISIBLE);
        binding.tabSelector.setSelectedTabIndicatorColor(getResources().getColor(R.color.profile_award_p));
        binding.tabSelector.setTabTextColors(ContextCompat.getColor(this,R.color.neutral_secondary),
                getResources().getColor(R.color.profile_award_p));

        binding.tabSelector.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the position given to addTab; a tab without a tag keeps the previous
                // index and reloads that tab.
                Integer extra = (Integer) tab.getTag();
                if (extra != null)
                    index = extra;
                showTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tabs are added unselected, so selecting the first one here fires onTabSelected and loads
        // its fragment; with no tabs added yet, getTabAt returns null and no tab fragment is
        // shown.
        TabLayout.Tab selected = binding.tabSelector.getTabAt(0);

        if( selected != null )
        {
            selected.select();
        }

    }

    @Override
    public void addTab(String name, int pos) {
        TabLayout.Tab tab = binding.tabSelector.newTab();
        // pos becomes the tag that the listener copies into index, so it must be the index
        // getAwardsBundle expects.
        tab.setTag(pos);
        tab.setText(name);
        binding.tabSelector.addTab(tab, false);
    }


    @Override
    public void showCoinsEarned(String earned, Coin coin) {
        binding.exchangeCoins.setVisibility(View.VISIBLE);
        binding.catalogButton.setVisibility(View.VISIBLE);
        binding.catalogButton.setColorButton(getResources().getColor(R.color.profile_award_p));
        binding.catalogButton.setText(CommonUtils.replacePlaceholderX(SessionStore.getText("EXCHANGE_COINS"), coin.getCoinNamePlural()));

        // This listener replaces any assign listener that showAssignDialog set on the same button.
        binding.catalogButton.setClickListener(AwardsDetailActivity.this::openCatalog);
        binding.coinName.setText(earned);

        ImageLoader.getRequestManager( this ).load( coin.getCoinIcon() ).into( binding.coinImage );
    }

    private void openCatalog(View v) {
        Intent intent = new Intent(this, TabsCatalogActivity.class);
        startActivity(intent);
    }

    /**
     * Shows no dialog: it hides the coin row and points the bottom button at AwardsAssignActivity,
     * passing the coin, profile id and full name as extras.
     */
    @Override
    public void showAssignDialog(Coin coin, String profileId, String fullName, String title) {
        binding.exchangeCoins.setVisibility(View.VISIBLE);
        binding.layoutCoin.setVisibility(View.GONE);

        // The intent is built once and captured by the listener, so every tap starts the assign
        // screen with these same extras.
        Intent intent = new Intent(this, AwardsAssignActivity.class);
        intent.putExtra("awards_coins", coin);
        intent.putExtra("user_id", profileId);
        intent.putExtra("name", fullName);

        binding.catalogButton.setVisibility(View.VISIBLE);
        binding.catalogButton.setText(title);
        binding.catalogButton.setClickListener(v -> AwardsDetailActivity.this.startIntent(intent, v));
    }

    private void startIntent(Intent intent, View v) {
        startActivity(intent);
    }

    @Override
    public void showAwardDetail(Bundle extras) {
        binding.singleTab.setVisibility( View.VISIBLE );
        currentTab = AwardsFragment.newInstance(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The single detail goes into the single_tab container, apart from the tab container that
        // showTab uses.
        transaction.replace(R.id.single_tab, currentTab);

        try{
            // commit throws IllegalStateException once the activity state has been saved; it is
            // logged instead of crashing, and the fragment is then not shown.
            transaction.commit();
        }catch (IllegalStateException e){
            AppLogger.error("ACT_AWARDS", "transaction", e);
        }
    }

    private void showTab(){
        // Does nothing without a presenter or once the activity is no longer alive.
        if (presenter == null || !isActivityAlive())return;
        // Each selection builds a new fragment from the presenter's bundle for index and replaces
        // the previous tab fragment.
        currentTab = AwardsFragment.newInstance(presenter.getAwardsBundle(index));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tab, currentTab);

        try{
            transaction.commit();
        }catch (IllegalStateException e){
            AppLogger.error("ACT_AWARDS", "transaction", e);
        }
    }

    @Override
    public void showMessage( String message )
    {
        setLoadingMessage( message );
        showLoadingDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleError(e);
    }


    @Override
    public void finishLoading() {
        hideLoadingDialog();

    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Unlike getContext, which returns the application context, this returns the activity itself.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
