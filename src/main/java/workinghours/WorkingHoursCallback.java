package workinghours;

import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;

/**
 * Hears the logged user's working-hours status that a WorkingHoursLoader asked for; null when it
 * could not be loaded.
 */
public interface WorkingHoursCallback {
    void onStatusLoaded(ResponseWorkingHoursStatus response);
}
