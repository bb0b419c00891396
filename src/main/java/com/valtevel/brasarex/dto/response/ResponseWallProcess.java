/*
 * Maps three process lists from the JSON keys completed, pending and other. Each getter stores a
 * new empty list when its field is null, so callers can iterate or add without null checks.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseWallProcess extends BaseDto {

  /**
   * The fully qualified type keeps the bean apart from java.lang.Process, which Java imports
   * implicitly.
   */
  @SerializedName(value = "completed")
  ArrayList<com.valtevel.brasarex.beans.Process> completed = new ArrayList<>();

  @SerializedName(value = "pending")
  ArrayList<com.valtevel.brasarex.beans.Process> pending = new ArrayList<>();

  @SerializedName(value = "other")
  ArrayList<com.valtevel.brasarex.beans.Process> other = new ArrayList<>();

  public ArrayList getCompleted() {
    if (completed == null) completed = new ArrayList<>();
    return completed;
  }

  public ArrayList getOther() {
    if (other == null) other = new ArrayList<>();
    return other;
  }

  public ArrayList getPending() {
    if (pending == null) pending = new ArrayList<>();
    return pending;
  }
}
