/*
 * Runs a profile documents screen, either the root list or a folder given as document.
 * initPresenter creates the interactor, registers itself as its callback, shows a cached listing,
 * and for a folder asks the interactor for its secured contents. Taps on list rows reach
 * onDocumentAction and the click handlers. These check local storage through
 * StorageDocumentController, ask for confirmation, check free space and the storage permission,
 * and then ask the interactor to download. Interactor callbacks drive a PIN flow: a PIN dialog, an
 * MD5-hashed PIN sent for verification, a retry dialog for a wrong PIN, and a PIN reset by email
 * confirmation or a support ticket. A daily counter in AppPreferences changes the download warning
 * for private folders.
 */
package profile.documents;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.files2.FileOpener;
import app.storage2.StorageDocumentController;
import app.ticket2.TicketCategoryPresenter;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.ui.settings.security.change_pin.ChangePinActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import profile.detail.ProfileOptionDetailView;
import profile.detail.ProfileSectionPresenter;

import java.util.ArrayList;
import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import preferences.AppPreferences;

public class ProfileDocumentsPresenter implements DocumentsCallback, ProfileSectionPresenter {

    private final ProfileOptionDetailView fragment;
    private DocumentsView interactor;
    private RecyclerView recyclerView;
    private DocumentsAdapter adapter;
    /**
     * The list currently shown. initPresenter may replace it with the cached listing or clear it,
     * and addDownloadAllItem may append a generated entry to it.
     */
    private ArrayList<DocumentProfile> documents = new ArrayList<>();
    private ResponseProfile profile;
    /**
     * Set once a non-empty listing has been shown; fetchSecuredDocument passes it as showLoader,
     * so later fetches skip the loading message.
     */
    private boolean hasLoaded = false;
    /**
     * Compared with the stored NUM_DOWNLOADS_PRIVATED_FILES count when choosing the download
     * message in onDocumentAction.
     */
    private final int downloadLimit = 3;
    /**
     * The folder this screen was opened for. It is also the folder whose isPrivateAccess is
     * checked in onDocumentAction and onFileSent.
     */
    private DocumentProfile document;
    private int origin;
    private final StorageDocumentController fileHelper;

