/*
 * Maps the JSON array under the key response into a list of tickets. Its getter stores and returns
 * an empty list when the field is null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.dto.BaseDto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseUserTickets extends BaseDto {

  @SerializedName(value = "response")
  private ArrayList<Ticket> tickets = new ArrayList<>();

  public ArrayList getTickets() {
    if (tickets == null) tickets = new ArrayList<>();
    return tickets;
  }
}
