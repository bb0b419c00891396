/*
 * Declares what the events calendar presenter asks of its screen: showing a month's stories
 * against today, story options and story detail, the remove-favourite and add-to-calendar dialogs,
 * the add-event FAB menu and its listener, favourite toggling by index, messages, errors and the
 * end of loading.
 */
package events;

import android.content.DialogInterface;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;

import calendar.CalendarClickData;

/**
 * The events calendar screen as its presenter drives it.
 */
public interface EventsView {
    void showStoryOptions(CalendarClickData calendarClickData);

    /**
     * positiveListener is the dialog's click listener, handed in by the caller.
     */
    void showRemoveFavouritesDialog(String storyName, DialogInterface.OnClickListener positiveListener);

    void showStories(ArrayList stories, Calendar today);

    void hideFab();

    void openAddEvent(CompanyArea companyArea, Category category);

    void openStoryDetail(Story story, String categoryName);

    void showMessage(String message);

    void showAddToCalendarDialog(String title, String start, String end);

    void errorService(HappyException exception);

    void finishLoading();

    FABRevealMenu getFabMenu();

    void setAddEventListener(CompanyArea companyArea, Category category);

    void toggleFavourite(int index);

    int indexOfStory(String eventId);

    FloatingActionButton getAddButton();
}
