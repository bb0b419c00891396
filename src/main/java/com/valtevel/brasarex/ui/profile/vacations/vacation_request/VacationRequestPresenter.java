/*
 * Presenter for the vacation request list. It reads a serialized calendar and a guid from the
 * intent, picks the toolbar colour depending on whether the guid is empty, and fills the adapter
 * with the calendar's request days. When interactive mode is on and there is no guid, ticket types
 * are loaded to build the add menu. They can arrive twice: first from the interactor's cache, then
 * again through `onTicketTypesLoaded` if the network copy differs.
 */
package com.valtevel.brasarex.ui.profile.vacations.vacation_request;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import com.melnenix.library.fabmenu.model.ActionItem;

import app.calendar.CalendarAdapter;
import app.calendar.CalendarView;
import app.calendar.LoginCallback;
import app.calendar.UserProfileSource;

import java.util.ArrayList;

class VacationRequestPresenter implements LoginCallback {

    private CalendarView view;
    private ResponseVacationsCalendar calendar;
    private UserProfileSource interactor;
    private CalendarAdapter adapter;
    private String guid = "";
    private ResponseLogin userData;

    /**
     * The intent must be read before the toolbar and the day list are set up, since both depend on
     * `guid` and `calendar`.
     */
    public VacationRequestPresenter(CalendarView view, Intent intent) {
        this.view = view;
        interactor = new VacationRequestInteractor(view.getContext(), this);
        userData = interactor.getUserData();
        readIntentExtras(intent);
        if (TextUtils.isEmpty(guid)) {
            view.setupToolbar(R.color.profile_vacations_p);
        } else {
            view.setupToolbar(R.color.profile_incidence_p);
        }

        loadTicketTypes();
        setupAdapter(buildDayList());
    }

    private void loadTicketTypes() {
        // A missing "guid" extra gives null, which `TextUtils.isEmpty` treats as empty, so types
        // are still loaded.
        if (userData.getConfig().isInteractiveEnabled() && TextUtils.isEmpty(guid)) {
            ResponseTicketTypes responseTicketTypes = interactor.getTicketTypes();
            onTicketTypesLoaded(responseTicketTypes);
        }
    }

    @Override
    public void onTicketTypesLoaded(ResponseTicketTypes responseTicketTypes) {
        // Null or empty responses change nothing; only the first type is used, whether it comes
        // from the cache or the network.
        if (responseTicketTypes != null && responseTicketTypes.getTicketTypes().size() > 0) {
            final TypeTicket vacationTicket = responseTicketTypes.getTicketTypes().get(0);
            showTicketMenu(vacationTicket);
        }
    }

    private void showTicketMenu(TypeTicket typeTicket) {
        final ArrayList<ActionItem> actionItems = new ArrayList<>();
        final ArrayList<TypeTicket> menuElements = new ArrayList<>();
        // The header item carries the vacations colour. Selectable items get ids matching their
        // index in `menuElements`, and the menu is sent only if at least one selectable item
        // follows the header.
        actionItems.add(new ActionItem(-1, typeTicket.getName(), 0, view.getContext().getResources().getColor(R.color.profile_vacations_p)));
        if (typeTicket.getChildren().size() > 0) {
            for (int i = 0; i < typeTicket.getChildren().size(); i++) {
                TypeTicket typeTicket1 = typeTicket.getChildren().get(i);
                if (typeTicket1.getCanInteractive() == 1) {
                    actionItems.add(new ActionItem(menuElements.size(), typeTicket1.getName(), 0, 0));
                    menuElements.add(typeTicket1);
                }
            }
        } else {
            if (typeTicket.getCanInteractive() == 1) {
                actionItems.add(new ActionItem(0, typeTicket.getName(), 0, 0));
                menuElements.add(typeTicket);
            }
        }
        if (actionItems.size() > 1) {
            view.showAddTicketMenu(menuElements, actionItems);
        }
    }

    private void setupAdapter(ArrayList<CalendarDay> calendarDayArrayList) {
        // Each row's tag holds its `CalendarDay`, which the click handler reads back.
        adapter = new CalendarAdapter(view.getActivity(), calendarDayArrayList, v -> onDayClicked(v));
        view.setAdapter(adapter);
    }

    private void onDayClicked(View view) {
        final CalendarDay calendarday = (CalendarDay) view.getTag();
        openDayTicket(calendarday);
    }

    private void openDayTicket(CalendarDay day) {
        // Only days that have both a guid and a ticket category id open a detail screen; other
        // taps do nothing.
        if (!TextUtils.isEmpty(day.getGuid()) && !TextUtils.isEmpty(day.getIdTicketCategory())) {
            view.openTicketDetail(day.getGuid());
        }
    }

    /**
     * Copies the calendar's requests into a new list, which needs the "Vacations" extra to have
     * been supplied.
     */
    private ArrayList<CalendarDay> buildDayList() {
        final ArrayList<CalendarDay> days = new ArrayList<>();
        for (CalendarDay day : (ArrayList<CalendarDay>) calendar.getRequest()) {
            days.add(day);
        }
        return days;
    }
    private void readIntentExtras(Intent intent) {
        calendar = (ResponseVacationsCalendar) intent.getSerializableExtra("Vacations");
        guid = intent.getStringExtra("guid");
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void startLoading(String message, boolean cancellable) {
        view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
