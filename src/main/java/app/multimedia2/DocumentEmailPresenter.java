/*
 * Sends a document by email for a preview screen and routes the outcome back to it.
 * sendDocumentEmail builds a request URL from the logged-in user's session and the document, shows
 * a sending message, and submits the form with this object as the listener. onFormSubmitted and
 * failureCall then end the loading state on the attached view. The view is optional, and each
 * callback that uses it checks it for null first.
 */
package app.multimedia2;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.documents.service.FormSubmitter;

import app.dalravo.DocumentCallback;

import app.cache4.DbHelper;

public class DocumentEmailPresenter implements DocumentEmailContract, FormSubmitter.FormSubmitListener, DocumentCallback {

    private final Context context;
    private final DbHelper dbHelper;
    /**
     * Set by attachView and may stay null. Results that arrive with no view attached are dropped.
     */
    private DocumentPreviewPresenter view;

    public DocumentEmailPresenter(Context context) {
        this.context = context;
        this.dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Public methods
     */

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

    public void attachView(DocumentPreviewPresenter view) {
        this.view = view;
    }

    @Override
    public void onDocumentSelected(Document document) {

    }

    @Override
    public void onFilterChanged(String filter) {
        // Reports the filter text as an error by wrapping it in a HappyException.
        if(view != null) {
            HappyException e = new HappyException(filter);
            view.errorService(e);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        if(view != null) {
            view.finishLoading();
            view.errorService(e);
        }
    }

    @Override
    public void onFormSubmitted(BaseDto dto, Bundle data) {
        if(view != null) {
            view.finishLoading();

            view.onEmailSentResult(data.getString("document"), data.getString("email"));
        }
    }

    @Override
    public void onDocumentRemoved(Document document) {

    }

    @Override
    public void sendDocumentEmail(Document document, String destination, String subject, String path) {
        ResponseLogin user = getUserData();

        // Without a logged-in user nothing is sent and no message is shown.
        if(user != null) {
            String url = UrlBuilder.buildDocumentEmailUrl(user.getSessionId(), document.getId(), path, document.getExternalId(),
                    destination, subject, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if(view != null) view.showMessage(SessionStore.getText("SENDING"));

            // The destination and document name travel in this bundle so the success callback can
            // name them.
            Bundle data = new Bundle();
            data.putString("email", destination);
            data.putString("document", document.getName());

            FormSubmitter.submitForm(url, data, this);
        }
    }

}
