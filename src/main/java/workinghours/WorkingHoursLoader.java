package workinghours;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.workinghours.StatusWithBundleRequest;

/**
 * Loads the logged user's working-hours status from the server, as WorkingHoursModelImpl does,
 * for a caller with no screen (the working-hours reminder). Without a logged user, or when the
 * call fails, the callback gets null.
 */
public class WorkingHoursLoader implements StatusWithBundleRequest.StatusWithBundleCallback {

    private final Context context;
    private WorkingHoursCallback callback;

    public WorkingHoursLoader(Context context) {
        this.context = context;
    }

    public void load(WorkingHoursCallback callback) {
        this.callback = callback;
        ResponseLogin user = ResponseLogin.getInstance(context);
        if (user == null) {
            callback.onStatusLoaded(null);
            return;
        }
        String url = UrlBuilder.getAppUrlStatus(null, user.getSessionId(),
                ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
        StatusWithBundleRequest.fetchStatusWithBundle(url, null, this);
    }

    @Override
    public void onStatusWithBundleLoaded(ResponseWorkingHoursStatus status, Bundle bundle) {
        callback.onStatusLoaded(status);
    }

    @Override
    public void onStatusError(HappyException e) {
        callback.onStatusLoaded(null);
    }

    @Override
    public void failureCall(HappyException exception) {
        callback.onStatusLoaded(null);
    }
}
