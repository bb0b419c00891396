/*
 * Drives the event-type picker screen. It restores the chosen area and any preselected type, loads
 * the area's types and hands a freshly built EventTypeAdapter to the screen's RecyclerView. The
 * repository it creates calls back into it: loadEventTypes first returns cached types directly,
 * and fetched types arrive later through onEventTypesLoaded. restoreState must run before
 * initPresenter, since loading happens only once selectedArea is set. Both row taps and single-row
 * auto-finds end in view.returnResult with the chosen EventType.
 */
package app.eventtypes;

import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.EventType;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import eventtype.EventTypeScreen;
import app.eventtypes.contract.EventTypeView;

import java.util.ArrayList;

public class EventTypePresenter implements EventTypeView {

    private final EventTypeScreen view;
    private final EventTypeDataSource repository;
    /**
     * Full unfiltered list; filter always searches this list, so clearing a filter brings back
     * every row.
     */
    private ArrayList<EventType> eventTypes = new ArrayList<>();
    private EventTypeAdapter adapter;

    // state
    private CompanyArea selectedArea;
    private EventType selectedEventType;

    public EventTypePresenter(EventTypeScreen screen) {
        this.view = screen;
        this.repository = new EventTypeRepository(screen.getContext());
        // Registers this presenter as the repository's callback target; without it, fetched
        // results and errors are dropped.
        repository.setView(this);
    }

    @Override
    public void initPresenter() {
        view.setToolbarTitle2(Localizer.getText("EVENT_TYPE_TITLE"));
        view.setAddLocationVisible(false);
        if (selectedArea != null) {
            // This is the cached copy, which has no no-category entry; that entry is added only
            // when fetched data arrives.
            eventTypes = repository.loadEventTypes(selectedArea.getId());
            refreshList();
        }
    }

    @Override
    public void restoreState(Bundle extras) {
        if (extras != null) {
            // A missing "area" key leaves selectedArea null, and initPresenter then loads nothing.
            selectedArea = (CompanyArea) extras.getSerializable("area");
            if (extras.containsKey("event_type")) {
                selectedEventType = (EventType) extras.getSerializable("event_type");
            }
        }
    }

    @Override
    public void onEventTypesLoaded(ArrayList list) {
        // Prepends the id 0 entry that the adapter styles specially; this changes the list passed
        // in.
        list.add(0, createNoCategoryType());
        eventTypes = list;
        refreshList();
    }

    @Override
    public void onEventTypesUpdated(ArrayList eventTypes) {

    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    public void refreshList() {
        if (eventTypes == null) {
            view.setInfoMessage(Localizer.getText("SEARCH_NO_RESULTS"), true);
            return;
        }

        // si existe una categoria seleccionada
        if (selectedEventType != null) {
            // si no existe en la lista la agregamos para mostrar seleccionada
            boolean exist = false;
            // Matching is by id, so a type with the same id already in the list keeps the selected
            // object from being added twice.
            for (EventType type: eventTypes) {
                if (type.getId().equals(selectedEventType.getId())) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                // Inserted at index 0, ahead of even the no-category entry.
                eventTypes.add(0, selectedEventType);
            }
        }

        if (eventTypes.isEmpty()) {
            view.setInfoMessage(Localizer.getText("SEARCH_NO_RESULTS"), true);
        } else {
            showEventTypes(eventTypes, selectedEventType);
            view.setInfoMessage(Localizer.getText("SEARCH_NO_RESULTS"), false);
        }
    }

    @Override
    public void filter(String filter, boolean shouldFindAutomatically) {
        // With exactly one row and auto-find requested, that row is picked without filtering. The
        // step is skipped while no adapter exists, as showEventTypes has not run yet.
        if (adapter != null && adapter.getItemCount() == 1 && shouldFindAutomatically) {
            view.returnResult((EventType) adapter.getItems().get(0));
            return;
        }

        ArrayList<EventType> tmp = new ArrayList<>();
        for (EventType eventType : eventTypes) {
            // Case-insensitive substring match. For example, the filter "ALL" becomes "all", which
            // keeps "Call" and drops "Meeting"; an empty filter keeps every row.
            if (eventType.getTitle().toLowerCase().contains(filter.toLowerCase())) {
                tmp.add(eventType);
            }
        }
        showEventTypes(tmp, selectedEventType);
    }

    /**
     * Builds a new adapter on every refresh or filter and keeps it, so filter can check its row
     * count.
     */
    private void showEventTypes(ArrayList<EventType> eventTypes, EventType selectedEventType) {
        adapter = new EventTypeAdapter(view.getActivity(), eventTypes, selectedEventType, this::onEventTypeClicked);
        view.getRecyclerView().setAdapter(adapter);
    }

    private void onEventTypeClicked(View view) {
        // The tag was set in onBindViewHolder, so it holds the EventType of the tapped row.
        this.view.returnResult((EventType) view.getTag());
    }

    private EventType createNoCategoryType() {
        EventType eventType = new EventType();
        eventType.setId("0");
        eventType.setTitle(Localizer.getText("NO_CATEGORY"));
        return eventType;
    }
}
