/*
 * Maps the JSON evaluations array with Gson. The getter swaps a null field for a new empty list
 * and keeps it, so callers get the same list on each call.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Evaluation;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseUserEvaluations extends BaseDto {

  @SerializedName(value = "evaluations")
  private ArrayList<Evaluation> evaluations = new ArrayList<>();

  public ArrayList getEvaluations() {
    if (evaluations == null) evaluations = new ArrayList<>();
    return evaluations;
  }
}
