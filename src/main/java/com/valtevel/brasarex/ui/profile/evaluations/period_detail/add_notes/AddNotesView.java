/*
 * Actions the presenter uses to drive the notes screen: reading and setting text, toolbar styling,
 * loading state, errors, read-only mode and returning the saved ticket. getContext comes from
 * BaseView.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes;

import com.valtevel.brasarex.beans.LevelTicket;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

interface AddNotesView extends BaseView {

  String getNotesText();

  void disableEditing();

  void setEmptyHint(String text);

  void setToolbarTitle(String title);

  void setNotesText(String notes);

  void errorService(HappyException exception);

  void returnResult(ResponseTicketItem item, LevelTicket levelTicket);

  void setToolbarColor(int color);

    void showLoading(String text);
}
