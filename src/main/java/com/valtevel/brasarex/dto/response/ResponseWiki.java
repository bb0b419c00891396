/*
 * Maps the JSON wikis array into a list of Category items. The getter stores an empty list in
 * place of null, so it never returns null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseWiki extends BaseDto {

  @SerializedName(value = "wikis")
  private ArrayList<Category> wikis = new ArrayList<>();

  public ArrayList getWikis() {
    if (wikis == null) wikis = new ArrayList<>();
    return wikis;
  }
}
