/*
 * Callbacks a loader uses to report a loaded profile with its raw JSON, a service error, and the
 * end of loading.
 */
package app.profile;

import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface ProfileLoadCallback {
    void onProfileLoaded(ResponseProfile profile, String rawJson);
    void errorService(HappyException exception);
    void finishLoading();
}
