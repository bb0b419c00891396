/*
 * Declares a start callback and a callback that receives a working-hours status response.
 */
package workinghours;

import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;

public interface WorkingHoursStatusListener {
    void onStarted();

    void onStatusReceived(ResponseWorkingHoursStatus volleyResponse);
}
