/*
 * Data source contract: it takes its presenter, loads events for an area, month and year, and
 * returns stories.
 */
package events;

import java.util.ArrayList;

import app.mvp.BasePresenter;

public interface EventsModel extends BasePresenter {
    void setPresenter(EventsPresenter presenter);

    void loadEvents(String areaId, int month, int year);

    ArrayList loadStories(String areaId, int month, int year, boolean loadLocalStories);
}
