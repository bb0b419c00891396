/*
 * Holds a list of ticket types and finds one by id among the top-level types and each type's
 * direct children.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.BaseDto;

import java.util.ArrayList;

public class ResponseTicketTypes extends BaseDto {

  private ArrayList<TypeTicket> ticketTypes = new ArrayList<>();

  /**
   * For each top-level type in order, checks its id and then its direct children's ids, and
   * returns the first match. With [5 (child 7), 9], id 7 returns the child before 9 is looked at.
   * Deeper levels are never searched, and no match gives null.
   */
  public TypeTicket getTicketTypeById(int ticketID) {
    if (ticketTypes == null) return null;
    for (TypeTicket typeTmp : ticketTypes) {
      if (ticketID == typeTmp.getIdTicketCategory()) {
        return typeTmp;
      } else {
        for (TypeTicket childTmp : typeTmp.getChildren()) {
          if (ticketID == childTmp.getIdTicketCategory()) {
            return childTmp;
          }
        }
      }
    }
    return null;
  }

  public ArrayList<TypeTicket> getTicketTypes() {
    if (ticketTypes == null) ticketTypes = new ArrayList();
    return ticketTypes;
  }

  public void setTicketTypes(ArrayList ticketTypes) {
    this.ticketTypes = ticketTypes;
  }
}