    public ProfileDocumentsPresenter(ProfileOptionDetailView fragment,
                                     RecyclerView recyclerView, ResponseProfile profile,
                                     ArrayList<DocumentProfile> documents, DocumentProfile documentProfile, int origin) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.profile = profile;
        this.documents = documents;
        this.origin = origin;
        this.document = documentProfile;
        this.fileHelper = new StorageDocumentController(fragment.getContext());
    }

    @Override
    public void addActionButton() {

    }

    @Override
    public void initPresenter() {
        // proceedAfterPinCheck and onFileUploaded call this method again, so the interactor and
        // its callback are created anew each time.
        interactor = new ProfileDocumentsInteractor(fragment.getContext());
        interactor.setCallback(this);
        fragment.setButtonEnabled(false);
        if (document != null) {
            fragment.setSectionTitleAndColors(document.getFileName(), new int[]{
                    fragment.getContext().getResources().getColor(R.color.profile_documents_p),
                    fragment.getContext().getResources().getColor(R.color.profile_documents_s),
            });
            fragment.showContentView();
            fragment.setLoadingVisible(false);
            // Only a folder without a PIN, and with a known profile, gets the cached listing.
            // Otherwise the list is cleared, so nothing is shown before the secured fetch answers.
            if (TextUtils.isEmpty(document.getSecurityPin()) && profile != null) {
                documents = interactor.getDocuments(document.getContainer());
            } else if (documents != null) {
                documents.clear();
            }

        }
        if (documents != null && documents.size() > 0) {
            showDocuments(documents);
            hasLoaded = true;
        }
        if (document != null) {
            // getProfile may return a cached but incomplete profile and fetch in the background;
            // that fetch ends in onProfileLoaded, which calls fetchSecuredDocument. So the fetch
            // starts here only when the cached profile already has an id.
            if (profile == null) {
                profile = interactor.getProfile();
                if (profile != null && !TextUtils.isEmpty(profile.getId())) {
                    fetchSecuredDocument(document);
                }
            } else {
                fetchSecuredDocument(document);
            }
        }
    }


    @Override
    public void startLoading(String message, boolean codeZero) {
        // The boolean parameter is ignored; only the message is shown.
        fragment.showMessage(message);
    }

    @Override
    public void finishLoading() {
        fragment.finishLoading();
    }

    public void goBack() {
        fragment.getActivity().onBackPressed();
    }

    @Override
    public void errorService(HappyException error) {
        fragment.errorService(error);
    }

    private void showDocuments(ArrayList<DocumentProfile> documents) {
        if (documents == null || documents.isEmpty()) {
            fragment.showLabelWithCount(SessionStore.getText("NO_DOCUMENTS_FOUND"), R.drawable.wow_icon_empty_state_docs);
        } else {
            fragment.clearContent();
            // The extra entry is appended before the adapter receives the list, so it appears as
            // the last row.
            addDownloadAllItem(documents);
            if (adapter == null) {
                // The third argument enables the row actions unless the user's access is
                // restricted. The adapter is built once, and later listings only replace its data.
                adapter = new DocumentsAdapter(fragment.getContext(), documents, !interactor.getUserData().isAccessRestricted(), new DocumentsAdapter.OnDocumentActionListener() {
                    @Override
                    public void onDocumentAction(View view, DocumentProfile document, int actionType) {
                        ProfileDocumentsPresenter.this.onDocumentAction(document, actionType);
                    }

                    @Override
                    public void onDocumentClicked(View view, DocumentProfile document) {
                        // Container rows open as subfolders; every other row is downloaded or
                        // opened.
                        if (document.getType() == DocumentProfile.TYPE_CONTAINER) {
                            openPrivateDocument(document);
                        } else {
                            downloadOrOpenDocument(document);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(documents);
            }
        }
    }

    private void openPrivateDocument(DocumentProfile document) {
        // For a private folder the PIN dialog comes first. If the profile already has a PIN, the
        // entered PIN is stored on the document and the detail screen opens with it; otherwise the
        // PIN is verified first.
        if (document.isPrivateAccess()) {
            onFileDownloaded(document, false, profile.hasSecurityPin());
            return;
        }
        openDetailScreen(document);
    }

    // Appends a "download all" entry once the folder holds at least two files.
    private void addDownloadAllItem(ArrayList<DocumentProfile> documents) {
        DocumentProfile folder = this.document;
        if (folder != null && !folder.isExternal()) {
            boolean showDownloadAll = false;
            int fileCount = 0;
            // Only TYPE_FILE rows count, and the loop stops at the second one. For example,
            // [container, file, file] reaches a count of 2 at index 2, so one entry is added after
            // the last row.
            for (int i = 0; i < documents.size() && !showDownloadAll; i++) {
                if (documents.get(i).getType() == DocumentProfile.TYPE_FILE && ++fileCount == 2) {
                    showDownloadAll = true;
                }
            }
            if (showDownloadAll) {
                DocumentProfile document = new DocumentProfile();
                // The generated entry takes its container from the first row and its type from
                // TYPE_ALL_FILE, and the later download and open paths check that type.
                document.setContainer(documents.get(0).getContainer());
                document.setFileName(SessionStore.getText("DOWNLOAD_ALL_DOCUMENTS"));
                document.setType(DocumentProfile.TYPE_ALL_FILE);
                documents.add(documents.size(), document);
            }
        }
    }

    private void downloadOrOpenDocument(DocumentProfile document) {
        String fileName = CommonUtils.buildDocumentFileName(document);
        // A download is needed only when the file is neither a published download nor a stored
        // document with a URI.
        if (!fileHelper.downloadExists(fileName) && fileHelper.getDocumentUri(fileName) == null) {
            String title = SessionStore.getText(
                    document.isTypeAllDocuments() ? "FOLDER_NOT_DOWNLOADED" : "DOWNLOAD");
            String message;
            boolean isFolder;
            if (document.isTypeAllDocuments()) {
                message = SessionStore.getText("WANT_DOWNLOAD");
                isFolder = true;
            } else {
                message = "";
                isFolder = false;
            }
            // Only the "all documents" entry asks for confirmation; a single file downloads
            // immediately, with isFolder false.
            if (isFolder && !TextUtils.isEmpty(message)) {
                DialogHelper.showConfirmWithCancel((BaseActivity) fragment.getActivity(), title, message,
                        SessionStore.getText("ACCEPT"),
                        SessionStore.getText("CANCEL"),
                        (dialog, which) -> confirmDownload(document, isFolder, dialog, which));
                return;
            }
            // With downloadDocument false, downloadDocumentFile skips the permission request, and
            // the interactor shows the PREPARING message.
            downloadDocumentFile(document, true, isFolder);
            return;
        }
        openDocumentFile(document);
    }


    private void openDocumentWithPermission(DocumentProfile document) {
        // From Android 13 on, no storage permission is requested before publishing the stored file
        // to Downloads. When the permission is denied on older versions, nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fileHelper.publishToDownloads(CommonUtils.buildDocumentFileName(document));
            adapter.refreshItem(document);
        } else {
            TedPermission.create()
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            fileHelper.publishToDownloads(CommonUtils.buildDocumentFileName(document));
                            adapter.refreshItem(document);
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                        }
                    })
                    .setDeniedMessage(SessionStore.getText("STORAGE_PERMISSION_DENIED"))
                    .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                    .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        }
    }


    private void openDocumentFile(DocumentProfile document) {
        String fileName = CommonUtils.buildDocumentFileName(document);
        // The published download is preferred. The "all documents" entry is opened under a name
        // built from its container path with ".zip" added; any other file uses its own name.
        if (fileHelper.downloadExists(fileName)) {
            Uri uri = fileHelper.findDownloadUri(fileName);
            new FileOpener(fragment.getActivity()).openUri(document.isTypeAllDocuments()
                    ? CommonUtils.getFileNameFromPath(document.getContainer()) + ".zip"
                    : document.getFileName(), uri);
        } else {
            Uri uri = fileHelper.getDocumentUri(fileName);
            if (uri != null) {
                new FileOpener(fragment.getActivity()).openUri(document.getFileName(), uri);
            }
        }
    }

    private void fetchSecuredDocument(DocumentProfile document) {
        // The folder's security PIN travels as the file-name argument of sendDocument.
        interactor.sendDocument(document.getContainer(), document.getSecurityPin(), hasLoaded, document);
    }

    private void refreshDocumentStatus(String documentToErase) {
        // The list is refreshed only when the delete call returns true.
        if (fileHelper.deleteDownload(documentToErase)) {
            adapter.notifyDataSetChanged();
        }
    }

    private void confirmDownload(DocumentProfile document, boolean openAfterDownload, DialogInterface dialogInterface, int which) {
        // isFolder arrives as openAfterDownload and is passed on as downloadDocument, so a
        // confirmed folder download requests the permission before Android 13 and shows the
        // DOWNLOADING message.
        downloadDocumentFile(document, true, openAfterDownload);
    }

    private void downloadDocumentFile(DocumentProfile document, boolean openAfterDownload, boolean downloadDocument) {
        // With under 100 MB free, a warning is shown and no request is made.
        if (CommonUtils.getFreeSpaceMb() < 100) {
            DialogHelper.showMessage((BaseActivity) fragment.getActivity(),
                    SessionStore.getText("WARNING"),
                    SessionStore.getText("NOT_ENOUGH_STORAGE")
            );
            return;
        }
        // Before Android 13 saving a download needs the storage permission.
        if (downloadDocument && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create()
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            interactor.uploadDocument(document.getContainer(),
                                    document.isTypeAllDocuments() ? "" : document.getFileName(), document,
                                    openAfterDownload, downloadDocument);
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                        }
                    })
                    .setDeniedMessage(SessionStore.getText("STORAGE_PERMISSION_DENIED"))
                    .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                    .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        } else {
            interactor.uploadDocument(document.getContainer(),
                    document.isTypeAllDocuments() ? "" : document.getFileName(), document,
                    openAfterDownload, downloadDocument);
        }

    }

    private void removeLocalFile(DocumentProfile document, DialogInterface dialogInterface, int which) {
        refreshDocumentStatus(CommonUtils.buildDocumentFileName(document));
    }

    private void onDocumentAction(DocumentProfile document, int actionType) {
        // Action 2 deletes a published file after confirmation, publishes a stored one, or offers
        // a download. Action 1 opens or downloads the file, and action 3 shows the document. Any
        // other value is ignored.
        if (actionType == 2) {
            if (fileHelper.downloadExists(CommonUtils.buildDocumentFileName(document))) {
                DialogHelper.showConfirmWithCancel((BaseActivity) fragment.getActivity(),
                        SessionStore.getText("DELETE"),
                        SessionStore.getText(document.isTypeAllDocuments() ? "DELETE_FROM_DEVICE" : "DELETE_LOCAL"),
                        SessionStore.getText("DELETE"),
                        SessionStore.getText("CANCEL"),
                        (dialog, which) -> removeLocalFile(document, dialog, which));
            } else {
                if (fileHelper.getDocumentUri(CommonUtils.buildDocumentFileName(document)) != null)
                    openDocumentWithPermission(document);
                else {
                    String title = SessionStore.getText(
                            document.isTypeAllDocuments() ? "FOLDER_NOT_DOWNLOADED"
                                    : "DOWNLOAD");
                    String message;
                    if (document.isTypeAllDocuments()) {
                        message = SessionStore.getText("WANT_DOWNLOAD");
                    } else {
                        // The flag is true while fewer than 3 downloads are counted. Example: a
                        // count of 1, a stamp from yesterday and a private folder give
                        // WARNING_ENCRYPTED_FILE; any other combination gives
                        // DOWNLOAD_DOCUMENT_MSG.
                        boolean downloadLimitReached = AppPreferences.getInt("NUM_DOWNLOADS_PRIVATED_FILES") < downloadLimit;
                        boolean downloadedToday = DateUtils.isSameDayAsTodayString(AppPreferences.getString("date_downloads_privated_files"));
                        if (downloadLimitReached && this.document.isPrivateAccess() && !downloadedToday) {
                            message = SessionStore.getText("WARNING_ENCRYPTED_FILE");
                        } else {
                            message = SessionStore.getText("DOWNLOAD_DOCUMENT_MSG");
                        }
                    }
                    DialogHelper.showConfirmWithCancel((BaseActivity) fragment.getActivity(), title, message,
                            SessionStore.getText("ACCEPT"),
                            SessionStore.getText("CANCEL"),
                            (dialog, which) -> confirmDownloadDocument(document, dialog, which));

                }
            }
        } else if (actionType == 1) {
            // The download from this action passes downloadDocument false, so no permission is
            // requested.
            if (fileHelper.downloadExists(CommonUtils.buildDocumentFileName(document)) || fileHelper.getDocumentUri(CommonUtils.buildDocumentFileName(document)) != null) {
                openDocumentFile(document);
            } else {
                downloadDocumentFile(document, true, false);
            }
        } else if (actionType == 3) {
            fragment.showProfileDocument(document);
        }
    }

    private void confirmDownloadDocument(DocumentProfile document, DialogInterface dialogInterface, int which) {
        // Downloads with openAfterDownload false and downloadDocument true, so on versions before
        // Android 13 the storage permission is requested first.
        downloadDocumentFile(document, false, true);
    }

    @Override
    public void onFileDownloaded(DocumentProfile document, boolean openAfterDownload, boolean downloadDocument) {
        // An entered PIN continues in onSecurityPinEntered; a dismissed dialog starts the PIN
        // reset.
        DialogHelper.showPinDialog((BaseActivity) fragment.getActivity(), downloadDocument,
                bundle -> onSecurityPinEntered(document, downloadDocument, openAfterDownload, bundle),
                bundle -> onPinDialogDismissed(bundle));
    }

    private void onSecurityPinEntered(DocumentProfile document, boolean downloadDocument, boolean openAfterDownload, Bundle results) {
        // The PIN is read from "retry_pin" and defaults to an empty string; downloadDocument is
        // negated, so verification happens only when it is false.
        document.setSecurityPin(results.getString("retry_pin", ""));
        proceedAfterPinCheck(document, !downloadDocument, openAfterDownload);
    }

    public void proceedAfterPinCheck(DocumentProfile document, boolean verifyPin, boolean openAfterDownload) {
        // Verification sends the PIN and waits for onFileUploaded. Without it, openAfterDownload
        // true runs initPresenter again, now with the PIN on the document; false opens the detail
        // screen.
        if (verifyPin) {
            verifyPin(document, openAfterDownload);
            return;
        }
        if (openAfterDownload) {
            initPresenter();
        } else {
            openDetailScreen(document);
        }
    }

    private void onPinDialogDismissed(Bundle results) {
        startPinReset();
    }

    private void verifyPin(DocumentProfile document, boolean openAfterDownload) {
        // Only the MD5 hash of the entered PIN is sent, with an empty container.
        String securityPin = CommonUtils.md5(document.getSecurityPin());
        interactor.downloadDocument("", securityPin, document, openAfterDownload);
    }

    private void openDetailScreen(DocumentProfile document) {
        // The new screen receives the profile, the current list and the tapped document, which its
        // presenter then treats as its folder; origin type 202 is passed as well.
        Intent intent = new Intent(fragment.getActivity(), ProfileOptionDetailActivity.class);
        intent.putExtra("profile_data", profile);
        intent.putExtra("profile_documents", documents);
        intent.putExtra("document", document);
        intent.putExtra("origin_type", 202);
        fragment.getActivity().startActivity(intent);
    }

    private void startPinReset() {
        // With an email on file, confirming calls interactor.reset. Otherwise a ticket category is
        // requested with the session id and passed to openForgotPinTicket.
        if (profile.isUserHasMail()) {
            DialogHelper.showConfirmWithCancel((BaseActivity) fragment.getActivity(),
                    "",
                    SessionStore.getText("CONFIRMATION_MSG_PIN"),
                    SessionStore.getText("CONTINUE"),
                    SessionStore.getText("CANCEL"),
                    (dialog, which) -> onPinResetConfirmed(dialog, which));
        } else {
            ResponseLogin user = interactor.getUserData();
            if (user != null) {
                new TicketCategoryPresenter(this::openForgotPinTicket, fragment).requestTicketCategory(2, 2, user.getSessionId());
            }
        }
    }

    private void onPinResetConfirmed(DialogInterface dialogInterface, int which) {
        interactor.reset();
    }

    @Override
    public void onLoadComplete() {
        // Opens the PIN change screen with "reset_true" set.
        Intent intent = new Intent(fragment.getActivity(), ChangePinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("reset_true", true);
        intent.putExtras(bundle);
        fragment.getActivity().startActivity(intent);
    }

    private void openForgotPinTicket(TypeTicket category) {
        if (category != null) {
            Intent intent = new Intent(fragment.getActivity(), AddTicketActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable("type_ticket", category);
            extras.putString("default_pin_msg", SessionStore.getText("FORGOTTEN_AND_RESET_PIN"));
            intent.putExtras(extras);
            fragment.getActivity().startActivity(intent);
        } else {
            // A null category means no ticket form can be opened, so a warning dialog is shown
            // instead.
            fragment.showDialog(SessionStore.getText("WARNING"), SessionStore.getText("FORGOT_PIN_TICKET_CATEGORY_ERROR"));
        }
    }


    @Override
    public void onFolderLoaded(DocumentProfile document, ArrayList<DocumentProfile> documents) {
        showDocuments(documents);
    }

    @Override
    public void onFileDeleted(DocumentProfile document, boolean openAfterDownload) {
        // The interactor passes true for action code 2 and false for code 1. True shows the
        // incorrect-PIN dialog, where Retry reopens the PIN dialog and Cancel leaves the screen;
        // false reopens the PIN dialog directly.
        if (openAfterDownload) {
            DialogHelper.showConfirmTwoListeners((BaseActivity) fragment.getActivity(), SessionStore.getText("ERROR"),
                    SessionStore.getText("INCORRECT_SECURITY_PIN"),
                    SessionStore.getText("RETRY"),
                    SessionStore.getText("CANCEL"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onFileDownloaded(document, true, openAfterDownload);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goBack();
                        }
                    });
        } else {
            onFileDownloaded(document, true, openAfterDownload);
        }

    }

    @Override
    public void onProfileLoaded(ResponseProfile profile, String json) {
        // This completes the background profile fetch from initPresenter: it stores the profile
        // JSON through openFolder and then retries the secured fetch for the folder.
        this.profile = profile;
        if (profile != null) {
            interactor.openFolder(json);
            fetchSecuredDocument(document);
        }
    }

    @Override
    public void onFileUploaded(DocumentProfile document, boolean openDetailScreen) {
        // The flag is the openAfterDownload value sent through verifyPin. True reruns
        // initPresenter; false marks the profile as having a PIN (1) and opens the detail screen.
        if (openDetailScreen) {
            initPresenter();
        } else {
            profile.setSecurityPin(1);
            openDetailScreen(document);
        }
    }

    @Override
    public void onFileSent(DocumentProfile document, boolean openAfter) {
        // For a private folder, the count rises only when the stored date is not today, and the
        // date is restamped at the same time, so it rises at most once per day. Example: a count
        // of 2 with yesterday's stamp becomes 3, and onDocumentAction then stops showing the
        // encrypted-file warning.
        if (this.document.isPrivateAccess()) {
            boolean sameDay = DateUtils.isSameDayAsTodayString(AppPreferences.getString("date_downloads_privated_files"));
            if (!sameDay) {
                AppPreferences.putInt("NUM_DOWNLOADS_PRIVATED_FILES",
                        AppPreferences.getInt("NUM_DOWNLOADS_PRIVATED_FILES") + 1);
                AppPreferences.putString("date_downloads_privated_files",
                        DateUtils.currentUtcDateTime());
            }
        }
        if (openAfter) {
            openDocumentFile(document);
        }
        // Refreshes every row so each shows its current local file state.
        adapter.notifyDataSetChanged();
    }
}
