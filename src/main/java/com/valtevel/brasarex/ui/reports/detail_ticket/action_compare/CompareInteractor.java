/*
 * Data source for the comparison screen: load requests for a ticket comparison or active
 * calendars, and get and save of comparison JSON keyed by search filters or by ticket guid and
 * area.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket.action_compare;

interface CompareInteractor {

    void loadTicketComparison(String guid);

    void loadCalendars();

    String getComparisonJson(String searchText, String areaId, String month, String year);

    void saveComparisonJson(String searchText, String areaId, String month, String year, String json);

    String getCachedComparisonJson(String guid, String areaId);

    void saveComparisonJsonForArea(String guid, String areaId, String json);

    void setPresenter(ComparePresenter presenter);
}
