/*
 * Builds a document URL from the stored login session, hands it to FormFetcher, and relays the
 * outcome to the attached ProfileOptionView. login reads the ResponseLogin, puts the view into its
 * loading state and registers this object as the listener, so FormFetcher reports back through
 * onFormLoaded or failureCall. setView must be called before login, because login and onFormLoaded
 * use the view without a null check.
 */
package profile.detail;

import android.content.Context;
import android.os.Bundle;

import app.cache4.DbHelper;
import app.documents.service.FormFetcher;

import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public class LoginPresenterImpl implements LoginPresenter, FormFetcher.FormListener {

    private final Context context;
    private final DbHelper session;

    private ProfileOptionView view;

    public LoginPresenterImpl(Context context) {
        this.context = context;

        this.session = DbHelper.getInstance(this.context);
    }

    @Override
    public void login(String containerCode, String fileName, String tokenDocuments, String urlObtenerEvaluacion) {
        ResponseLogin loginResponse = getLoginResponse();
        // With no stored login response, nothing is fetched and the view gets no loading or error
        // callback.
        if (loginResponse != null) {
            view.startLoading(SessionStore.getText("LOADING"), false);

            String url = UrlBuilder.buildDocumentUrl(loginResponse.getSessionId(), containerCode, fileName, tokenDocuments, urlObtenerEvaluacion,
                    ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

            Bundle extras = new Bundle();
            // onFormLoaded passes its extras to showSentDetails, which reads these same keys
            // "title" and "email".
            extras.putString("title", fileName);
            extras.putString("email", tokenDocuments);
            FormFetcher.fetchForm(url, extras, this);
        }
    }

    @Override
    public void setView(ProfileOptionView view) {
        this.view = view;
    }

    public ResponseLogin getLoginResponse() {
        return ResponseLogin.getInstance(context);
    }

    @Override
    public void failureCall(HappyException exception) {
        // Unlike onFormLoaded, this callback tolerates a view that was never set.
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void onFormLoaded(BaseDto response, Bundle extras) {
        view.finishLoading();
        view.showSentDetails(extras);
    }
}
