package com.valtevel.brasarex.ui.profile.awards.detail_product;

import com.valtevel.brasarex.beans.Coin;

/**
 * What the catalog product screen asks its presenter: the coin and balance for the menu's coin
 * view, and the exchange of the shown product.
 */
interface ProductDetailView {

    Coin getCoin();

    int getBalance();

    void redeem();
}
