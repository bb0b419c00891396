/*
 * Screen operations the presenter drives: building, sizing and styling tabs, setting the toolbar
 * title and accent color, and showing loading or error states.
 */
package com.valtevel.brasarex.ui.reports.list_tickets;

import app.base.BaseView;

import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface TicketsView extends BaseView {
  void setupTabs(TypeTicket typeTicket);
  void clearTabs();
  void showErrorState();
  void addTab(int pos, String text, int id);
  void setToolbarTitle(String titleWithoutHtml);
  void errorService(HappyException ex);
  void setAccentColor(int color);
  void adjustTabWidths();

  void showLoading(String message);
}
