/*
 * Contract that the fragment and the story adapter call into. It covers setup through
 * loadArguments and start, loading state, filter and month selection, and story actions such as
 * opening and toggling favourites.
 */
package events;

import android.os.Bundle;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import calendar.CalendarClickData;

public interface EventsPresenter {
    void start();

    void loadArguments(Bundle arguments);

    void startLoading(String message, boolean block);

    void finishLoading();

    void errorService(HappyException exception);

    void selectFilter(int filter);

    String getAreaId();

    void loadMonthEvents(int month, int year, boolean fromUser);

    void showDayEvents(CalendarClickData calendarClickData);

    void openStory(Story story);

    void updateStories(ArrayList stories);

    /**
     * Toggle event in user favourites
     */
    void toggleFavourite(Story story);

    /**
     * The fragment uses this to decide between opening the detail screen itself and passing the
     * story to openStory.
     */
    boolean isStoryOpenable(Story story);

    void setLoading(boolean loading);

    Category getCategory();
}
