/*
 * Presenter for the document detail screen, sitting between a DocumentUploadView and
 * DocumentDetailInteractor. It registers itself as the interactor's view, so requests go out
 * through the interactor and their results come back into the methods here. Those methods keep the
 * loaded Document and update the screen. restoreState supplies the identifier and category before
 * onStart requests the document. Most other methods read the stored document, so they expect
 * showLoadedDocument to have stored one first. Favourite changes are tracked against the state
 * seen at load time, and local files are checked and deleted through DalraVoKontroller by the
 * document's cache name.
 */
package com.valtevel.brasarex.ui.wall.dalraVo.detail_document;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.wall.dalraVo.base.DalraVoKontroller;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import document.view.DocumentDetailView;
import document.view.DocumentListView;
import document.view.DocumentUploadView;

import org.koin.java.KoinJavaComponent;

import loading.LoadingCallback;

class DocumentDetailPresenter implements DocumentDetailView, LoadingCallback {

    private Document document;

    private final DalraVoKontroller kontroller;

    /**
     * Set by resolveUrl: true when the preview uses the document's image URL, false when it falls
     * back to the icon URL.
     */
    private boolean secureUrlUsed = false;

    /**
     * Identifier and category sent by onStart. They stay empty unless restoreState finds a saved
     * bundle.
     */
    private String identifier = "";

    private String categoryIdentifier = "";
    private final DocumentUploadView view;
    /**
     * Favourite state as loaded, which openFile compares with the current flag to tell whether the
     * user changed it.
     */
    private boolean wasFavourite;

    /**
     * Read once from the Koin-provided config, then passed to the view for PDF uploads and the
     * message text.
     */
    private String sessionId;

    private final DocumentListView interactor;

    /**
     * The interactor needs the view's context for its storage and user data. setView(this) must
     * run before any request so that results are delivered to this presenter.
     */
    DocumentDetailPresenter(final DocumentUploadView view) {
        this.kontroller = new DalraVoKontroller(this);
        this.view = view;
        final Context context = view.getContext();
        interactor = new DocumentDetailInteractor(context);
        interactor.setView(this);
        final ConfigJavaHelper config = KoinJavaComponent.get(ConfigJavaHelper.class);
        this.sessionId = config.getSessionId();
    }

    @Override
    public void onStart() {
        interactor.showDialog(identifier, categoryIdentifier);
    }

    @Override
    public void onStop() {
        final String id = document.getId();
        if (document.isFavourite()) {
            interactor.showProgress(id, 5);
        } else {
            interactor.showMessage(id, 5);
        }
    }

    @Override
    public void notifyChanged() {
        // no-op
    }

    @Override
    public void clearFields() {
        if (isFileDownloaded()) {
            view.hideDialog();
        } else {
            this.view.showDetail(document);
        }
    }

    @Override
    public void onBackPressed() {
        view.setExpanded(true);
    }

    @Override
    public void showTitle(final String message) {
        final String subtitle = SessionStore.getText("DOCUMENT_MAIL_SENT");
        view.showErrorDialog(document.getName(), subtitle + " " + message);
    }

    @Override
    public void dismissDialog() {
        loadExternalIdIfMissing(document);
        view.showAttachment(document);
    }

    @Override
    public void onRetry() {
        view.reload();
    }

    @Override
    public void showContent() {
        kontroller.deleteDocument(document.getNameCache(), false);
        view.setExpanded(false);
    }

