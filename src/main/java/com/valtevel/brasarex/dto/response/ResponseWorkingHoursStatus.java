/*
 * Maps the working hours status: the current interval, day and week durations and totals, the
 * configuration and several int flags. Some flags are exposed raw, as getIntroduction, getShowMood
 * and getUserAvailability do. Others are exposed as booleans through CommonUtils.isTypeOne. Every
 * int defaults to 0 and lastDateOut to an empty string when the JSON leaves them out. Interval and
 * workingHoursConfig stay null unless sent or set.
 */
package com.valtevel.brasarex.dto.response;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseWorkingHoursStatus extends BaseDto implements Serializable {

  @SerializedName(value = "interval")
  private Interval interval;

  @SerializedName(value = "day_duration")
  private int dayDuration = 0;
  @SerializedName(value = "week_duration")
  private int weekDuration = 0;
  @SerializedName(value = "day_total")
  private int dayTotal = 0;
  @SerializedName(value = "week_total")
  private int weekTotal = 0;
  @SerializedName(value = "introduction")
  private int introduction = 0;
  @SerializedName(value = "last_date_out")
  private String lastDateOut = "";
  @SerializedName(value = "show_mood")
  private int showMood = 0;
  @SerializedName(value = "user_availability")
  private int userAvailability = 0;
  @SerializedName(value = "config")
  private WorkingHoursConfig workingHoursConfig;

  @SerializedName(value = "current_day_is_planned")
  private int currentDayIsPlanned = 0;

  @SerializedName(value = "hide_in_out_status_button")
  private int hideInOutStatusButton = 0;

  @SerializedName(value = "is_transfer")
  private int transfer = 0;

  @SerializedName(value = "deferred_or_empty")
  private int deferredOrEmpty = 0;

  /**
   * Passes the raw flag to CommonUtils.isTypeOne, the same conversion the other boolean flags here
   * use.
   */
  public boolean isCurrentDayPlanned() {
    return CommonUtils.isTypeOne(currentDayIsPlanned);
  }

  public int getDayDuration() {
    return dayDuration;
  }

  public int getDayTotal() {
    return dayTotal;
  }

  public Interval getInterval() {
    return interval;
  }

  public int getIntroduction() {
    return introduction;
  }

  public String getLastDateOut() {
    return lastDateOut;
  }

  public int getShowMood() {
    return showMood;
  }

  public int getUserAvailability() {
    return userAvailability;
  }

  public int getWeekDuration() {
    return weekDuration;
  }

  public int getWeekTotal() {
    return weekTotal;
  }

  public WorkingHoursConfig getWorkingHoursConfig() {
    return workingHoursConfig;
  }

  /**
   * True only for exactly 0, which is also the value when day_total is absent, so a missing key
   * reads as zero.
   */
  public boolean isDayTotalZero() {
    return dayTotal == 0;
  }

  public boolean isHideInOutStatusButton() {
    return CommonUtils.isTypeOne(hideInOutStatusButton);
  }

  /**
   * Returns false only when userAvailability is 3; the default 0 and every other value give true.
   */
  public boolean isUserNotBlocked() {
    return getUserAvailability() != 3;
  }

  /**
   * False when interval is null, so a missing interval is not reported as empty. With an interval,
   * a null or empty date out gives true through TextUtils.isEmpty.
   */
  public boolean isDateOutEmpty() {
    return (getInterval() != null && TextUtils.isEmpty(getInterval().getDateOut()));
  }

  public void setInterval(Interval interval) {
    this.interval = interval;
  }

  public void setWorkingHoursConfig(WorkingHoursConfig workingHoursConfig) {
    this.workingHoursConfig = workingHoursConfig;
  }

  /**
   * The next registration moves the user from one workplace to another, which the register
   * slider tells.
   */
  public boolean isTransfer() {
    return CommonUtils.isTypeOne(transfer);
  }

  /**
   * The server asks for a deferred time or an incidence before the next registration: until one
   * is chosen, the register slider is not offered.
   */
  public boolean isDeferredOrEmpty() {
    return CommonUtils.isTypeOne(deferredOrEmpty);
  }
}
