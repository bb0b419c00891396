package com.valtevel.brasarex.ui.profile.awards.detail_product;

import android.content.Context;

import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The catalog product screen as its presenter drives it: the product with the user's balance,
 * loading feedback while an exchange is sent, and the close after a done exchange.
 */
interface ProductDetailScreen {

    Context getContext();

    void showProduct(Coin coin, int balance, ProductCatalog product);

    void showLoading(String message);

    void finishLoading();

    void errorService(HappyException exception);

    void closeScreen();
}
