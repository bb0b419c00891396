/*
 * Drives the preview of a single media file. State comes from a restored Bundle or from
 * onFileChosen, then onLoadStart picks a GIF, video or generic file display from the URL's
 * extension and passes a session id taken from the Koin-provided ConfigJavaHelper. A long press
 * offers download and share, and download opens the document, first asking for storage permission
 * below API 33. Emails go through a DocumentEmailPresenter that has this presenter attached, and
 * onPrimaryAction routes to the Multimedia destination through an intent.
 */
package app.multimedia2;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.DialogPopupOption;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.wall.dalraVo.base.DalraVoKontroller;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.List;

import com.gun0912.tedpermission.PermissionListener;

import com.gun0912.tedpermission.normal.TedPermission;

import multimedia.PostIntentRouter;

import org.koin.java.KoinJavaComponent;

public class MultimediaPresenterImpl implements DocumentPreviewPresenter {

    private final MultimediaView multimediaView;
    /**
     * Null until onRestoreState or onFileChosen sets it. onLongPressView, getSelectedDocument,
     * onShareClicked and the open-document path read it without a null check, so they must run
     * only after one of those two calls.
     */
    private MultimediaFile multimediaFile;
    /**
     * Optional record. When present it adds a formatted date, makes isDownloadEnabled return false
     * and enables onPrimaryAction routing.
     */
    private Multimedia multimedia;
    /**
     * Used only to supply the category id for emails; null sends a null id.
     */
    private Category category;
    /**
     * Helper used here to save a document (onDownloadAccepted) and to check whether a file is
     * already in Downloads (onVideoEnded).
     */
    private DalraVoKontroller dalraVo = new DalraVoKontroller(null);
    private final DocumentEmailContract dataSource;

    public MultimediaPresenterImpl(MultimediaView multimediaView) {
        this.multimediaView = multimediaView;

        // The data source is built from the view's context and then gets this presenter through
        // attachView, so it holds a reference back to this presenter.
        dataSource = new DocumentEmailPresenter(multimediaView.getContext());
        dataSource.attachView(this);
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        if (bundle != null) {
            // Read without a containsKey check, so a missing key leaves the file null and
            // onLoadStart shows nothing.
            multimediaFile = (MultimediaFile) bundle.getSerializable("MultimediaFile");
            if (bundle.containsKey("Multimedia"))
                multimedia = (Multimedia) bundle.getSerializable("Multimedia");
            if (bundle.containsKey("category_id"))
                category = (Category) bundle.getSerializable("category_id");
        }
    }

    @Override
    public void onFileChosen(MultimediaFile multimediaFile) {
        this.multimediaFile = multimediaFile;
        onLoadStart();
    }

    @Override
    public void onLoadStart() {
        if (multimediaFile != null) {
            if (multimedia != null)
                multimediaView.setDate(DateUtils.reformatDateWithParse(multimedia.getDate(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm"));

            String extension;
            // URLs containing "file_download" go through a separate helper that reads the
            // extension from a URL parameter; all other URLs are handled by the path-based helper.
            if (multimediaFile.getUrl().contains("file_download")) {
                extension = CommonUtils.getFileExtensionParam(multimediaFile.getUrl());
            } else {
                extension = CommonUtils.getExtensionFromUrl(multimediaFile.getUrl());
            }
            // The session id is fetched on every load and handed to whichever display method is
            // chosen.
            ConfigJavaHelper pushRepository = KoinJavaComponent.get(ConfigJavaHelper.class);
            String sessionId = pushRepository.getSessionId();

            // Only exact lowercase "gif" and "mp4" get special handling; any other value,
            // including null, falls through to showFile.
            if ("gif".equals(extension)) {
                multimediaView.showGif(multimediaFile.getUrl(), sessionId);
            } else if ("mp4".equals(extension)) {
                ResponseLogin videoUserData = dataSource.getUserData();
                // Without user data a video is not shown at all, because the thumbnail URL is
                // built from the user's company id.
                if (videoUserData != null) {
                    multimediaView.showVideo(multimediaFile.getUrl(),
                            CommonUtils.buildVideoThumbnailUrl(multimediaFile.getUrl(), videoUserData.getCompany().getId()),
                            sessionId);
                }
            } else {
                multimediaView.showFile(multimediaFile.getUrl(), multimediaFile.getCaption(), sessionId);
            }
        }
    }

    private void onDownloadClicked(View view) {
        // The popup's download option reuses onSaveCancelled, which opens the document directly or
        // after a permission check.
        onSaveCancelled();
    }

    private void onShareClicked(View view, View button) {
        multimediaView.showShareMenu(view, multimediaFile.getDocument());
    }

    @Override
    public void onSaveCancelled() {
        // On API 33 (TIRAMISU) and above the document is opened without requesting
        // WRITE_EXTERNAL_STORAGE; older versions go through the TedPermission check first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openDocumentIfPresent();
        } else {
            requestStoragePermission();
        }
    }

    private void openDocumentIfPresent() {
        // A file with no Document attached makes both the direct and the permission-granted paths
        // do nothing.
        if (multimediaFile.getDocument() != null) {
            multimediaView.openDocument(multimediaFile.getDocument());
        }
    }

    private void requestStoragePermission() {
        // Denied, close and settings texts come from SessionStore; only a grant leads on to
        // opening the document.
        TedPermission.create().setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                openDocumentIfPresent();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        }).setDeniedMessage(SessionStore.getText("STORAGE_PERMISSION_DENIED")).setDeniedCloseButtonText(SessionStore.getText("CLOSE")).setGotoSettingButtonText(SessionStore.getText("SETTINGS")).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
    }

