/*
 * Maps a response carrying an id, a title and a user_periods array. Only the period list has a
 * getter, and it stores an empty list in place of null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.UserPeriod;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseUserPeriod extends BaseDto {

  @SerializedName(value = "id")
  private int id = 0;

  @SerializedName(value = "title")
  private String title = "";

  @SerializedName(value = "user_periods")
  private ArrayList<UserPeriod> userPeriods = new ArrayList<>();

  public ArrayList getUserPeriods() {
    if (userPeriods == null) userPeriods = new ArrayList<>();
    return userPeriods;
  }
}
