package com.valtevel.brasarex.beans;

import fk.c_2;

import java.io.Serializable;

/**
 * Title and link of one document attached to an Expense.
 */
public class DocumentExpense implements Serializable
{
    @c_2("title") private String title = "";
    @c_2("url") private String url = "";

    public String getTitle() { return title; }

    public String getUrl() { return url; }

}
