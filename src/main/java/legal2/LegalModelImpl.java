/*
 * Runs the legal-terms network calls and reports each result back to an attached LegalPresenter,
 * serving as the callback for all three request types. loadLegalTerms fetches terms text for the
 * app language and ends in onStringLoaded; submitLegal ends in onLegal; submitResponse ends in
 * onDtoLoaded; any request may end in failureCall instead. Every request path calls startLoading
 * when a view is attached, and every callback calls finishLoading, so each spinner is closed.
 * setView must be called first, since without a view all results are dropped.
 */
package legal2;

import android.content.Context;

import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.BaseDtoRequest;
import app.api.requests.LegalRequest;
import app.api.requests.UrlFetchRequest;
import app.cache4.DbHelper;

public class LegalModelImpl implements LegalModel, BaseDtoRequest.BaseDtoCallback, LegalRequest.LegalCallback, UrlFetchRequest.StringCallback {

    private final DbHelper model;
    private final Context context;
    /**
     * Null until setView is called; every callback checks it, so replies that arrive after it is
     * cleared are ignored.
     */
    private LegalPresenter view;

    public LegalModelImpl(Context context) {
        this.context = context;
        this.model = DbHelper.getInstance(context);
    }

    @Override
    public void onStringLoaded(String response) {
        if (view != null) {
            view.showTerms(response);
            view.finishLoading();
        }
    }

    @Override
    public void onLegal(Legal legal) {
        if (view != null) {
            view.onLegalReceived(legal);
            view.finishLoading();
        }
    }

    @Override
    public void setView(LegalPresenter view) {
        this.view = view;
    }

    @Override
    public void loadLegalTerms() {
        if (view != null)
            view.startLoading(SessionStore.getText("LOADING"), false);
        // The app language is appended as the last path segment of the terms URL.
        UrlFetchRequest.request("https://admin.workplace.example/api/legal-terms/" + ContextUtils.getAppLanguage(context), this);
    }

    /**
     * Reached only from submitResponse, so a successful answer moves the screen on with goNext.
     */
    @Override
    public void onDtoLoaded(BaseDto dto) {
        if (view != null) {
            view.goNext();
            view.finishLoading();
        }
    }

    /**
     * Shared by all three requests, so errorService cannot tell which call failed.
     */
    @Override
    public void failureCall(HappyException e) {
        if (view != null) {
            view.errorService(e);
            view.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void submitLegal(String idVersion) {
        ResponseLogin responseLogin = getUserData();
        // Without session data nothing is sent and no loading indicator is started, so the screen
        // gets no callback at all.
        if (responseLogin != null) {
            String url = UrlBuilder.buildLegalUrl(responseLogin.getSessionId(), idVersion, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null)
                view.startLoading(SessionStore.getText("LOADING"), false);
            LegalRequest.getLegal(url, this);
        }

    }

    @Override
    public void submitResponse(String id, boolean acceptance) {
        ResponseLogin responseLogin = getUserData();
        if (responseLogin != null) {
            String url = UrlBuilder.buildSubmitResponseUrl(responseLogin.getSessionId(), acceptance, id, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (view != null)
                view.startLoading(SessionStore.getText("SENDING"), false);
            // Uses the SENDING text rather than LOADING; a successful reply arrives in
            // onDtoLoaded.
            BaseDtoRequest.fetchBaseDto(url, this);
        }
    }

}
