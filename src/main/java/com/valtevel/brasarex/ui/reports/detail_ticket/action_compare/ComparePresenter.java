/*
 * Presenter contract for the comparison screen, used by both view and interactor: loading and
 * error hooks, the current comparison and its legends, and entry points for calendar, comparison,
 * area and refresh events.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket.action_compare;

import com.valtevel.brasarex.dto.response.ResponseActiveCalendars;
import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

interface ComparePresenter {

    void startLoading(String msg, boolean useLegacy);

    void finishLoading();

    void errorService(HappyException exp);

    ResponseComparative getComparison();

    ArrayList getLegends();

    void setActiveCalendars(ResponseActiveCalendars calendars);

    String getCaption();

    void fetchData();

    void onComparisonLoaded(ResponseComparative response);

    void onAreasLoaded(ArrayList areas);

    void onAreaChanged(String areaId);
}
