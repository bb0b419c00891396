/*
 * Reads the coin, the balance and the product from the launching intent once, into final fields,
 * and draws the product straight away when both the coin and the product are there. redeem builds
 * a conversion request from the session, the product id, the app version and the language, shows
 * loading and hands the request to AwardsInfoService with this presenter as the callback. Each
 * callback ends the loading state, and then either closes the screen or passes the error on.
 */
package com.valtevel.brasarex.ui.profile.awards.detail_product;

import android.content.Intent;

import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import awards.service.AwardsInfoService;

/**
 * Shows the catalog product the screen was opened with ("coin", "total_balance",
 * "product_catalog") and exchanges it for coins; a done exchange closes the screen.
 */
class ProductDetailPresenter implements ProductDetailView, AwardsInfoService.InfoCallback {

    private final ProductDetailScreen screen;
    private final Coin coin;
    private final int balance;
    private final ProductCatalog product;

    ProductDetailPresenter(ProductDetailScreen screen, Intent intent) {
        this.screen = screen;
        // A missing "coin" or "product_catalog" extra leaves that field null. A missing
        // "total_balance" extra gives a balance of 0.
        this.coin = (Coin) intent.getSerializableExtra("coin");
        this.balance = intent.getIntExtra("total_balance", 0);
        this.product = (ProductCatalog) intent.getSerializableExtra("product_catalog");
        if (coin != null && product != null) {
            screen.showProduct(coin, balance, product);
        }
    }

    @Override
    public Coin getCoin() {
        return coin;
    }

    @Override
    public int getBalance() {
        return balance;
    }

    @Override
    public void redeem() {
        ResponseLogin login = ResponseLogin.getInstance(screen.getContext());
        // With no logged-in user or no product, redeem returns before any loading is shown or any
        // request is sent.
        if (login == null || product == null) {
            return;
        }
        String json = UrlBuilder.performConversionUrl(login.getSessionId(), product.getId(),
                ContextUtils.getAppVersionCode(screen.getContext()), ContextUtils.getAppLanguage(screen.getContext()));
        // Loading is shown only once the request is built, and both callbacks below hide it again.
        screen.showLoading(SessionStore.getText("LOADING"));
        AwardsInfoService.loadInfo(json, this);
    }

    @Override
    public void onInfoLoaded(BaseDto data) {
        // Loading is hidden before the close, so no dialog is left over the screen as it finishes.
        screen.finishLoading();
        screen.closeScreen();
    }

    @Override
    public void failureCall(HappyException exception) {
        screen.finishLoading();
        screen.errorService(exception);
    }
}
