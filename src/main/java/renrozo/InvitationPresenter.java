/*
 * Builds session-scoped request URLs for invitation pages and assistance changes, fires the
 * requests, and relays the results to an optional InvitationView. Both requests read the stored
 * login first and send nothing when there is none. Assistance requests carry a Bundle holding the
 * user id and, for new assistance, a flag, which onAssistanceLoaded reads to tell the view which
 * user changed and how. Each success or failure callback ends with finishLoading, and all of them
 * do nothing while no view is set.
 */
package renrozo;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.dto.response.ResponseEventAssistance;
import com.valtevel.brasarex.dto.response.ResponseRenroZo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.SessionStore;

import app.cache4.DbHelper;

import api.EventAssistanceRequest;
import api.RenroZoRequest;

public class InvitationPresenter implements InvitationContract, RenroZoRequest.RenroZoCallback, api.EventAssistanceRequest.EventAssistanceCallback {
    private final DbHelper repository;
    private final Context context;
    private InvitationView view;

    /**
     * The context supplies the login lookup and the app version and language sent in each URL.
     */
    public InvitationPresenter(Context context) {
        this.context = context;
        this.repository = DbHelper.getInstance(context);
    }

    @Override
    public void setView(InvitationView view) {
        this.view = view;
    }

    @Override
    public void loadInvitations(int eventId, int eventDateId, int page, int pageSize, String query) {
        ResponseLogin login = getLoginResponse();

        if (login != null) {
            String url = UrlBuilder.eventInvitationsUrl(
                    login.getSessionId(),
                    eventId,
                    eventDateId,
                    page,
                    pageSize,
                    query,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            // Shows the LOADING text before the request, only when a view is set.
            if (view != null) {
                view.showMessage(SessionStore.getText("LOADING"));
            }

            RenroZoRequest.fetchInvitation(url, this);
        }
    }

    @Override
    public void assistInvitation(String userId, int eventId, int eventDateId, int assistanceType, boolean isNewAssistance) {
        ResponseLogin login = getLoginResponse();

        if (login != null) {
            String url = UrlBuilder.eventAssistanceUrl(
                    login.getSessionId(),
                    userId,
                    eventId,
                    eventDateId,
                    assistanceType,
                    ContextUtils.getAppVersionCode(context),
                    ContextUtils.getAppLanguage(context)
            );

            Bundle args = new Bundle();
            args.putString("invitation_user", userId);

            // Only new assistance shows the VALIDATING text and sets the adding_assistance flag;
            // toggles leave the flag absent, which onAssistanceLoaded reads as false.
            if (view != null && isNewAssistance) {
                view.showMessage(SessionStore.getText("VALIDATING"));
                args.putBoolean("adding_assistance", true);
            }

            api.EventAssistanceRequest.fetchAssistance(url, args, this);
        }
    }

    public ResponseLogin getLoginResponse() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void onInvitationLoaded(ResponseRenroZo response) {
        if (view != null) {
            view.onInvitationsLoaded(response);
            view.finishLoading();
        }
    }

    @Override
    public void onAssistanceLoaded(ResponseEventAssistance response, Bundle args) {
        if (view != null) {
            // A response that is not status-ok becomes a ServiceBadResponseException carrying the
            // server message and is reported like a request failure.
            if (response.isStatusOk()) {
                // Defaults match the request side: an empty id if missing and false when the flag
                // was never set.
                String userId = args.getString("invitation_user", "");
                boolean isNewAssistance = args.getBoolean("adding_assistance", false);
                view.onAssistanceUpdated(userId, isNewAssistance, response);
            } else {
                view.showServiceError(new ServiceBadResponseException(response.getMsg()));
            }

            view.finishLoading();
        }
    }

    @Override
    public void onAssistanceError(HappyException exception) {
        if (view != null) {
            view.showServiceError(exception);
            view.finishLoading();
        }
    }
}
