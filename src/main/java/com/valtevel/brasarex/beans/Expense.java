/*
 * Represents one expense read from JSON: its user, cost centre, category, currency and amounts,
 * date, country, status, attachments, settlement, change log and action strings. Each of the five
 * list getters puts a new empty list in place of null and stores it, so callers can iterate and
 * add without null checks. The object fields user, costcenter, category, currency, country and
 * settlement have no initializer and are returned as they are, so they are null when the JSON
 * leaves them out. check has no JSON annotation and changes through setCheck.
 */
package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Expense implements Serializable
{
    public static final String KEY = "Expense";
    @SerializedName("id") private String id = "";
    @SerializedName("user") private UserChat user;
    @SerializedName("costcenter") private CostCenter costcenter;
    @SerializedName("category") private CategoryExpense category;
    /**
     * Filled from the unit_amount key and returned by getConversionCurrency.
     */
    @SerializedName("unit_amount") private double conversionCurrency = 0;
    @SerializedName("currency") private CurrencyExpense currency;
    @SerializedName("total_currency") private double totalCurrency = 0;
    @SerializedName("units") private String units = "";
    @SerializedName("date") private String date = "";
    @SerializedName("country") private Country country;
    @SerializedName("status") private int status = 0;
    @SerializedName("images_sizes") private ArrayList<ImageSize> images = new ArrayList<>();
    /**
     * Unlike the other lists, banners starts as null, so getBanners creates its empty list on
     * first call when the JSON has no banners.
     */
    @SerializedName("banners") private ArrayList<BannerExpense> banners;
    @SerializedName("documents") private ArrayList<DocumentExpense> documents = new ArrayList<>();
    @SerializedName("is_costcenter_manager") private int isCostcenterManager = 0;
    @SerializedName("is_settlement_manager") private int isSettlementManager = 0;
    @SerializedName("settlement") private Settlement settlement;
    @SerializedName("location") private String location = "";
    @SerializedName("observations") private String observations = "";
    @SerializedName("change_log") private ArrayList<ChangeLog> changeLogs = new ArrayList<>();
    @SerializedName("actions") private ArrayList<String> actions = new ArrayList<>();
    /**
     * Starts false and changes only through setCheck.
     */
    private boolean check = false;

    public ArrayList<String> getActions()
    {
        if(actions == null) { actions = new ArrayList<>(); }
        return actions;
    }

    public ArrayList<BannerExpense> getBanners()
    {
        if(banners == null) { banners = new ArrayList<>(); }
        return banners;
    }

    public CategoryExpense getCategory() { return category; }

    public ArrayList<ChangeLog> getChangeLogs()
    {
        if(changeLogs == null) { changeLogs = new ArrayList<>(); }
        return changeLogs;
    }

    public double getConversionCurrency() { return conversionCurrency; }

    public CostCenter getCostcenter() { return costcenter; }

    public Country getCountry() { return country; }

    public CurrencyExpense getCurrency() { return currency; }

    public String getDate() { return date; }

    public ArrayList<DocumentExpense> getDocuments()
    {
        if(documents == null) { documents = new ArrayList<>(); }
        return documents;
    }

    public String getId() { return id; }

    public ArrayList<ImageSize> getImages()
    {
        if(images == null) { images = new ArrayList<>(); }
        return images;
    }

    public String getLocation() { return location; }

    public String getObservations() { return observations; }

    public Settlement getSettlement() { return settlement; }

    public int getStatus() { return status; }

    public double getTotalCurrency() { return totalCurrency; }

    public String getUnits() { return units; }

    public UserChat getUser() { return user; }

    public boolean isCheck() {
        return check;
    }

    public boolean isCostcenterManager()
    {
        // The manager flags arrive as ints and are converted through isTypeOne, so the raw numbers
        // never leave the bean.
        return CommonUtils.isTypeOne(isCostcenterManager);
    }

    public boolean isSettlementManager()
    {
        return CommonUtils.isTypeOne(isSettlementManager);
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
