/*
 * Presents a vacations calendar. The constructor gathers the user's data, the year and the ticket
 * extras, fetches the calendar once and renders it. For interactive configurations it also offers
 * a menu for adding tickets. Later calendar responses come either from `selectMonth` or from the
 * model calling back into this presenter. Both paths store the response in `calendar` and go
 * through `refreshCalendar`, which builds the adapter once and then updates it in place. The
 * adapter is given rows that flatten the calendar resume into header rows and item rows.
 */
package com.valtevel.brasarex.ui.profile.vacations;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.CalendarResume;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.DateUtils;

import com.melnenix.library.fabmenu.model.ActionItem;

import vacation.VacationCalendarApi;
import vacation.VacationCalendarView;
import vacation.VacationsScreenView;

import java.util.ArrayList;

class VacationsCalendarPresenter implements VacationCalendarView {

    private final VacationsScreenView view;
    private final VacationCalendarApi model;

    /**
     * Last accepted calendar response, shared by the getter, `showEmptyState` and
     * `refreshCalendar`; it stays null if the first fetch is not accepted.
     */
    private ResponseVacationsCalendar calendar;
    /**
     * Year used for every fetch: the current year by default, the ticket's start year when a
     * ticket extra is present, then whatever `selectMonth` last set.
     */
    private int year;
    /**
     * Stays empty unless a ticket extra supplies one; an empty guid is required for the action
     * menu and for the `setRefreshing` call on first render.
     */
    private String guid = "";
    private String startDate = "";
    /**
     * Null until the first `refreshCalendar`, which uses null to decide between creating and
     * updating; it is cast to `VacationsCalendarAdapter` at every use.
     */
    private Object adapter;
    private boolean isManager;

    public VacationsCalendarPresenter(VacationsScreenView view, Intent intent) {
        this.view = view;
        model = new VacationsInteractor(view.getContext());
        // Registers this presenter with the model so the model can reach the
        // `VacationCalendarView` methods below, such as `showVacationsCalendar` and
        // `finishLoading`.
        model.setView(this);

        final ResponseLogin userData = model.getUserData();
        // Menu type 1 marks a manager; any other value leaves the flag false, which is later
        // passed to `setRefreshing` and `showDayLists`.
        if(userData.getConfig().getMenuType() == 1){
            isManager = true;
        }
        year = DateUtils.currentYear();

        // Must run before the fetch below, because it can replace `year` and `guid` with the
        // ticket's values.
        readIntentExtras(intent);

        final ResponseVacationsCalendar vacationsCalendar = model.fetchVacationsCalendar(year, guid, false);
        // Only an OK response is stored and rendered; otherwise no adapter is created here.
        if (vacationsCalendar.isStatusOk()) {
            calendar = vacationsCalendar;
            refreshCalendar();
        }

        // The add-ticket menu is offered only when interactive mode is on and no ticket guid was
        // passed in.
        if(userData.getConfig().isInteractiveEnabled() && TextUtils.isEmpty(guid)) {
            ResponseTicketTypes responseTicketTypes = model.getVacationsInfo();
            showCalendarSettings(responseTicketTypes);
        }

    }

