/*
 * Drives the award-categories screen for one profile. The constructor creates an
 * AwardsListPresenter as its data source, registers itself with it, caches the logged-in user,
 * reads the launching Intent and then requests data for the chosen profile id. When categories
 * arrive in showCategories, they are stored and used to set the title and the coin panel, and then
 * either to jump straight into the only category or to build a clickable list. profileId, fullName
 * and awardsCategories are the state these steps share.
 */
package com.valtevel.brasarex.ui.profile.awards.awards_list;

import android.content.Intent;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.AwardType;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.dto.response.ResponseAwardsCategories;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import menu2.OptionItem;

import app.mvp.contracts.AwardsCategoriesView;
import app.mvp.contracts.CoinView;
import app.mvp.contracts.LoginView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

class AwardsCategoriesPresenter implements AwardsCategoriesView {
    private final CoinView view;
    private final LoginView dataSource;

    private String profileId = "";
    private String fullName = "";
    private String identifier;
    private boolean optionMode = false;

    /**
     * Stays -1 unless the plain profile branch of readIntent finds an award_type extra; isEmpty
     * reports true while it is -1.
     */
    private int awardTypeId = -1;
    /**
     * Null until showCategories stores it; showCoinInfo and loadAwardTypes dereference it, so they
     * are called only from there.
     */
    private ResponseAwardsCategories awardsCategories;
    private final ResponseLogin userData;


    public AwardsCategoriesPresenter(CoinView view, Intent intent) {
        this.view = view;

        this.dataSource = new AwardsListPresenter(view.getContext());

        dataSource.attachView(this);
        // Read before readIntent, whose identifier branch copies this user's id into profileId.
        this.userData = dataSource.getUserData();

        readIntent(intent);


        // Requests data for whichever id readIntent settled on, which stays an empty string if the
        // identifier branch found no logged-in user.
        dataSource.onTokenReceived(profileId);

    }

    private void loadAwardTypes() {
        ArrayList<AwardType> awardTypes = awardsCategories.getTypes();
        // A single award type is opened directly instead of listing it
        if (awardTypes.size() == 1) {
            view.showPurchaseResult(awardTypes.get(0).getName(), awardTypes.get(0).getType(), profileId, fullName, false);
            return;
        }
        addAwardTypes(awardTypes);
    }

    /**
     * A count of exactly 1 keeps the raw digit and the singular name; anything else, including 0,
     * uses the locale number format and the plural name, e.g. 1500 becomes 1,500 plus the plural
     * in an English locale.
     */
    private String formatCoins(int amount, Coin coin) {
        StringBuilder builder = new StringBuilder();
        if (amount == 1) {
            builder.append(amount);
            builder.append(" ");
            builder.append(coin.getCoinName());
        } else {
            builder.append(NumberFormat.getNumberInstance(Locale.getDefault()).format(amount));
            builder.append(" ");
            builder.append(coin.getCoinNamePlural());
        }
        return builder.toString();
    }

    private void showTitle() {
        view.showTitle(SessionStore.getText("PROFILE_AWARDS_OF") + " " + fullName);
    }

    /**
     * True only with a cached login whose id equals profileId, so someone else's profile or an
     * unresolved id returns false.
     */
    private boolean isOwnProfile() {
        ResponseLogin login = userData;
        return login != null && login.getId().equals(profileId);
    }

    /**
     * clickedView is not used; unlike the single-type jump in loadAwardTypes, this passes true as
     * the last argument.
     */
    private void onAwardTypeClick(AwardType awardType, View clickedView) {
        view.showPurchaseResult(awardType.getName(), awardType.getType(), profileId, fullName, true);
    }

    /**
     * showEmptyState and hideLoading run before the loop, so an empty list leaves just that state;
     * each type then becomes an OptionItem whose click lambda captures that type.
     */
    private void addAwardTypes(ArrayList<AwardType> awardTypes) {
        view.showEmptyState();
        view.hideLoading();
        for (AwardType awardType : awardTypes) {
            OptionItem item = new OptionItem(awardType.getName(), awardType.getImage(), R.color.white_100, 0,
                    clickedView -> onAwardTypeClick(awardType, clickedView));
            view.showDetail(item, awardType.getType());
        }
    }

    /**
     * Picks at most one panel. On your own profile, a positive total shows the coin count and the
     * exchange prompt, e.g. 3 gives 3 plus the plural. On your own profile with zero coins and the
     * catalog enabled, only the catalog prompt is shown. On another profile that may be assigned
     * awards, the assign action is shown. In any other case nothing is shown.
     */
    private void showCoinInfo() {
        if (isOwnProfile()) {
            if (awardsCategories.getTotalAwards() > 0) {
                String coinText = formatCoins(awardsCategories.getTotalAwards(), awardsCategories.getCoin());
                view.showConfirmation(awardsCategories.getCoin().getCoinIcon(), coinText,
                        CommonUtils.replacePlaceholderX(SessionStore.getText("EXCHANGE_COINS"),
                                awardsCategories.getCoin().getCoinNamePlural()), true);
                return;
            }
            if (awardsCategories.isCatalogEnabled()) {
                view.showConfirmation("", "", SessionStore.getText("SEE_CATALOG"), true);
                return;
            }
        } else if (!isOwnProfile() && awardsCategories.isCanAssignAwards()) {
            view.showCoinInfo(awardsCategories.getCoin(), profileId, fullName, SessionStore.getText("ASSIGN_AWARD"));
        }
    }

    /**
     * Extras are checked in priority order and each branch returns, so an Intent carrying option
     * ignores every other extra; only the last branch sets awardTypeId and fullName, leaving the
     * title suffix empty otherwise.
     */
    private void readIntent(Intent intent) {
        if (intent.hasExtra("option")) {
            profileId = intent.getStringExtra("option");
            view.showLoading();
            optionMode = true;
            return;
        }
        if (intent.hasExtra("identifier")) {
            identifier = intent.getStringExtra("identifier");
            ResponseLogin login = userData;
            if (login != null) {
                profileId = login.getId();
            }
            return;
        }
        profileId = intent.getStringExtra("profile_id");
        awardTypeId = intent.getIntExtra("award_type", -1);
        fullName = intent.getStringExtra("full_name");
    }

    @Override
    public boolean isEmpty() {
        return awardTypeId == -1;
    }

    /**
     * Stores the response first because the render steps read the field; showCoinInfo runs before
     * loadAwardTypes, so the panel is set even when a single type jumps straight on.
     */
    @Override
    public void showCategories(ResponseAwardsCategories awardsCategories) {
        this.awardsCategories = awardsCategories;
        view.finishLoading();
        showTitle();
        showCoinInfo();
        loadAwardTypes();
    }

    @Override
    public void showEmptyView() {
        // Repeats the initial request for the same profile id.
        dataSource.onTokenReceived(profileId);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // Only the message is passed on to the view.
        view.showLoading(message);
    }
}
