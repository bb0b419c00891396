/*
 * Maps the JSON user_info array into a list of UserInfo, the same key ResponseUserInfo reads. The
 * getter stores an empty list in place of null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseVerifierInfoUser extends BaseDto {

  @SerializedName(value = "user_info")
  ArrayList<UserInfo> userInfoList = new ArrayList<>();

  public ArrayList getUserInfoList() {
    if (userInfoList == null) userInfoList = new ArrayList<>();
    return userInfoList;
  }
}
