package app.api.requests;

import com.valtevel.brasarex.dto.response.ResponseProfile;
import app.api3.FailureListener;
import com.valtevel.brasarex.utils.exceptions.HappyException;

// Fetches the profile whose documents are shown; returns it parsed (null when the reply holds
// none) with the raw reply.
public abstract class FileDownloader {

    public interface FileDownloadCallback extends FailureListener {
        void onProfileResult(ResponseProfile result, String json);
    }

    /**
     * The same profile fetch as ProfileApi.getProfile, told to this callback's names.
     */
    public static void fetch(String json, final FileDownloadCallback callback) {
        ProfileApi.getProfile(json, new ProfileApi.ProfileCallback() {
            @Override
            public void onProfileResponse(ResponseProfile response, String rawJson) {
                callback.onProfileResult(response, rawJson);
            }

            @Override
            public void failureCall(HappyException exception) {
                callback.failureCall(exception);
            }
        });
    }
}
