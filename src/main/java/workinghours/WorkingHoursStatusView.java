/*
 * Declares how status results reach a view: showing a status, reporting a service error, and
 * starting or finishing loading.
 */
package workinghours;

import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.exceptions.HappyException;

interface WorkingHoursStatusView {

    void showStatus(ResponseWorkingHoursStatus status);

    void errorService(HappyException exception);

    void finishLoading();

    void startLoading(String message, boolean blocking);
}
