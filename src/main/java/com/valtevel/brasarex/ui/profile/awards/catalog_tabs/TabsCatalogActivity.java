/*
 * Hosts the awards catalog behind two tabs, with a coin badge in the action bar. onCreate inflates
 * the layout before creating the presenter, because the presenter's constructor immediately calls
 * addTab and setupTabs on this activity. Selecting a tab stores the tab's tag id in
 * catalogTabIndex and swaps in a fresh CatalogFragment built from it and given this activity.
 * setCoin stores a coin and balance and invalidates the menu, so onPrepareOptionsMenu redraws the
 * badge from those fields.
 */
package com.valtevel.brasarex.ui.profile.awards.catalog_tabs;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import app.awards2.CatalogFragment;

import databinding.ActivityTabsCatalogBinding;

import java.text.NumberFormat;
import java.util.Locale;

public class TabsCatalogActivity extends BaseActivity implements CatalogTabsView {

    private ActivityTabsCatalogBinding binding;
    private CatalogTabsPresenter presenter;

    /**
     * Holds the selected tab's tag id (1001 or 1002 as added by the presenter), not its position;
     * showFragment hands it to CatalogFragment.
     */
    private int catalogTabIndex;
    private CatalogFragment tabFragment;

    private Coin coin;

    /**
     * Balance shown in the badge; coin stays null until setCoin, and the badge is not filled
     * before then.
     */
    private int coinValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTabsCatalogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new CatalogTabsPresenterImpl(this);

        setupToolbar();

    }

    private void setupToolbar () {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is wrapped in an HTML font tag so it renders in the white resource colour.
            actionBar.setTitle(Html.fromHtml("<font color='" +
                    CommonUtils.getHexColor(this, R.color.white_100) +
                    "'>" + SessionStore.getText("AWARDS_CATALOG") + "</font>"));
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);

            String stringColor;
            // Masking with 0x00ffffff drops the alpha byte, and the six-digit string parses back
            // as fully opaque, e.g. 0x803366CC becomes #3366cc.
            int strokeColor = ContextCompat.getColor(this, R.color.profile_award_p) & 0x00ffffff; //remove alpha
            stringColor = String.format("#%06x", strokeColor);

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringColor)));
            setStatusBarColor(getResources().getColor(R.color.profile_award_p));
        }
    }

    private void showFragment() {
        // A new fragment is created on every selection and replaces whatever sits in the
        // container.
        tabFragment = CatalogFragment.newInstance(catalogTabIndex);
        tabFragment.setActivity(this);
        if (isActivityAlive()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentWallNotif, tabFragment);
            // commit throws IllegalStateException once the activity's state has been saved; the
            // exception is logged and the swap is skipped instead of crashing.
            try {
                transaction.commit();
            } catch (IllegalStateException exception) {
                Logger.error("TabsCatalogActivity", "transaction", exception);
            }
        }
    }

    public void setCoin(Coin coin, int coinValue) {
        this.coin = coin;
        this.coinValue = coinValue;
        // Makes onPrepareOptionsMenu run again so the badge reflects the new coin and balance.
        invalidateOptionsMenu();
    }


    //region View Interface
    @Override
    public void addTab(int position, String tabName, int id) {
        TabLayout.Tab tab = binding.content.tabLayout.newTab();
        tab.setTag(id);
        tab.setText(tabName);
        // Passing false keeps the tab unselected, so selection first happens in setupTabs after
        // the listener exists.
        binding.content.tabLayout.addTab(tab, position, false);
    }

    @Override
    public void setupTabs() {
        binding.content.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.profile_award_p));
        binding.content.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.neutral_secondary),
                getResources().getColor(R.color.profile_award_p));
        binding.content.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                           @Override
                           public void onTabSelected(TabLayout.Tab tab) {
                               catalogTabIndex = (Integer) tab.getTag();
                               showFragment();
                           }

                           @Override
                           public void onTabUnselected(TabLayout.Tab tab) {

                           }

                           @Override
                           public void onTabReselected(TabLayout.Tab tab) {
                           }
                       });
        // Selecting tab 0 after registering the listener fires onTabSelected, which loads the
        // first fragment; reselecting a tab does nothing.
        binding.content.tabLayout.getTabAt(0).select();
    }

    public void selectMyExchangesTab() {
        // Index 1 is the exchanges tab added by the presenter; selecting it replaces the fragment
        // through the same listener.
        binding.content.tabLayout.getTabAt(1).select();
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
        // Returns the application context rather than the activity; getActivity supplies the
        // activity itself.
        return this.getApplicationContext();
    }
    //endregion

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coin, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem showCoin = menu.findItem(R.id.menu_coin);

        LinearLayout layoutCoin = (LinearLayout) showCoin.getActionView()
                .findViewById(R.id.layout_coin);

        ImageView coinIcon = (ImageView) showCoin.getActionView().
                findViewById(R.id.coin_image);
        TextView coinBalance = (TextView) showCoin.getActionView().
                findViewById(R.id.coin_value);

        // Until setCoin supplies a coin, the badge stays as inflated.
        if(coin != null) {

            ImageLoader.getRequestManager(getApplicationContext())
                    .load(coin.getCoinIcon())
                    .into(coinIcon);

            // A balance of 12500, for example, shows as 12,500 in an English locale.
            coinBalance.setText(String.valueOf(NumberFormat.getNumberInstance(Locale.getDefault())
                    .format(coinValue)));

            // Only a zero balance makes the badge clickable. The click opens a how-to-get-coins
            // dialog whose body is the coin's own info text when present, otherwise the template
            // filled with the plural coin name. Any other balance clears the listener.
            if (coinValue == 0) {
                layoutCoin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String bodyText = CommonUtils.replacePlaceholderX(SessionStore.getText("STRIEVE_AWARDS")
                                , coin.getCoinNamePlural());

                        if (!TextUtils.isEmpty(coin.getCoinInfoText())) {
                            bodyText = coin.getCoinInfoText();
                        }

                        DialogHelper.showInfoDialog(TabsCatalogActivity.this,
                                CommonUtils.replacePlaceholderX(SessionStore.getText("HOW_TO_GET_COINS"), coin.getCoinNamePlural()),
                                bodyText,
                                coin.getCoinIcon(),
                                SessionStore.getText("UNDERSTOOD"),
                                getResources().getColor(R.color.profile_award_p),
                                null);
                    }
                });
            } else {
                layoutCoin.setOnClickListener(null);
            }

        }

        return result;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
