package com.valtevel.brasarex.beans;

import com.valtevel.brasarex.utils.CommonUtils;

import fk.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Object fields such as user, category, currency, country, costcenter and settlement have no
 * default and may be null. The list getters never return null.
 */
public class Expense implements Serializable
{
    public static final String KEY = "Expense";
    @c_2("id") private String id = "";
    @c_2("user") private UserChat user;
    @c_2("costcenter") private CostCenter costcenter;
    @c_2("category") private CategoryExpense category;
    /**
     * Holds the value read from unit_amount, whatever the field name suggests.
     */
    @c_2("unit_amount") private double conversionCurrency = 0;
    @c_2("currency") private CurrencyExpense currency;
    @c_2("total_currency") private double totalCurrency = 0;
    @c_2("units") private String units = "";
    @c_2("date") private String date = "";
    @c_2("country") private Country country;
    @c_2("status") private int status = 0;
    @c_2("images_sizes") private ArrayList<ImageSize> images = new ArrayList<>();
    /**
     * Unlike the other lists this one starts as null, so read it through getBanners.
     */
    @c_2("banners") private ArrayList<BannerExpense> banners;
    @c_2("documents") private ArrayList<DocumentExpense> documents = new ArrayList<>();
    @c_2("is_costcenter_manager") private int isCostcenterManager = 0;
    @c_2("is_settlement_manager") private int isSettlementManager = 0;
    @c_2("settlement") private Settlement settlement;
    @c_2("location") private String location = "";
    @c_2("observations") private String observations = "";
    @c_2("change_log") private ArrayList<ChangeLog> changeLogs = new ArrayList<>();
    @c_2("actions") private ArrayList<String> actions = new ArrayList<>();
    /**
     * It has no key, so it changes only through setCheck.
     */
    private boolean check = false;

    public ArrayList<String> getActions()
    {
        // A null list is replaced here so callers can iterate without checking.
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
        return CommonUtils.isCodeOne(isCostcenterManager);
    }

    public boolean isSettlementManager()
    {
        return CommonUtils.isCodeOne(isSettlementManager);
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
