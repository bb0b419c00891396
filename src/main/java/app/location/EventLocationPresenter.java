/*
 * Drives the event location picker screen. It restores the area and any previously chosen location
 * from a Bundle, shows the cached list at once, and rebuilds the list when the interactor delivers
 * fresh data. Each rebuild puts a new EventLocationAdapter on the screen's RecyclerView, and a row
 * tap returns that row's LocationEvent to the screen. restoreState must run before initPresenter,
 * which reads area.getId(). Filtering always searches the full locations list and swaps in an
 * adapter over the matches.
 */
package app.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

import eventtype.EventTypeScreen;
import contract.EventTypeView;

import java.util.ArrayList;
import java.util.Objects;

public class EventLocationPresenter implements EventTypeView {
    private EventLocationAdapter adapter;
    private final EventTypeScreen view;
    private final EventLocationContract interactor;
    private CompanyArea area;
    private ArrayList<LocationEvent> locations = new ArrayList<>();
    private LocationEvent selectedLocation;

    public EventLocationPresenter(EventTypeScreen view) {
        this.view = view;
        interactor = new EventLocationInteractor(this.view.getContext());
        interactor.attachView(this);
    }

    /**
     * Returns true when any item has a non-empty latitude; that one answer sets the full-width row
     * layout for the whole list.
     */
    private boolean hasLocations(ArrayList<LocationEvent> locations) {
        boolean hasLocations = false;
        for (LocationEvent item : locations) {
            if (!TextUtils.isEmpty(item.getLatitude()))
                hasLocations = true;
        }
        return hasLocations;
    }

    private void setupAdapter(ArrayList<LocationEvent> items, LocationEvent selected) {
        adapter = new EventLocationAdapter(this.view.getActivity(), items,
                selected, hasLocations(items),
                view -> onItemClick(view));
        this.view.getRecyclerView().setAdapter(adapter);
    }

    /**
     * Builds an entry with id "0" and a localized title; showLocations inserts it first as the
     * choice for no location.
     */
    private LocationEvent createNoLocationEvent() {
        LocationEvent ev = new LocationEvent();
        ev.setId("0");
        ev.setTitle(SessionStore.getText("NO_LOCATION"));
        return ev;
    }

    private void onItemClick(View view) {
        LocationEvent item = (LocationEvent) view.getTag();
        this.view.returnResult(item);
    }

    @Override
    public void restoreState(Bundle state) {
        // With a null state, area stays unset, and initPresenter reads area.
        if (state != null) {
            area = (CompanyArea) state.getSerializable("area");
            if (state.containsKey("location")) {
                selectedLocation = (LocationEvent) state.getSerializable("location");
                if (selectedLocation != null) {
                    selectedLocation.setTemporalLocation(true);
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        view.setToolbarTitle2(SessionStore.getText("EVENT_LOCALIZATION_TITLE"));
        view.setAddLocationVisible(true);
        locations = interactor.loadEventLocations(area.getId());
        updateList();
    }

    @Override
    public void filter(String searchText, boolean isSearch) {
        // There is nothing to filter before the first load or before any adapter exists.
        if (locations.isEmpty() || adapter == null) return;
        // A search submission while exactly one row is visible picks that row directly. For
        // example, typing until one match remains and then submitting returns it without a tap.
        if (adapter.getItemCount() == 1 && isSearch) {
            view.returnResult(adapter.getEvents().get(0));
            return;
        }
        ArrayList<LocationEvent> filtered = new ArrayList<>();
        for (LocationEvent ev : locations) {
            // simple locations search
            if (ev.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                filtered.add(ev);
            }
        }
        setupAdapter(filtered, selectedLocation);
    }

    @Override
    public void onListChanged(ArrayList items) {
        // do nothing
    }

    @Override
    public void showLocations(ArrayList locations) {
        // add "No location" option
        locations.add(0, createNoLocationEvent());
        this.locations = locations;
        updateList();
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    public void updateList() {
        if (locations != null) {
            if (selectedLocation != null) {
                boolean addToList = true;
                // check if current location is already on the list
                for (LocationEvent e : locations) {
                    if (Objects.equals(e.getId(), selectedLocation.getId())) {
                        addToList = false;
                        break;
                    }
                }
                if (addToList) locations.add(0, selectedLocation);
            }
            // An empty list shows the empty message instead of replacing the adapter, so the
            // previous adapter stays in place.
            if (locations.isEmpty()) {
                view.setInfoMessage(SessionStore.getText("EMPTY_EVENT_LIST"), true);
            } else {
                setupAdapter(locations, selectedLocation);
                view.setInfoMessage(SessionStore.getText("EMPTY_EVENT_LIST"), false);
            }
        } else {
            view.setInfoMessage(SessionStore.getText("EMPTY_EVENT_LIST"), true);
        }
    }
}
