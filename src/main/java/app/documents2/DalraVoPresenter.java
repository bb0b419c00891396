/*
 * Drives a document-area screen. showArea takes a server response, keeps its category, builds the
 * gallery media list and feeds the documents to a DocumentAdapter, whose tap and long-press
 * callbacks come back here. Taps open folders as a new DalraVoActivity or open files in the
 * full-screen gallery, and long presses offer sharing and, for the owner, deletion. Delete and
 * email requests each show a blocking progress dialog kept in one shared field, and the request
 * callbacks implemented here dismiss it, then reload the area or show a confirmation. showArea
 * must run before previews or sharing, since they read mediaFiles and the adapter.
 */
package app.documents2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.DialogPopupOption;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseDalraVo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.ui.wall.dalraVo.DalraVoActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.PopupDialogBuilder;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import androidx.core.content.ContextCompat;
import app.dialogs.DialogHelper;
import app.dalravo.AreaPresenter;
import app.dalravo.GalleryLayout;
import app.documents.service.DocumentDeleter;
import app.documents.service.FormSubmitter;
import app.documents.service.ItemFetcherAlt;
import app.share.SharePopup;

import java.util.ArrayList;

public class DalraVoPresenter implements GalleryLayout, SharePopup.ShareDocumentListener, DocumentDeleter.DocumentCallback, ItemFetcherAlt.ItemAltListener, FormSubmitter.FormSubmitListener {

        private Activity    activity;
        /**
         * Footer click handler handed to the adapter. It only takes effect if set before the first
         * showArea, because the adapter is built once and keeps the value it got.
         */
        private View.OnClickListener clickListener;
        private ServerExperiments experiments;
        private final CompanyArea companyArea;
        private final AreaPresenter view;
        /**
         * Replaced by each showArea; gallery launches, folder intents and email URLs all read the
         * current value.
         */
        private Category category;
        private RecyclerView recyclerView;
        /**
         * Created on the first showArea and reused afterwards, so later responses only swap its
         * document list.
         */
        private DocumentAdapter adapter;
        private ResponseLogin loginResponse;
        /**
         * Shared by the delete and email flows: each request replaces it with a new dialog, and
         * whichever callback arrives dismisses the current one.
         */
        private ProgressDialog progressDialog;
        /**
         * Raw list of MultimediaFile for the non-folder documents, in document order. Its indexes
         * are the gallery start positions, and it stays null until showArea runs.
         */
        private ArrayList mediaFiles;

        /**
         * Keeps the collaborators. The activity must be a BaseActivity, because dialogs and error
         * handling cast it.
         */
        public DalraVoPresenter(Activity activity, ResponseLogin responseLogin, Category category, CompanyArea companyArea, RecyclerView recyclerView, AreaPresenter view) {
                this.category = category;
                this.recyclerView = recyclerView;
                this.activity = activity;
                this.loginResponse = responseLogin;
                this.view = view;
                this.companyArea = companyArea;
                this.experiments = ServerExperiments.getInstace(activity);
        }

        /**
         * Rebuilds the list from scratch so it matches the latest response. Folders are skipped,
         * so gallery indexes count files only, and the secure URL wins when it is non-empty, the
         * same choice openPreview uses to look an entry up.
         */
        private void buildMediaList(ArrayList documents) {
                mediaFiles = new ArrayList();
                for (Document doc : (ArrayList<Document>)documents) {
                        if (!doc.isFolder()) {
                                mediaFiles.add(new MultimediaFile(hasSecureUrl(doc) ? doc.getUrlSecure() : doc.getUrl(), doc.getType(), doc, true));
                        }
                }
        }

        /**
         * Linear search by exact URL match that returns the first matching index, or -1 when none
         * matches, which openPreview passes on unchanged; with files A, B and C, the URL of C
         * gives 2.
         */
        private int findMediaIndex(String url) {
                for (int i = 0; i < mediaFiles.size(); i++) {
                        MultimediaFile media = (MultimediaFile)mediaFiles.get(i);
                        if (media != null && media.getUrl().equals(url)) {
                                return i;
                        }
                }
                return -1;
        }

        /**
         * Treats null and empty secure URLs alike, so callers fall back to the plain URL in both
         * cases.
         */
        private boolean hasSecureUrl(Document doc) {
                return !TextUtils.isEmpty(doc.getUrlSecure());
        }

