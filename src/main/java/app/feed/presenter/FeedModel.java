/*
 * Declares what the feed presenter reads from its session model (load, check-in, time-tracking and
 * wall flags, selected id, notifications, login data), plus the refresh and working-hours updates
 * it pushes in.
 */
package app.feed.presenter;

import com.valtevel.brasarex.beans.WorkingHoursConfig;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseNotifications;

public interface FeedModel {

    boolean isLoaded();

    boolean isCheckedIn();

    boolean isTimeTracked();

    boolean isWallEnabled();

    String getSelectedId();

    void refresh();

    void setPresenter(FeedPresenter presenter);

    void setWorkingHoursStatus(boolean checked, WorkingHoursConfig workingHoursConfig);

    ResponseNotifications getNotifications();

    ResponseLogin getUserData();
}
