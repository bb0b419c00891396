/*
 * Maps the JSON user_info array into a list of UserInfo. The getter replaces a null field with a
 * stored empty list, so it never returns null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseUserInfo extends BaseDto {

  @SerializedName(value = "user_info")
  ArrayList<UserInfo> userInfos = new ArrayList<>();

  public ArrayList getUserInfos() {
    if (userInfos == null) userInfos = new ArrayList<>();
    return userInfos;
  }
}
