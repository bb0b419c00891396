/*
 * Holds an untyped list of items whose getter never returns null: it creates and keeps an empty
 * list when the field is null.
 */
package com.valtevel.brasarex.dto.response;

import com.valtevel.brasarex.dto.BaseDto;

import java.util.ArrayList;

public class ResponseItemList extends BaseDto {

  private ArrayList items = new ArrayList();

  public ArrayList getItems() {
    if (items == null) items = new ArrayList();
    return items;
  }

  public void setItems(ArrayList items) {
    this.items = items;
  }
}