        /**
         * Starts the delete request before closing the confirmation dialog; the which argument is
         * not used.
         */
        private void onDeleteConfirmed(Document doc, DialogInterface dialogInterface, int which) {
                deleteDocument(doc);
                dialogInterface.dismiss();
        }

        private void onShareClicked(View parentView, Document doc, View view) {
                showShareDialog(parentView, doc);
        }

        private void onDeleteClicked(Document doc, View view) {
                confirmDelete(doc);
        }

        /**
         * Opens the gallery on the tapped file, using the same secure-or-plain URL that built
         * mediaFiles to find the start index; downloadDisabled is 1 when the document forbids
         * downloading and 0 otherwise. For documents without an external id, it then sends the
         * document-view URL through DocumentDeleter with this presenter as callback.
         */
        private void openPreview(Document doc) {
                int startIndex = findMediaIndex(hasSecureUrl(doc) ? doc.getUrlSecure() : doc.getUrl());
                int downloadDisabled = !doc.isCanDownload() ? 1 : 0;
                FullScreenImageGalleryActivity.startWithCategory(activity, category, startIndex, downloadDisabled);
                if (TextUtils.isEmpty(doc.getExternalId())) {
                        String url = UrlBuilder.buildDocumentViewUrl(loginResponse.getSessionId(), doc.getId(), DimenUtils.getAppVersionCode(activity), DimenUtils.getAppLanguage(activity));
                        DocumentDeleter.deleteDocument(url, this);
                }
        }

        /**
         * Completion of the request started in deleteDocument: closes its progress dialog, then
         * asks the area view to reload.
         */
        @Override
        public void onItemAltLoaded(BaseDto document) {
                progressDialog.dismiss();
                view.reload();
        }

        /**
         * Completion of the email request: the bundle built in sendDocumentByEmail supplies the
         * dialog title (the document name) and the address appended to the localized sent text.
         */
        @Override
        public void onFormSubmitted(BaseDto response, Bundle formData) {
                progressDialog.dismiss();
                DialogHelper.showMessage((BaseActivity) activity, formData.getString("document"), Localizer.getText("DOCUMENT_MAIL_SENT") + " " + formData.getString("email"));
        }

        /**
         * Folders open a new DalraVoActivity scoped by the folder's external id, carrying the
         * current category and company area; the extra names must match what the receiving
         * activity looks up. Files go to the preview.
         */
        protected void openDocument(View rootView, Document doc) {
                if (doc.isFolder()) {
                        Intent intent = new Intent(activity, DalraVoActivity.class);
                        intent.putExtra("category", category);
                        intent.putExtra("compary_area", companyArea);
                        intent.putExtra("external_id", doc.getExternalId());
                        activity.startActivity(intent);
                } else {
                        openPreview(doc);
                }
        }

        /**
         * Deletion only starts from the confirm callback, so dismissing this dialog any other way
         * deletes nothing.
         */
        protected void confirmDelete(Document doc) {
                DialogHelper.showConfirmWithCancel((BaseActivity) activity, Localizer.getText("DELETE"), Localizer.getText("DELETE_DOCUMENT_TEXT"), Localizer.getText("DELETE"), Localizer.getText("CANCEL"),
                        (dialogInterface, which) -> {
                                onDeleteConfirmed(doc, dialogInterface, which);
                        });
        }

        /**
         * Hands the error to the activity's handler, then closes the progress dialog of the
         * pending request.
         */
        @Override
        public void failureCall(HappyException error) {
                ((BaseActivity) activity).handleError(error);
                progressDialog.dismiss();
        }

        @Override
        public void setOnAddClickListener(View.OnClickListener clickListener) {
              this.clickListener = clickListener;
        }

        /**
         * Each call resets category and mediaFiles from the response. The first call also creates
         * and attaches the adapter; later calls only replace its list.
         */
        @Override
        public void showArea(ResponseDalraVo responseDalraVo) {
                category = responseDalraVo.getCategory();
                buildMediaList(responseDalraVo.getDocuments());
                if (adapter == null) {
                        // The company id is passed as the adapter's userId and the session id as
                        // its token; taps open the document and long presses show options.
                        adapter = new DocumentAdapter(activity, responseDalraVo.getDocuments(), category, clickListener, loginResponse.getCompany().getId(), loginResponse.getSessionId(), new DocumentAdapter.DocumentActionListener() {
                                @Override
                                public void onItemClick(View view, Document document) {
                                        openDocument(view, document);
                                }

                                @Override
                                public void onItemLongClick(View view, Document document) {
                                        showDocumentOptions(view, document);
                                }
                        });
                        recyclerView.setAdapter(adapter);
                } else {
                        adapter.setData(responseDalraVo.getDocuments());
                }
        }

