/*
 * Drives the events fragment: it reads the area and category from the fragment's arguments,
 * decides whether the add button is hidden, wired straight to one area, or turned into a reveal
 * menu of areas, and loads one month of stories at a time through EventInteractor. Loading a month
 * first records that month's last day in calendar, then asks the interactor, which returns cached
 * stories at once and later calls updateStories with fresh ones. Removing a favourite goes through
 * a confirmation dialog and the interactor, which calls back selectFilter with the row index.
 * loadArguments must run before start and loadMonthEvents, which use companyArea and category.
 */
package events;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

import app.publish.PublicationAudience;

import app.group2.AreaSeekerPresenter;

import calendar.CalendarClickData;

import com.melnenix.library.fabmenu.model.ActionItem;

import com.melnenix.library.fabmenu.enums.MenuDirection;

import java.util.ArrayList;
import java.util.Calendar;

public class EventPresenter implements EventsPresenter {
    private final EventsFragment view;
    private final EventsModel interactor;
    /**
     * Read once from the interactor in the constructor and reused by every method below.
     */
    private final ResponseLogin userData;
    private Category category;
    private ArrayList events;
    private CompanyArea companyArea;
    private Calendar calendar;

    /**
     * The interactor is created with the fragment's context and given this presenter before
     * userData is read, so its callbacks reach this object.
     */
    public EventPresenter(EventsFragment view) {
        this.view = view;
        this.interactor = new EventInteractor(view.getContext());
        interactor.setPresenter(this);
        this.userData = interactor.getUserData();
    }

    /**
     * The first entry is a title with id -1 in the accent colour; each audience follows with its
     * list index as id and a "category@area" label, matching the positions onMenuItemSelected
     * reads from events.
     */
    private ArrayList buildMenuItems(String title, ArrayList items) {
        ArrayList<ActionItem> menuItems = new ArrayList<>();
        menuItems.add(new ActionItem(-1, title, 0, CommonUtils.accentColor));
        for (int i = 0; i < items.size(); i++) {
            PublicationAudience audience = (PublicationAudience) items.get(i);
            menuItems.add(new ActionItem(i, audience.getCategory().getName() + "@" + audience.getArea().getName(), 0, 0));
        }
        return menuItems;
    }

