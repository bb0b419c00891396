/*
 * Does the group screen's network work for a GroupView: image upload via AudioUploadTask, group
 * creation via CompanyAreaService, and file removal via DocumentRemover, each using the session id
 * from ResponseLogin. Each of the three operations does nothing when there is no session. As the
 * callback for upload and area results, it forwards them to the view set through setView and drops
 * them while no view is set.
 */
package app.group;

import android.app.Activity;
import android.net.Uri;

import app.api.requests.CompanyAreaService;
import app.cache4.DbHelper;
import app.documents.service.DocumentRemover;
import app.storage2.AudioUploadTask;
import app.media.ProfileRecord;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.DataRemoveFiles;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;

import java.util.ArrayList;

/**
 * Este clase funciona como presentador en MVP para gestionar el contenido de la vista
 * del grupo o chat
 */
public class GroupPresenter implements GroupActions, CompanyAreaService.CompanyAreaCallback, AudioUploadTask.UploadCallback {

    private final Activity activity;
    private GroupView view;
    private final DbHelper dbHelper;

    public GroupPresenter(Activity context) {
        activity = context;
        dbHelper = DbHelper.getInstance(activity);
    }

    @Override
    public void onCompanyAreaLoaded(CompanyArea companyArea) {
        // With no view the result is dropped; a null area still ends the loading state.
        if (view != null) {
            if (companyArea != null) {
                view.showArea(companyArea);
            }
            view.finishLoading();
        }
    }

    @Override
    public void removeFiles(DataRemoveFiles data) {
        // No request goes out when there is nothing to remove or no session, and since no callback
        // is passed, the outcome is not reported back.
        if (data.hasData()) {
            ResponseLogin user = getUserData();
            if (user != null) {
                String url = UrlBuilder.buildRemoveFilesUrl(data, user.getSessionId(),
                        "grouping", ContextUtils.getAppVersionCode(activity),
                        ContextUtils.getAppLanguage(activity));
                DocumentRemover.removeDocument(url, null);
            }
        }
    }

    @Override
    public void setView(GroupView view) {
        this.view = view;
    }

    @Override
    public void uploadImage(Uri uri) {
        ResponseLogin user = getUserData();
        if (user != null) {
            String appVersionCode = ContextUtils.getAppVersionCode(activity);
            // Uploads with the "image" and "grouping" arguments; progress is ignored, and the
            // result arrives in onUploadFinished.
            AudioUploadTask task = new AudioUploadTask(activity, this, user.getSessionId(), appVersionCode);
            task.execute(uri, "image", "grouping");
        }
    }

    @Override
    public void onUploadProgress(long percentage) {
    }

    @Override
    public void onUploadFinished(ProfileRecord bean) {
        if (view != null) {
            // Success needs an upload file with a non-empty name; otherwise the localized upload
            // error is wrapped as a ServiceBadResponseException for the view.
            if (bean.getUploadFile() != null && bean.getUploadFile().getFileName().length() != 0) {
                view.setImageInfo(bean.getUploadFile().getFileUrl(), bean.getUploadFile().getFileName());
            } else {
                String text = SessionStore.getText("UPLOAD_IMAGE_ERROR");
                ServiceBadResponseException exception = new ServiceBadResponseException(text);
                view.errorService(exception);
            }
        }
    }

    @Override
    public void createGroup(String name, String description, ArrayList coworkers, boolean privateChannel, String fileUrl) {
        ResponseLogin data = getUserData();
        if (data != null) {

            String appVersionCode = ContextUtils.getAppVersionCode(activity);
            String appLanguage = ContextUtils.getAppLanguage(activity);
            // The URL carries the session, privacy flag, name, image URL, description and coworker
            // ids. The "CREATING" message shows before the request, and its answer arrives in
            // onCompanyAreaLoaded or failureCall.
            String url = UrlBuilder.buildCreateGroupUrl(data.getSessionId(), privateChannel
                    , 0, name, fileUrl, description, coworkers, appVersionCode, appLanguage);
            if (view != null) {
                view.showMessage(SessionStore.getText("CREATING"));
            }
            CompanyAreaService.fetchCompanyArea(url, this);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            // Loading is ended before the error is shown.
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        // Read fresh on every call and may be null, which each caller checks.
        return ResponseLogin.getInstance(activity);
    }
}