        /**
         * Owners get Share and Delete, and non-owners who may email get Share only. Anyone else
         * gets the share dialog directly, but only when the document has no external id; a
         * non-owner with isCanEmail false and an external id gets nothing.
         */
        protected void showDocumentOptions(View rootView, Document doc) {
                boolean isOwner = loginResponse.getId().equals(doc.getUserId());
                if (isOwner || doc.isCanEmail()) {
                        ArrayList options = new ArrayList();
                        options.add(new DialogPopupOption(-1, Localizer.getText("SHARE_BUTTON_CAPITALIZE"), AppColors.accentColor, (view) -> {
                                onShareClicked(rootView, doc, view);
                        }));
                        if (isOwner) {
                                options.add(new DialogPopupOption(-1, Localizer.getText("DELETE"), ContextCompat.getColor(rootView.getContext(), R.color.danger_dark_base), (view) -> {
                                        onDeleteClicked(doc, view);
                                }));
                        }
                        new PopupDialogBuilder(activity, Localizer.getText("CHOOSE_OPTION"), "", options, true, false, false).show();
                } else if (TextUtils.isEmpty(doc.getExternalId())) {
                        showShareDialog(rootView, doc);
                }
        }

        /**
         * Builds the delete URL, shows a REMOVING dialog, then fetches the URL; the dialog stays
         * up until a callback implemented here dismisses it.
         */
        public void deleteDocument(Document document) {
                String url = UrlBuilder.buildDeleteDocumentUrl(loginResponse.getSessionId(), document.getId(), DimenUtils.getAppVersionCode(activity), DimenUtils.getAppLanguage(activity), DimenUtils.getAppLanguage(activity));
                this.progressDialog = new ProgressDialog(activity);
                DimenUtils.hideProgressDialog(activity, this.progressDialog);
                this.progressDialog.setMessage(Localizer.getText("REMOVING"));
                // Shown only if not already visible, and made non-cancelable so the back button
                // cannot close it while the request runs.
                if (!this.progressDialog.isShowing()) {
                        this.progressDialog.show();
                        this.progressDialog.setCancelable(false);
                }
                ItemFetcherAlt.fetchItemAlt(url, this);
        }

        /**
         * Called back from the mail dialog with the chosen address and language. The URL carries
         * the current category id and the document's external id, and the bundle passed to
         * submitForm comes back in onFormSubmitted to build the confirmation.
         */
        protected void sendDocumentByEmail(Document document, String email, String language) {
                String url = UrlBuilder.buildSendDocumentUrl(loginResponse.getSessionId(), document.getId(), category.getId(), document.getExternalId(), email, language, DimenUtils.getAppVersionCode(activity), DimenUtils.getAppLanguage(activity));
                this.progressDialog = new ProgressDialog(activity);
                DimenUtils.hideProgressDialog(activity, this.progressDialog);
                this.progressDialog.setMessage(Localizer.getText("SENDING"));
                if (!this.progressDialog.isShowing()) {
                        this.progressDialog.show();
                        this.progressDialog.setCancelable(false);
                }
                // These keys must match the ones onFormSubmitted reads.
                Bundle formData = new Bundle();
                formData.putString("email", email);
                formData.putString("document", document.getName());
                FormSubmitter.submitForm(url, formData, this);
        }

        /**
         * Passes this presenter as the popup's ShareDocumentListener; the created popup is
         * returned, but callers here ignore it.
         */
        protected SharePopup showShareDialog(View rootView, Document document) {
                return new SharePopup(activity, rootView, "document", document.getName(), null, this, document.getId(), true);
        }

        /**
         * Looks the id up in the adapter's current list, so showArea must have created the adapter
         * first. Each matching document opens its own mail dialog, and an unknown id opens none.
         */
        @Override
        public void sendDocument(String documentId) {
                for (Document doc : (ArrayList<Document>)DalraVoPresenter.this.adapter.getDocuments()) {
                        if (doc.getId().equals(documentId)) {
                                DialogHelper.showDocumentMailDialog((BaseActivity)activity, doc, this::sendDocumentByEmail);
                        }
                }
        }

}
