package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.dto.BaseDto;

import fk.c_2;

import java.util.ArrayList;

/**
 * The tickets are read through getTickets, which never returns null.
 */
public class ResponseUserTickets extends BaseDto {

  @c_2(value = "response")
  private ArrayList<Ticket> tickets = new ArrayList<>();

  public ArrayList getTickets() {
    if (tickets == null) tickets = new ArrayList<>();
    return tickets;
  }
}
