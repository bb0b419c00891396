package yb0;

import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * What the working-hours list interactor tells its presenter: loading, failures, each page of
 * intervals, and a change of the working-hours status (an interval removed).
 */
public interface InteractorCallback {
    void errorService(HappyException happyException);

    void startLoading(String message, boolean canCancel);

    void finishLoading();

    ResponseWorkingHoursStatus getStatus();

    /** The status in hand is applied again, so the list reloads from its first page. */
    void reloadStatus();

    boolean hasMore();

    void loadMore();

    /** A page arrived: later pages continue after the intervals already listed. */
    void onFullyLoaded();

    void onIntervalsReceived(ArrayList<Interval> intervals, boolean renew);

    void onStatusChanged(ResponseWorkingHoursStatus status);
}
