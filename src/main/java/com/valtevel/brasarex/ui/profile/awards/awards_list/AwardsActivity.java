/*
 * Shows the awards categories screen under a collapsing toolbar, with its items drawn in a
 * GridLayout built at runtime. An AwardsCategoriesPresenter is created with this activity and the
 * intent, either at once or, when the intent has start_animated, after the shared-element enter
 * transition ends. Its callbacks build the grid in showEmptyState, then add one cell per item
 * through showDetail, which uses the width and column count stored there. Coin callbacks set up
 * the action button and coin row. A purchase result opens AwardsDetailActivity and returns here
 * only on the admin path.
 */
package com.valtevel.brasarex.ui.profile.awards.awards_list;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.ui.profile.awards.awards_assign.AwardsAssignActivity;
import com.valtevel.brasarex.ui.profile.awards.awards_detail.AwardsDetailActivity;
import com.valtevel.brasarex.ui.profile.awards.catalog_tabs.TabsCatalogActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.ImageLoader;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.binding.ListAwardsBinding;
import app.mvp.contracts.AwardsCategoriesView;
import app.mvp.contracts.CoinView;
import menu2.OptionItem;
import screen.ScreenUtils;
import views.OptionItemView;

public class AwardsActivity extends BaseActivity implements CoinView
{
    private ListAwardsBinding binding;
    private AwardsCategoriesView listView;

    private int gridWidth;
    /**
     * Set in showEmptyState together with the grid, and read in showDetail to size each cell.
     */
    private int columnCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window requirement must be called before setContentView
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        binding = ListAwardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.setSupportActionBar( binding.toolbar );

        showTitle(SessionStore.getText("PROFILE_AWARDS"));