    @Override
    public void onDownloadAccepted(Document document) {
        // The boolean from the download call is passed straight to the view to report success or
        // failure.
        boolean downloaded = dalraVo.downloadDocument(document);
        multimediaView.showDownloadStatus(downloaded);
    }

    @Override
    public void onEmailSentResult(String title, String message) {
        multimediaView.showAlert(title, message);
    }

    @Override
    public void showMessage(String message) {
        multimediaView.showMessage(message);
    }

    @Override
    public void errorService(HappyException e) {
        multimediaView.errorService(e);
    }

    @Override
    public void finishLoading() {
        multimediaView.finishLoading();
    }

    @Override
    public Document getSelectedDocument() {
        return multimediaFile.getDocument();
    }

    @Override
    public boolean isDownloadEnabled() {
        // Download is offered only when no Multimedia record was restored.
        return multimedia == null;
    }

    @Override
    public void sendEmail(Document document, String email, String subject) {
        // Passes null as the category id when no category was restored.
        dataSource.sendDocumentEmail(document, email, subject, category != null ? category.getId() : null);
    }

    @Override
    public void onLongPressView(View view) {
        // With both flags set, a two-entry popup is shown. With only one set, its action runs
        // directly (download option or share menu). With neither, nothing happens.
        if (multimediaFile.isDownloadable() && multimediaFile.isCanEmail()) {
            ArrayList<DialogPopupOption> options = new ArrayList<>();
            options.add(new DialogPopupOption(-1,
                    SessionStore.getText("DOWNLOAD"),
                    CommonUtils.accentColor, button -> onDownloadClicked(button)));
            options.add(new DialogPopupOption(-1,
                    SessionStore.getText("SHARE_BUTTON_CAPITALIZE"),
                    CommonUtils.accentColor,
                    button -> onShareClicked(view, button)));
            multimediaView.showOptions(options);
        } else {
            if (multimediaFile.isDownloadable())
                multimediaView.showDownloadOption();
            if (multimediaFile.isCanEmail())
                multimediaView.showShareMenu(view, multimediaFile.getDocument());
        }
    }

    @Override
    public void onVideoEnded(String url) {
        // Builds a Document named "Video" of type "mp4" for the played URL so its cache name can
        // be looked up in Downloads; it is opened only if that file already exists there.
        Document videoDocument = new Document();
        videoDocument.setName("Video");
        videoDocument.setType("mp4");
        videoDocument.setUrl(url);
        if (dalraVo.isFileOnDownloads(videoDocument.getNameCache())) {
            multimediaView.openDownloadedDocument(videoDocument);
        }
    }

    @Override
    public void onPrimaryAction() {
        // The router is given the application context rather than the view's own context.
        PostIntentRouter router = new PostIntentRouter(multimediaView.getContext().getApplicationContext());
        ResponseLogin userData = dataSource.getUserData();
        // Both a Multimedia record and user data are required; otherwise no intent is built or
        // opened.
        if (multimedia != null && userData != null) {
            // "identifier" defaults to the destination id as a string, and case 3 overwrites it
            // below.
            Intent intent = router.getIntent(String.valueOf(multimedia.getDestinationType()));
            intent.putExtra("identifier", String.valueOf(multimedia.getDestinationId()));
            intent.putExtra("user_id", userData.getId());
            intent.putExtra("client_id", userData.getCompany().getId());
            // Maps the multimedia destination to the type the target screen expects
            switch (multimedia.getDestinationType()) {
                case 0:
                    intent.putExtra("type", String.valueOf(1));
                    break;
                case 1:
                    intent.putExtra("type", String.valueOf(8));
                    intent.putExtra("is_event", 1);
                    break;
                case 2:
                    intent.putExtra("type", String.valueOf(2));
                    break;
                // Example: destination type 3 with destination id 12 and area id 5 sends type "9",
                // idCategory 12 and identifier "5".
                case 3:
                    intent.putExtra("type", String.valueOf(9));
                    intent.putExtra("idCategory", multimedia.getDestinationId());
                    intent.putExtra("identifier", String.valueOf(multimedia.getAreaId()));
                    break;
                case 4:
                    intent.putExtra("type", String.valueOf(4));
                    break;
                default:
                    // Any destination type outside 0 to 4 still opens the routed intent, with type
                    // "0".
                    intent.putExtra("type", String.valueOf(0));
                    break;
            }

            multimediaView.openIntent(intent);
        }
    }
}