    @Override
    public void errorService(final HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void openFile() {
        document.setIsFavourite(!document.isFavourite());
        this.view.clearSelection();
        this.view.setEditable(wasFavourite != document.isFavourite());
    }

    @Override
    public void showEmpty() {
        if (document.isFavourite()) {
            this.view.onSubmit();
        } else {
            onStop();
        }
    }

    @Override
    public void openUri(final Uri uri) {
        if (uri != null) {
            onDocumentUri(uri, document);
        }

    }

    @Override
    public Document getDocument() {
        return document;
    }

    @Override
    public void closeView() {
        this.view.setEditable(true);
        this.view.getActivity().finish();
    }

    @Override
    public String getUrl() {
        return document.isFavourite() ? SessionStore.getText("REMOVE_FAVOURITES") : SessionStore.getText("ADD_FAVOURITES");
    }

    @Override
    public void refresh() {
        interactor.showDocument(document);
    }

    @Override
    public void hideKeyboard() {
        loadExternalIdIfMissing(document);
        view.setExpanded(true);
    }

    @Override
    public void onDocumentUri(final Uri uri, final Document document) {
        if (CommonUtils.isImageExtension(document.getType())) {
            final String message = hasSecureUrl(document) ? document.getUrlSecure() : document.getUrl();
            view.showAlert(message, document.getType());
        } else if (CommonUtils.isPdfExtension(document.getType())) {
            view.uploadFile(uri, document, sessionId);
        } else {
            view.attachFile(uri, document);
        }

    }

    @Override
    public void onDocumentLoaded(final Document document, final String email, final String message) {
        interactor.saveDocument(this.document, email, message);
    }

    @Override
    public void showLoadedDocument(final Document document) {
        if (document != null) {
            this.document = document;
            this.view.clearSelection();
            this.view.showPreview(document);

            final String message = resolveUrl();

            this.view.showMessageText(message, sessionId);
            this.view.setChecked(secureUrlUsed);

            final boolean fileDownloaded = isFileDownloaded();
            // The view starts expanded only when the file is already in downloads.
            this.view.setExpanded(fileDownloaded);
            applyPermissions(document);
            wasFavourite = document.isFavourite();
        } else {
            this.view.setVisible(true);
        }
    }

    @Override
    public void startLoading(final String text, boolean shouldAnimate) {
        this.view.showError(text);
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        // Bundle.getString returns null for a missing key, and that null replaces the empty
        // default.
        if (savedInstanceState != null) {
            identifier = savedInstanceState.getString("identifier");
            categoryIdentifier = savedInstanceState.getString("category_identifier");
        }
    }

    /**
     * Picks the preview URL from the file type after dots are removed and the type is lowercased,
     * so ".PNG" becomes "png". gif, jpg and png use the secure URL when it is present and the
     * plain URL otherwise. Any other type, "jpeg" included, uses the icon URL.
     */
    private String resolveUrl() {
        final String type = this.document.getType().replace(".", "").toLowerCase();
        final String message;
        if (type.equals("gif")) {
            message = hasSecureUrl(document) ? document.getUrlSecure() : document.getUrl();
            secureUrlUsed = true;
        } else if (type.equals("jpg") || type.equals("png")) {
            message = hasSecureUrl(document) ? document.getUrlSecure() : document.getUrl();
            secureUrlUsed = true;
        } else {
            message = document.getIconUrl();
            secureUrlUsed = false;
        }
        return message;
    }


    private boolean hasSecureUrl(final Document document) {
        return !TextUtils.isEmpty(document.getUrlSecure());
    }

    private boolean isFileDownloaded() {
        return this.kontroller.isFileOnDownloads(document.getNameCache());
    }

    /**
     * Asks the interactor only when the external id is null or empty. The result is not applied to
     * the passed document here.
     */
    private void loadExternalIdIfMissing(final Document document) {
        if (TextUtils.isEmpty(document.getExternalId())) {
            this.interactor.showToast(document.getId());
        }
    }

    /**
     * Does nothing without user data. The document's email and download permissions go straight to
     * the view. The empty state is true only when all of these hold: interactive mode is on in the
     * config, the document's category exists in the user's company and is interactive, and the
     * document's user id equals the logged-in user's id. A null user id gives false.
     */
    private void applyPermissions(final Document document) {
        final ResponseLogin data = interactor.getUserData();
        if (data != null) {
            view.setRefreshing(document.isCanEmail());
            view.setSelected(document.isCanDownload());
            view.setBusy(true);

            // The category is looked up by the string form of the document's numeric category id.
            final String id = String.valueOf(document.getCategoryId());
            final Category category = data.getCompany().getCategoryById(id);

            if (data.getConfig().isInteractiveEnabled() && category != null && category.isInteractiveEnabled()) {
                if (document.getUserId() != null) {
                    view.setEmptyState(document.getUserId().equals(data.getId()));
                } else {
                    view.setEmptyState(false);
                }
            } else {
                view.setEmptyState(false);
            }
        }
    }

}