        // With start_animated, the presenter is created only after the enter transition ends, so
        // listView stays null until then; collapseToolbar checks for that.
        if( getIntent().hasExtra( "start_animated" ) )
        {
            final Transition sharedEnter =  getWindow().getSharedElementEnterTransition();
            sharedEnter.addListener( new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Creation is posted to the main looper with a 1 ms delay so it runs after
                    // this callback returns, and the listener removes itself so it fires only
                    // once.
                    new Handler( Looper.getMainLooper() ).postDelayed( this::initPresenter, 1 );
                    sharedEnter.removeListener( this );
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }

                private void initPresenter()
                {
                    listView = new AwardsCategoriesPresenter( AwardsActivity.this, getIntent() );
                }
            } );
        }
        else
        {
            listView = new AwardsCategoriesPresenter( AwardsActivity.this, getIntent() );
        }

        binding.actionButton.setColorButton(getResources().getColor(R.color.profile_award_p));
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
       if( item.getItemId() == android.R.id.home )
       {
           // The header is cleared first, and supportFinishAfterTransition then runs the exit
           // transition instead of a plain finish.
           collapseToolbar();
           supportFinishAfterTransition();
           return true;
        }
        return super.onOptionsItemSelected( item );
    }


    @Override
    public void onBackPressed()
    {
        collapseToolbar();
        super.onBackPressed();
    }

    // Makes the header transparent and hides the toolbar before the exit transition
    private void collapseToolbar()
    {
        // Acts only once the presenter exists and reports an empty list; otherwise the toolbar is
        // left as it is. Here the arrow is tinted with the accent color instead of white.
        if( listView != null && listView.isEmpty() )
        {
            Drawable backArrow = ResourcesCompat.getDrawable( getResources(), 2131231384, null );
            if( backArrow != null ) {
                backArrow.setColorFilter( CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP );
            }

            ActionBar actionBar = this.getSupportActionBar();
            if( actionBar != null )
            {
                actionBar.setHomeAsUpIndicator( backArrow );
                binding.toolbarLayout.setStatusBarScrimColor( ContextCompat.getColor( getContext(), R.color.transparent ) );
                binding.toolbarLayout.setContentScrimColor( ContextCompat.getColor( getContext(), R.color.transparent ) );
                binding.toolbar.setVisibility( View.GONE );
                binding.actionButton.setVisibility( View.GONE );
            }
        }
    }
    /**
     * ************************************************
     *  VIEW IMPLEMENTATIONS                          *
     * ************************************************
     */

    @Override
    public void showMessage(String message)
    {
        setLoadingMessage( message );
        showLoadingDialog();
    }


    @Override
    public void showPurchaseResult(String productDescription, int purchasedItemId, String profileId, String fullName, boolean showAdmin) {
        Intent intent = new Intent(this, AwardsDetailActivity.class );

        // AwardsDetailActivity receives the purchased item id, the description as name, the
        // profile id and the full name.
        intent.putExtra( "identifier", purchasedItemId );
        intent.putExtra( "name", productDescription );
        intent.putExtra( "profile_id", profileId );
        intent.putExtra( "full_name", fullName );

        // On the admin path the detail is launched for a result and this screen stays; otherwise
        // the detail starts and this activity finishes, so back does not return here.
        if( showAdmin ) {
            launcher.launch(intent, result -> onScrollRefresh((ActivityResult) result));
        }
        else {

            startActivity( intent );
            AwardsActivity.this.finish();
        }
    }

    private void onScrollRefresh( ActivityResult result)
    {
        // Result code 0 is Activity.RESULT_CANCELED, the code an activity returns when it sets
        // none; in that case the list is told to show its empty view.
        if( result.getResultCode() == 0 )
        {
            listView.showEmptyView();
        }
    }

    @Override
    public void showDetail(OptionItem item, int position)
    {
        // The grid is found by the id that showEmptyState gave it, so that method must run before
        // any cell is added.
        GridLayout grid = binding.getRoot().findViewById(16468461);
        // Reuses a child whose view id equals position; otherwise a new item view is created.
        OptionItemView view = grid.findViewById(position);
        if(view == null) {
            view = new OptionItemView(getContext());
        }

        view.bind(item);
        // Each cell is one column wide with wrapped height: a 1044 px grid with 2 columns gives
        // 522 px cells.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gridWidth/columnCount, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        grid.addView(view);


    }

    @Override
    public void showEmptyState()
    {
        GridLayout grid = binding.getRoot().findViewById(16468461);
        // The grid is built only once; if it already exists, this method changes nothing.
        if(getContext() != null && grid == null)
        {
            binding.containerList.removeAllViews();
            // The screen width minus 12dp: 1080 px minus 36 px at density 3 gives 1044 px.
            gridWidth = ScreenUtils.getScreenWidth(this) - ContextUtils.dpToPx(12);
            columnCount = computeColumns(gridWidth);
            grid = new GridLayout(AwardsActivity.this);
            grid.setColumnCount(columnCount);
            grid.setRowCount(2);
            // The id lets showDetail and hideLoading find this grid later.
            grid.setId(16468461);
            binding.containerList.addView(grid);
        }
    }

    private int computeColumns(int width) {
        // Three columns only when the grid is wider than 350dp; at density 3, 1044 px is below
        // 1050 px, so that grid gets 2.
        if(getContext() != null && width > ContextUtils.dpToPx(350))
            return 3;
        return 2;
    }


    @Override
    public void showTitle(String catalogName) {

        Drawable backArrow = ResourcesCompat.getDrawable( getResources(), 2131231384, null );

        if( backArrow != null ) {
            backArrow.setColorFilter( ContextCompat.getColor( this, R.color.white_100 ), PorterDuff.Mode.SRC_ATOP );
        }

        ActionBar actionBar = this.getSupportActionBar();
        if( actionBar != null )
        {
            actionBar.setHomeAsUpIndicator( backArrow );
            actionBar.setDisplayShowHomeEnabled( true );
            actionBar.setDisplayHomeAsUpEnabled( true );
            // The app bar background must be a GradientDrawable; it is recolored in place to a
            // bottom-left to top-right gradient from the primary to the secondary award color.
            GradientDrawable gradientDrawable = (GradientDrawable) binding.appBar.getBackground();
            gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
            gradientDrawable.setColors(new int[]{getResources().getColor(R.color.profile_award_p), getResources().getColor(R.color.profile_award_s)});
            setupToolbar( binding.toolbar );
        }

        binding.toolbarLayout.setCollapsedTitleTextColor( ContextCompat.getColor( this, R.color.white_100 ) );
        binding.toolbarLayout.setExpandedTitleColor( ContextCompat.getColor( this, R.color.white_100 ) );
        binding.toolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.profile_award_p));
        binding.toolbarLayout.setContentScrimColor(getResources().getColor(R.color.profile_award_p));
        binding.toolbarLayout.setTitle(catalogName);

    }



    @Override
    public void showCoinInfo(Coin coin, String profileId, String fullName, String title)
    {
        // Returns before touching the button when the coin has no icon or no plural name, so the
        // button keeps its earlier visibility.
        if (TextUtils.isEmpty(coin.getCoinIcon()) || TextUtils.isEmpty(coin.getCoinNamePlural())) return;

        binding.actionButton.setVisibility(View.VISIBLE);

        Intent intent = new Intent(this, AwardsAssignActivity.class);
        intent.putExtra("awards_coins", coin);
        intent.putExtra("user_id", profileId);
        intent.putExtra("name", fullName);

        binding.actionButton.setText(title);
        // The intent is captured once; showConfirmation can later replace this listener on the
        // same button.
        binding.actionButton.setClickListener(v -> AwardsActivity.this.startIntent(intent, v));
    }

    private void startIntent(Intent intent, View v) {
        startActivity(intent);
    }

    @Override
    public void showConfirmation(String coinImage, String coinName, String title, boolean isAdmin) {

        // The coin row appears only when both the image and the name are present.
        if (!TextUtils.isEmpty(coinImage) && !TextUtils.isEmpty(coinName)) {
            binding.layoutCoin.setVisibility(View.VISIBLE);
            binding.coinName.setText(coinName);
            ImageLoader.getRequestManager(this).load(coinImage).into(binding.coinImage);

        }
        // Only admins get the button, and for them it opens the catalog.
        if (isAdmin){
            binding.actionButton.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, TabsCatalogActivity.class);
            binding.actionButton.setText(title);
            binding.actionButton.setClickListener(v -> AwardsActivity.this.startCatalog(intent, v));
        }


    }

    private void startCatalog(Intent intent, View v) {
        startActivity(intent);
    }

    @Override
    public void errorService(HappyException e)
    {
        handleError(e);
    }


    @Override
    public void finishLoading()
    {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showLoading() {
        // Collapses the app bar without animation and stops the nested scroll view from driving
        // it.
        binding.appBar.setExpanded(false, false);
        ViewCompat.setNestedScrollingEnabled( binding.nestedScroll, false );
    }

    @Override
    public void hideLoading() {
        GridLayout grid = binding.getRoot().findViewById(16468461);
        // Empties the grid's cells but keeps the grid; the grid must already exist.
        grid.removeAllViews();
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