    @Override
    public void showEmptyState() {
        // Passes the stored calendar as is, so the view can receive null if nothing has been
        // accepted yet.
        view.showCalendarData(calendar);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public ResponseVacationsCalendar getVacationsCalendar() {
        return calendar;
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public String getSelectedDate() {
        return guid;
    }

    @Override
    public void showVacationsCalendar(ResponseVacationsCalendar vacationsCalendar) {
        // Responses from this callback are stored without a status check, and loading is hidden
        // before the rows are rebuilt.
        calendar = vacationsCalendar;
        view.finishLoading();
        refreshCalendar();
    }

    @Override
    public void clearCalendar() {
        view.hideRequests();
    }

    @Override
    public void selectMonth(int year) {
        // The year is stored before the fetch, so a later `clearSelection` uses it even if this
        // response is rejected.
        this.year = year;
        final ResponseVacationsCalendar vacationsCalendar = model.fetchVacationsCalendar(year, guid, true);
        // Only a status of 1 replaces the current calendar; any other status keeps the previous
        // data on screen.
        if (vacationsCalendar.getStatus() == 1) {
            calendar = vacationsCalendar;
            refreshCalendar();
        }
    }

    @Override
    public void startLoading(String message, boolean cancellable) {
        view.showLoadingMessage(message);
    }

    @Override
    public void showDayEvents(ArrayList list, int x, int y) {
        view.showDayEvents(list,x,y);
    }

    @Override
    public void showCalendarSettings(ResponseTicketTypes typeTickets) {
        // A null or empty list shows nothing; only the first ticket type is turned into a menu.
        if(typeTickets != null && typeTickets.getTicketTypes().size()>0) {
            final TypeTicket carpool = typeTickets.getTicketTypes().get(0);
            buildTicketMenu(carpool);
        }
    }

    /**
     * The first action item is a header with id -1. Each selectable entry gets an id equal to its
     * index in `menuElements`. For example, children A (interactive), B (not) and C (interactive)
     * give ids [-1, 0, 1] and elements [A, C]. With no children, the type itself becomes id 0 if
     * it is interactive. The menu is shown only when at least one entry follows the header.
     */
    private void buildTicketMenu(TypeTicket typeTicket){

        final ArrayList<ActionItem> actionItems = new ArrayList<>();
        final ArrayList<TypeTicket> menuElements = new ArrayList<>();
        actionItems.add(new ActionItem(-1,typeTicket.getName(),0, view.getSelectedTabPosition()));
        if(typeTicket.getChildren().size()>0) {
            for (int i = 0; i < typeTicket.getChildren().size(); i++) {
                TypeTicket typeTicket1 = typeTicket.getChildren().get(i);
                if(typeTicket1.getCanInteractive()==1) {
                    actionItems.add(new ActionItem(menuElements.size(), typeTicket1.getName(), 0, 0));
                    menuElements.add(typeTicket1);
                }
            }
        }
        else{
            if(typeTicket.getCanInteractive()==1) {
                actionItems.add(new ActionItem(0, typeTicket.getName(), 0, 0));
                menuElements.add(typeTicket);
            }
        }

        if (actionItems.size()>1) {
            view.showDayLists(isManager, menuElements, actionItems);
        }

    }

    @Override
    public void clearSelection() {
        // Re-fetches with the current year and guid.
        model.fetchVacationsCalendar(year, guid, false);
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are dropped, so no blank error is shown.
        if (!TextUtils.isEmpty(message)) {
            view.showError(message);
        }
    }

    private void refreshCalendar() {
        // First render: optionally sets refreshing, creates the adapter and hands it to the view.
        // Later renders only push the new data and rows into the same adapter.
        if (adapter == null) {
            if (TextUtils.isEmpty(guid)) {
                view.setRefreshing(isManager);
            }
            buildCalendarRows();
            adapter = new VacationsCalendarAdapter(view.getActivity(), calendar, buildCalendarRows(), guid, startDate, this);
            view.showResult(((VacationsCalendarAdapter) adapter));
        } else {
            ((VacationsCalendarAdapter) adapter).updateData(calendar, buildCalendarRows());
        }
        ((VacationsCalendarAdapter) adapter).setLegendVisible(!isCalendarEmpty());
        view.showNoData();
    }

    /**
     * Each resume block becomes a type 1 row carrying only its title, followed by one type 2 row
     * per item carrying name and value. A block titled "Taken" with item ("Days", "5") gives
     * ("Taken","","",1) and ("","Days","5",2).
     */
    private ArrayList buildCalendarRows() {
        final ArrayList<CalendarRow> rows = new ArrayList<>();
        for (CalendarResume r : (ArrayList<CalendarResume>) calendar.getResume()) {
            rows.add(new CalendarRow(r.getTitle(), "", "", 1));
            for (CalendarResume.CalendarResumeItem i : r.getItems()) {
                rows.add(new CalendarRow("", i.getName(), i.getValue(), 2));
            }
        }
        return rows;
    }

    /**
     * Acts only when a non-null "ticket" extra exists. It sets guid and start date, and derives
     * the year by parsing the start date with the "yyyy-MM-dd" pattern.
     */
    private void readIntentExtras(Intent intent) {
        if (intent.hasExtra("ticket")) {
            final Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
            if (ticket != null) {
                guid = ticket.getGuid();
                startDate = ticket.getLaborRequestStartDate();
                year = DateUtils.yearOf(DateUtils.parseDateWithFormat(ticket.getLaborRequestStartDate(), "yyyy-MM-dd"));
                view.refreshList();
                view.showTitle(ticket.getUserName());
                view.hideLoading();
            }
        }
    }

    /**
     * Emptiness is judged from the legend alone; `refreshCalendar` hides the legend when this is
     * true.
     */
    private boolean isCalendarEmpty() {
        return calendar.getLegend().isEmpty();
    }

    /**
     * One adapter row. Type 1 rows use only `title`; type 2 rows use `name` and `value` with an
     * empty title.
     */
    static class CalendarRow {

        String title;
        String name;
        String value;
        int type;

        public CalendarRow(String title, String name, String value, int type) {
            this.title = title;
            this.name = name;
            this.value = value;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
