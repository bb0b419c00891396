/*
 * Callbacks for a received working-hours status and for a dismissal.
 */
package app.workhours;

import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;

public interface WorkingHoursListener {
    void onStatusReceived(ResponseWorkingHoursStatus status);

    void onDismissed();
}