    /**
     * Keeps only audiences whose area allows interaction and whose category allows creation; an
     * empty input gives an empty list.
     */
    private ArrayList filterEnabled(ArrayList areas) {
        ArrayList<PublicationAudience> filtered = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            PublicationAudience item = (PublicationAudience) areas.get(i);
            if (item.getArea().isInteractiveEnabled() && item.getCategory().isCreateEnabled()) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Empty when there is no user; otherwise the company's areas narrowed by AreaSeekerPresenter
     * and then by filterEnabled.
     */
    private ArrayList getAvailableAreas() {
        AreaSeekerPresenter seeker = new AreaSeekerPresenter();
        ArrayList filtered = new ArrayList<>();
        ResponseLogin data = this.userData;
        if (data != null) {
            filtered = seeker.getInteractiveAreas(data.getCompany().getAreas(), 10);
        }
        return filterEnabled(filtered);
    }

    private void showCreateMenu() {
        // Kept in the field because onMenuItemSelected looks up the chosen entry by position in
        // this same list.
        events = getAvailableAreas();
        ResponseLogin login = this.userData;
        if (login != null && login.getConfig().isInteractiveEnabled() &&
                category.isCreateEnabled()) {
            // in the area with id -9 the target area is chosen by the user
            if (companyArea.getId().equals(String.valueOf(-9))) {
                // Three cases: two or more areas build the reveal menu, exactly one wires the add
                // button straight to it, and none leaves the button untouched.
                if (events.size() > 1) {
                    // let the user choose among the available areas.
                    FABRevealMenu menu = view.getFabMenu();
                    menu.setMenuItems(buildMenuItems(SessionStore.getText("WANT_SEND"), events));
                    menu.bindAnchorView(view.getAddButton());
                    menu.setOnFABMenuSelectedListener(this::onMenuItemSelected);
                    menu.setMenuDirection(MenuDirection.UP);
                    menu.setTitleVisible(true);
                    menu.setShowOverlay(true);
                    menu.setOverlayBackground(R.color.white_100);
                    menu.setMenuBackground(R.color.black_100);
                } else if (!events.isEmpty()) {
                    // user only has 1 visible and interactive enabled area.
                    PublicationAudience item = (PublicationAudience) events.get(0);
                    view.setAddEventListener(item.getArea(), item.getCategory());
                }
            } else {
                // send to current area.
                view.setAddEventListener(companyArea, category);
            }
        }
    }

    @Override
    public void updateStories(ArrayList stories) {
        view.finishLoading();
        view.showStories(stories, calendar);
    }

    @Override
    public boolean isStoryOpenable(Story story) {
        return !story.isInformativeNote();
    }

    /**
     * Loads the current month; the flag is passed as loadMonthEvents' filtered argument, so true
     * also shows the cached stories straight away.
     */
    @Override
    public void setLoading(boolean loadFromCache) {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        loadMonthEvents(month, year, loadFromCache);
    }

    @Override
    public void openStory(Story event) {
        if (isStoryOpenable(event)) {
            view.openStoryDetail(event, SessionStore.getText("DETAIL"));
        } else {
            view.showAddToCalendarDialog(event.getTitle(), event.getEventDateStart(), event.getEventDateFinish());
        }
    }

    @Override
    public void toggleFavourite(Story story) {
        // Removal only happens after the user confirms in the dialog.
        view.showRemoveFavouritesDialog(SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"), (dialog, which) -> onRemoveFavouriteConfirmed(story, dialog, which));
    }

    private void onRemoveFavouriteConfirmed(Story story, DialogInterface dialog, int which) {
        removeFavourite(story);
    }

    private void onMenuItemSelected(View view, int position) {
        PublicationAudience item = (PublicationAudience) events.get(position);
        this.view.openAddEvent(item.getArea(), item.getCategory());
    }

    /**
     * The story's event id goes to the interactor with a range of 1, along with the row index the
     * view reports for the story id, which later returns through selectFilter.
     */
    private void removeFavourite(Story story) {
        String eventId = String.valueOf(story.getEventId());
        int currentItem = view.indexOfStory(story.getId());
        interactor.loadEvents(eventId, 1, currentItem);
    }

    /**
     * month is zero-based as in Calendar.MONTH and is sent to the interactor as month + 1, so 0
     * becomes 1; the cache flag is true only when updateDateRange finds both month and year at or
     * past today's.
     */
    @Override
    public void loadMonthEvents(int month, int year, boolean filtered) {
        boolean loadFromCache = updateDateRange(month, year);
        ArrayList events = interactor.loadStories(companyArea.getId(), month + 1, year, loadFromCache);
        // When filtered is false the cached list is not shown and the screen waits for
        // updateStories from the network callback.
        if (filtered) {
            updateStories(events);
        }
    }

    @Override
    public void start() {
        if (userData != null && companyArea != null && category != null) {
            // && binds tighter than ||, so the last test hides the button only when the area id is
            // "-9" and the company lacks create events.
            if (!userData.getConfig().isInteractiveEnabled() ||
                    !companyArea.isInteractiveEnabled() ||
                    !category.isCreateEnabled() ||
                    companyArea.getId().equals(String.valueOf(-9)) && !userData.getCompany().hasCreateEvents()) {
                view.hideFab();
            } else {
                // show menu
                showCreateMenu();
            }
        }
    }

    /**
     * Points calendar at the last day of the requested month, keeping the current time of day, and
     * returns the flag loadMonthEvents passes as loadFromCache.
     */
    private boolean updateDateRange(int month, int year) {
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);

        boolean isFuture = (year >= todayYear && month >= todayMonth);
        calendar = today;
        // The day is set to 1 before year and month so a day such as 31 cannot roll into the next
        // month when the target month is shorter.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return isFuture;
    }

    @Override
    public void loadArguments(Bundle args) {
        if (args != null) {
            companyArea = (CompanyArea) args.getSerializable("area");
            category = (Category) args.getSerializable("category");
        }
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void selectFilter(int index) {
        view.toggleFavourite(index);
    }

    @Override
    public Category getCategory() {
        return category;
    }

    /**
     * Returns the logged-in user's id, or an empty string when there is no user.
     */
    @Override
    public String getAreaId() {
        String areaId = "";
        if (userData != null) {
            areaId = userData.getId();
        }
        return areaId;
    }

    @Override
    public void startLoading(String message, boolean noSpinner) {
        view.showMessage(message);
    }

    @Override
    public void showDayEvents(CalendarClickData data) {
        view.showStoryOptions(data);
    }
}
