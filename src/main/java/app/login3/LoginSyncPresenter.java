/*
 * Sends an acknowledge request for an area and meeting room. The request URL is built from the
 * stored login's session id plus the app version code and language, and this class registers
 * itself as the request's failure listener.
 */
package app.login3;

import android.content.Context;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;

import app.api3.FailureListener;
import app.cache4.DbHelper;
import app.chat2.AcknowledgeRequests;

public class LoginSyncPresenter implements FailureListener {

    private final Context context;
    private final DbHelper cache;

    public LoginSyncPresenter(Context context) {
        this.context = context;
        this.cache = DbHelper.getInstance(context);
    }

    public ResponseLogin getLogin() {
        return ResponseLogin.getInstance(context);
    }

    public void syncData(String areaId, String meetingRoom) {
        ResponseLogin login = getLogin();
        // With no stored login nothing is sent, since the URL needs the session id.
        if (login != null) {
            String url = UrlBuilder.getAcknowledgeUrl(
                login.getSessionId(),
                areaId,
                meetingRoom,
                ContextUtils.getAppVersionCode(context),
                ContextUtils.getAppLanguage(context)
            );
            AcknowledgeRequests.acknowledgeChat(url, this);
        }
    }

    /**
     * Failures of the acknowledge request are received here and dropped with no further action.
     */
    @Override
    public void failureCall(HappyException error) {
    }
}
