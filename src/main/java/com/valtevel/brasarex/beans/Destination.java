package com.valtevel.brasarex.beans;

import java.io.Serializable;

/**
 * A place shared content can go to: a group or area (with the category to post in), a category, or
 * a header row that only carries a title.
 */
public class Destination implements Serializable {

    private CompanyArea companyArea;
    private Category category;
    private String title = "";

    public Destination() {
    }

    public Destination(CompanyArea companyArea) {
        this.companyArea = companyArea;
    }

    public Destination(Category category) {
        this.category = category;
    }

    public Destination(String title) {
        this.title = title;
    }

    public CompanyArea getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(CompanyArea companyArea) {
        this.companyArea = companyArea;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }
}
