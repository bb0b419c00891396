/*
 * Models a catalog response: the coin, a total balance, the product list, and a separate list of
 * conversions with its own total. Both lists hold ProductCatalog items. The class is Serializable,
 * and its getters return fields as stored, so a list is null when the JSON sets it to null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseCatalog extends BaseDto implements Serializable {

    @SerializedName("coin")
    private Coin coin = new Coin();
    /**
     * totalBalance and totalConversions come straight from the server, and nothing here checks
     * them against the list sizes.
     */
    @SerializedName("total_balance")
    private int totalBalance = 0;
    @SerializedName("total_conversions")
    private int totalConversions = 0;
    @SerializedName("products")
    private ArrayList<ProductCatalog> productCatalogs = new ArrayList<>();
    @SerializedName("conversions")
    private ArrayList<ProductCatalog> conversionCatalogs = new ArrayList<>();

    public ResponseCatalog(){

    }

    public Coin getCoin() {
        return coin;
    }

    public ArrayList getConversionCatalogs() {
        return conversionCatalogs;
    }

    public ArrayList getProductCatalogs() {
        return productCatalogs;
    }

    public int getTotalBalance() {
        return totalBalance;
    }

    public int getTotalConversions() {
        return totalConversions;
    }
}
