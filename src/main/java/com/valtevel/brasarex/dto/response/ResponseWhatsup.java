/*
 * Maps the home feed response: public and private posts, processes, surveys, legal texts, the
 * working hours status, and account flags with their messages. List fields have no initializer. So
 * on its first call each list getter creates and stores an empty list when the JSON lacked the key
 * or sent null. The legal texts are read through getBravoVio and their closing message through
 * getBravoVioFinalMsg.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.beans.WhatsupStory;
import com.valtevel.brasarex.beans.WhatsupSurvey;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseWhatsup extends BaseDto implements Serializable {

  @SerializedName(value = "posts")
  ArrayList<WhatsupStory> posts;

  @SerializedName(value = "private_posts")
  ArrayList<WhatsupStory> privatePosts;

  @SerializedName(value = "processes")
  ArrayList<com.valtevel.brasarex.beans.Process> processes;

  @SerializedName(value = "surveys")
  ArrayList<WhatsupSurvey> surveys;

  @SerializedName(value = "legal_texts")
  ArrayList<Legal> legalText;

  @SerializedName(value = "working_hours_status")
  ResponseWorkingHoursStatus workingHoursStatus;

  /**
   * Flags come as ints and default to 0, with an empty message, when their keys are absent.
   * passwordExpired is returned raw, while organizationDisconnection is turned into a boolean.
   */
  @SerializedName(value = "password_expired")
  int passwordExpired = 0;

  @SerializedName(value = "password_expired_msg")
  String passwordExpiredMessage = "";

  @SerializedName(value = "organization_disconnection")
  int organizationDisconnection = 0;

  @SerializedName(value = "organization_disconnection_msg")
  String organizationDisconnectionMsg = "";

  @SerializedName(value = "legal_texts_final_msg")
  String bravoVioFinalMsg = "";

  public ArrayList getBravoVio() {
    if (legalText == null) legalText = new ArrayList<>();
    return legalText;
  }

  public String getBravoVioFinalMsg() {
    return bravoVioFinalMsg;
  }

  public String getOrganizationDisconnectionMsg() {
    return organizationDisconnectionMsg;
  }

  public int getPasswordExpired() {
    return passwordExpired;
  }

  public String getPasswordExpiredMessage() {
    return passwordExpiredMessage;
  }

  public ArrayList getPosts() {
    if (posts == null) posts = new ArrayList<>();
    return posts;
  }

  public ArrayList getPrivatePosts() {
    if (privatePosts == null) privatePosts = new ArrayList<>();
    return privatePosts;
  }

  public ArrayList getProcesses() {
    if (processes == null) processes = new ArrayList<>();
    return processes;
  }

  public ArrayList getSurveys() {
    if (surveys == null) surveys = new ArrayList<>();
    return surveys;
  }

  /**
   * Returns null when the response has no working_hours_status object and nothing was set.
   */
  public ResponseWorkingHoursStatus getWorkingHoursStatus() {
    return workingHoursStatus;
  }

  /**
   * This delegates to CommonUtils.isTypeOne. The default 0 is passed on unchanged when the value
   * is absent.
   */
  public boolean isOrganizationDisconnected() {
    return CommonUtils.isTypeOne(organizationDisconnection);
  }

  public void setWorkingHoursStatus(ResponseWorkingHoursStatus workingHoursStatus) {
    this.workingHoursStatus = workingHoursStatus;
  }
}
