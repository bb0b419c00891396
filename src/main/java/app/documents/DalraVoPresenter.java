/*
 * Shows the documents of a company area in a RecyclerView and acts on each row's events: opening
 * files by type, sharing, favourites, local download and deletion, and removal on the server. Each
 * network action shows the AreaPresenter loading indicator, passes this class as the listener, and
 * stops the indicator in the matching result callback or in failureCall. The rows are driven by
 * shared state: the adapter, the gallery list derived from the documents, and a snapshot of loaded
 * documents used to keep open option panels open across reloads. showArea must run first, because
 * it creates the adapter that most other methods use. Option panels open and close by animating
 * their height.
 */
package app.documents;

import androidx.core.content.ContextCompat;
import loading.LoadingCallback;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseDalraVo;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.ui.wall.dalraVo.DalraVoActivity;
import com.valtevel.brasarex.ui.wall.dalraVo.base.DalraVoKontroller;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.CustomDialogs;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.BundleDtoService;
import app.api.requests.RemoveFavouriteRequest;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.Objects;

import app.storage2.StorageDocumentController;

import org.koin.java.KoinJavaComponent;

import composeentry.ComposeEntryArgs;

import app.dalravo.AreaPresenter;
import app.dalravo.DocumentActions;
import app.dalravo.DocumentCallback;
import app.dalravo.GalleryLayout;

import app.share.SharePopup;

import awards.SpacerAdapter;

import app.documents.service.DocumentDeleter;
import app.documents.service.FormSubmitter;
import app.documents.service.ItemFetcherAlt;


/**
 * Serves as the listener for the adapter's row events and for every request helper, so each
 * asynchronous result returns to one of the override methods below, and any failure reaches
 * failureCall.
 */
public class DalraVoPresenter implements GalleryLayout, DocumentCallback,
        DocumentActions, DocumentDeleter.DocumentCallback, ItemFetcherAlt.ItemAltListener,
        FormSubmitter.FormSubmitListener, BundleDtoService.BundleDtoCallback, RemoveFavouriteRequest.DtoCallback, LoadingCallback {

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final AreaPresenter loadingView;
    private final ResponseLogin login;
    /**
     * Holds raw Document objects snapshotted from the adapter after a removal; showArea uses them
     * to carry each row's open or closed options state across the reload. It stays empty until the
     * first onItemAltLoaded.
     */
    private final ArrayList loadedDocuments = new ArrayList();
    /**
     * Created by the first showArea; toggleFavourite, notifyChanged and the result callbacks all
     * assume that call has already happened.
     */
    private DocumentAdapter adapter;
    private Category category;
    private final CompanyArea companyArea;
    /**
     * Read only when the adapter is built, so it reaches the rows only if setOnAddClickListener
     * runs before the first showArea.
     */
    private View.OnClickListener clickListener;
    /**
     * Row view most recently passed to toggleOptions; confirmDocumentRemoval collapses this view
     * after a removal.
     */
    private View currentView;
    /**
     * Image entries for the gallery, rebuilt from the current documents on each showArea; it is
     * null before the first one.
     */
    private ArrayList multimediaFiles;
    private final DalraVoKontroller kontroller = new DalraVoKontroller(this);
    private final StorageDocumentController fileUriResolver;

    /**
     * The category may be replaced later by showArea; the storage controller is bound to the same
     * activity that launches intents and dialogs.
     */
    public DalraVoPresenter(Activity activity, ResponseLogin login, Category category,
                                    CompanyArea companyArea, RecyclerView recyclerView, AreaPresenter loadingView) {
        this.category = category;
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.login = login;
        this.loadingView = loadingView;
        this.companyArea = companyArea;
        this.fileUriResolver = new StorageDocumentController(activity);
    }

    private void openFile(Uri downloadUri, Document selectedDocument) {
        // MimeTypeMap returns null for an unknown extension, in which case the intent carries the
        // URI with no type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(selectedDocument.getType());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(downloadUri, mimeType);
        // Lets the handling app read a content URI it could not otherwise access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startIntentSafely(intent);
    }

    private void openImageGallery(Document selectedDocument) {
        // Uses the same secure-or-plain rule as buildMultimediaFiles, so an image document's URL
        // matches its gallery entry; a miss yields -1 as the position.
        String url = hasSecureUrl(selectedDocument) ? selectedDocument.getUrlSecure() : selectedDocument.getUrl();
        int position = indexOfMultimediaFile(url);
        FullScreenImageGalleryActivity.startWithImages(activity, multimediaFiles, null, false, position, 0);
        logDocumentView(selectedDocument);
    }

    private void openInComposer(Uri downloadUri, Document selectedDocument) {
        // The composer receives the download URI as a string plus the session id, not the document
        // itself.
        Intent intent = ComposeEntryActivity.Companion.newIntent(activity, new ComposeEntryArgs(downloadUri.toString(), login.getSessionId()));
        logDocumentView(selectedDocument);
        startIntentSafely(intent);
    }

    private void setChildrenClickable(LinearLayout optionsLayout, boolean enabled) {
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            optionsLayout.getChildAt(i).setClickable(enabled);
        }
    }

    /**
     * Keeps only documents with an image extension, in list order, so gallery positions count
     * images only. Example: documents [pdf, jpg, png] give two entries, with the png at index 1.
     */
    private void buildMultimediaFiles(ArrayList documents) {
        multimediaFiles = new ArrayList<>();
        for (Object object : documents) {
            Document document = (Document) object;
            if (CommonUtils.isImageExtension(document.getType())) {
                String url = hasSecureUrl(document) ? document.getUrlSecure() : document.getUrl();
                multimediaFiles.add(new MultimediaFile(url, document.getType(), true));
            }
        }
    }

    /**
     * Linear search comparing URLs with equals; returns the first match, or -1 when none matches,
     * including when the list is empty.
     */
    private int indexOfMultimediaFile(String url) {
        for (int i = 0; i < multimediaFiles.size(); i++) {
            MultimediaFile file = (MultimediaFile) multimediaFiles.get(i);
            if (file != null && file.getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }

    private void hideOptions(View view) {
        RelativeLayout layoutContent = view.findViewById(R.id.layout);
        LinearLayout layoutOptions = view.findViewById(R.id.layout_options);
        LinearLayout layoutOptionsContainer = view.findViewById(R.id.layout_options_container);

        // contentHeight is the options height minus the content height, so targetHeight works out
        // to the content row's own height. Example: options at 200 px and content at 120 px give
        // contentHeight 80 and a target of 120, collapsing the panel back to the row.
        int contentHeight = layoutOptions.getMeasuredHeight() - layoutContent.getMeasuredHeight();
        int targetHeight = layoutOptions.getMeasuredHeight() - contentHeight;

        ValueAnimator animator = ValueAnimator.ofInt(layoutOptions.getMeasuredHeight(), targetHeight);
        animator.addUpdateListener(valueAnimator -> {
            int animatedValue = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = layoutOptions.getLayoutParams();
            layoutParams.height = animatedValue;
            layoutOptions.setLayoutParams(layoutParams);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the collapse, all four corners are rounded; the eight-value radii array
                // holds an x,y pair per corner and replaces the single radius. The panel is then
                // hidden and its buttons made unclickable, so hidden options can't be tapped.
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.RECTANGLE);
                background.setColor(ContextCompat.getColor(layoutContent.getContext(), R.color.white_100));
                background.setCornerRadius(4.0f);
                background.setCornerRadii(new float[]{8, 8, 8, 8, 8, 8, 8, 8});
                layoutContent.setBackground(background);
                layoutOptions.setVisibility(View.INVISIBLE);
                setChildrenClickable(layoutOptionsContainer, false);
            }
        });

        animator.setDuration(400);
        animator.start();
    }

    private boolean hasSecureUrl(Document document) {
        // A null or empty secure URL both count as absent, which falls back to the plain URL.
        return !TextUtils.isEmpty(document.getUrlSecure());
    }

    private void deleteLocalDocument(Document document, DialogInterface dialog, int which) {
        // Finds the local file by its cached name, passing true as the second argument.
        kontroller.deleteDocument(document.getNameCache(), true);
        dialog.dismiss();
    }

    private void onDownloadDialogResult(CustomDialogs.DialogResult result) {
        // Only a successful download refreshes the list; any other result leaves it unchanged.
        if (result == CustomDialogs.DialogResult.SUCCESS) {
            notifyChanged();
        }
    }

    private void confirmDocumentRemoval(Document document, DialogInterface dialog, int which) {
        removeDocument(document);
        hideOptions(currentView);
        dialog.dismiss();
    }

    public void removeDocument(Document document) {
        // Builds the removal request from the document's id and external id plus the app version
        // and language; the result arrives in onItemAltLoaded or failureCall.
        String url = UrlBuilder.fetchItemUrl(login.getSessionId(), document.getId(),
                document.getExternalId(), ContextUtils.getAppVersionCode(activity),
                ContextUtils.getAppLanguage(activity));
        // Every request this class starts passes false as the second argument of startLoading.
        loadingView.startLoading(SessionStore.getText("REMOVING"), false);
        ItemFetcherAlt.fetchItemAlt(url, this);
    }

    private void toggleOptions(View view, Document document) {
        // Recorded before the folder check, so even a folder tap changes the view that
        // confirmDocumentRemoval later collapses.
        currentView = view;
        // Folders open a nested DalraVoActivity for their external id instead of toggling
        // the options panel. The extra keys are used exactly as written here.
        if (document.isFolder()) {
            Intent intent = new Intent(activity, DalraVoActivity.class);
            intent.putExtra("category", category);
            intent.putExtra("compary_area", companyArea);
            intent.putExtra("external_id", document.getExternalId());
            activity.startActivity(intent);
            return;
        }

        // The visibility flag lives on the Document rather than the view, so it survives row
        // rebinding and restoreOptionsState carries it across reloads.
        if (document.isOptionsVisible()) {
            document.setOptionsVisible(false);
            hideOptions(currentView);
        } else {
            document.setOptionsVisible(true);
            showOptions(currentView);
        }
    }

    private void confirmFavouriteRemoval(Document document, DialogInterface dialog, int which) {
        toggleFavourite(document);
    }

    private void startIntentSafely(Intent intent) {
        // A null intent is silently skipped.
        if (intent != null) {
            try {
                // Set to 1 before each launch made through this method; shareDocument launches
                // without it.
                AndroidApplication.instanceCount = 1;
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // The cast requires the hosting activity to be a BaseActivity, as in every dialog
                // call in this class.
                DialogHelper.showMessage((BaseActivity) activity,
                        SessionStore.getText("ERROR"),
                        SessionStore.getText("NO_HANDLER"));
            }
        }
    }

    // Only documents without an external id are reported to the server
    private void logDocumentView(Document document) {
        if (TextUtils.isEmpty(document.getExternalId())) {
            // The request URL comes from UrlBuilder.deleteDocumentUrl and is sent through
            // DocumentDeleter, with this class as the listener.
            String url = UrlBuilder.deleteDocumentUrl(login.getSessionId(), document.getId(),
                    ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            DocumentDeleter.deleteDocument(url, this);
        }
    }

    private void shareDocument(Document document) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        Intent intent = new Intent(Intent.ACTION_SEND);
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(document.getType());
        // The shared stream is the locally stored copy found by its cached name, so the document
        // must already have been downloaded.
        Uri uri = fileUriResolver.findDownloadUri(document.getNameCache());
        try {
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri.toString()));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
            intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
            // Wrapping the intent in a chooser makes the system show the app picker every time.
            activity.startActivity(Intent.createChooser(intent, "Share File"));
        } catch (ActivityNotFoundException ignored) {
            // Unlike startIntentSafely, a missing handler here shows a toast rather than a dialog.
            Toast.makeText(activity, SessionStore.getText("NO_HANDLER"), Toast.LENGTH_LONG).show();
        }
    }

    private void confirmRemoveFavourite(Document document) {
        // Accepting the dialog calls toggleFavourite, which sends the remove request because the
        // document is still marked as a favourite.
        DialogHelper.showConfirmDialog((BaseActivity) activity,
                SessionStore.getText("REMOVE_FAVOURITES"),
                SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"),
                SessionStore.getText("ACCEPT"),
                (dialog, which) -> confirmFavouriteRemoval(document, dialog, which));
    }

    private void showOptions(View view) {
        RelativeLayout layoutContent = view.findViewById(R.id.layout);
        LinearLayout layoutOptions = view.findViewById(R.id.layout_options);
        LinearLayout layoutOptionsContainer = view.findViewById(R.id.layout_options_container);

        int contentHeight = layoutOptions.getMeasuredHeight() - layoutContent.getMeasuredHeight();
        // The target is 44 dp in pixels plus the content height, so the panel opens 44 dp below
        // the row. Example: with options and content both at 120 px and 44 dp equal to 132 px,
        // contentHeight is 0 and the target is 252 px.
        int targetHeight = ContextUtils.dpToPx(44) - contentHeight + layoutOptions.getMeasuredHeight();

        ValueAnimator animator = ValueAnimator.ofInt(layoutOptions.getMeasuredHeight(), targetHeight);
        animator.addUpdateListener(valueAnimator -> {
            int animatedValue = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = layoutOptions.getLayoutParams();
            layoutParams.height = animatedValue;
            layoutOptions.setLayoutParams(layoutParams);
            // Visibility is set on every frame, so a panel left INVISIBLE by hideOptions shows
            // from the first frame.
            layoutOptions.setVisibility(View.VISIBLE);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.RECTANGLE);
                background.setColor(ContextCompat.getColor(layoutContent.getContext(), R.color.white_100));
                background.setCornerRadius(4.0f);
                // Only the top two corners are rounded, leaving the bottom edge square where the
                // options panel joins the row; buttons become clickable only once the panel is
                // fully open.
                background.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
                layoutContent.setBackground(background);
                setChildrenClickable(layoutOptionsContainer, true);
            }
        });

        animator.setDuration(400);
        animator.start();
    }

    private void toggleFavourite(Document document) {
        String id = document.getId();
        // The adapter position is captured now and sent with the request, so the response callback
        // flips the same row.
        int position = adapter.getPositionById(document.getId());
        if (document.isFavourite()) {
            // Both the add and the remove paths pass 5 as the element type.
            removeFavourite(id, 5, position);
        } else {
            addFavourite(id, 5, position);
        }
    }

    private void addFavourite(String id, int elementType, int position) {
        // The empty string fills a parameter that removeFavouriteUrl does not take.
        String url = UrlBuilder.addFavouriteUrl(login.getSessionId(), id, elementType, "",
                ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
        loadingView.startLoading(SessionStore.getText("ADDING"), false);
        Bundle bundle = new Bundle();
        // onBundleDtoLoaded reads this key back to find the row to update.
        bundle.putInt("KEY_POSITION", position);
        BundleDtoService.fetchBundleDto(url, bundle, this);
    }

    private void removeFavourite(String id, int elementType, int position) {
        String url = UrlBuilder.removeFavouriteUrl(login.getSessionId(), id, elementType,
                ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
        loadingView.startLoading(SessionStore.getText("DELETING"), false);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_POSITION", position);
        // The result comes back through onDto, carrying the same bundle.
        RemoveFavouriteRequest.getDto(url, bundle, this);
    }

    private void confirmDeleteLocal(Document document) {
        DialogHelper.showConfirmWithCancel((BaseActivity) activity,
                SessionStore.getText("DELETE"),
                SessionStore.getText("DELETE_LOCAL"),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> deleteLocalDocument(document, dialog, which));
    }

    private void showDownloadDialog(Document document) {
        // CustomDialogs is fetched from the Koin container rather than constructed here.
        CustomDialogs dialogs = KoinJavaComponent.get(CustomDialogs.class);
        dialogs.showDocumentDownloadDialog(activity, document, this::onDownloadDialogResult);
    }

    private void restoreOptionsState(ArrayList newDocuments) {
        // Matches ids with nested loops, comparing them with Objects.equals, so two null ids count
        // as equal. If the old list has duplicate ids, the last match wins. Nothing changes on the
        // first load, because the snapshot is still empty.
        if (!loadedDocuments.isEmpty()) {
            for (int i = 0; i < newDocuments.size(); i++) {
                for (int j = 0; j < loadedDocuments.size(); j++) {
                    if (Objects.equals(((Document) newDocuments.get(i)).getId(), ((Document) loadedDocuments.get(j)).getId())) {
                        ((Document) newDocuments.get(i)).setOptionsVisible(((Document) loadedDocuments.get(j)).isOptionsVisible());
                    }
                }
            }
        }
    }

    @Override
    public void onItemAltLoaded(BaseDto dto) {
        loadingView.finishLoading();
        // The snapshot is taken before the reload, so the next showArea can restore the panels
        // that were open.
        loadedDocuments.clear();
        loadedDocuments.addAll(adapter.getDocuments());
        loadingView.reload();
    }

    @Override
    public void onDocumentSelected(Document document) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBundleDtoLoaded(BaseDto dto, Bundle args) {
        // Flips the favourite state of the row stored when the request started; the response body
        // is not inspected.
        adapter.toggleFavourite(args.getInt("KEY_POSITION"));
        loadingView.finishLoading();
    }

    @Override
    public void onDto(BaseDto dto, Bundle args) {
        // Mirrors onBundleDtoLoaded for the remove path: flips the stored row, then stops loading.
        adapter.toggleFavourite(args.getInt("KEY_POSITION"));
        loadingView.finishLoading();
    }

    @Override
    public void onFormSubmitted(BaseDto dto, Bundle args) {
        loadingView.finishLoading();
        // The title is the document name and the message ends with the email address;
        // onDocumentShare put both in the bundle.
        String document = args.getString("document");
        String message = SessionStore.getText("DOCUMENT_MAIL_SENT") + " " + args.getString("email");
        DialogHelper.showMessage((BaseActivity) activity, document, message);
    }

    @Override
    public void onDocumentShare(Document document, String email, String message) {
        // Includes the current category id, which showArea may have replaced since construction.
        String url = UrlBuilder.shareDocumentUrl(login.getSessionId(), document.getId(),
                category.getId(), document.getExternalId(), email, message,
                ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
        loadingView.startLoading(SessionStore.getText("SENDING"), false);
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("document", document.getName());
        FormSubmitter.submitForm(url, bundle, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        ((BaseActivity) activity).handleError(exception);
        loadingView.finishLoading();
    }

    @Override
    public void setOnAddClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void showArea(ResponseDalraVo area) {
        // The response's category replaces the current one and is used by later share requests and
        // by folders opened afterward.
        category = area.getCategory();
        // Must run before the adapter gets the new list, so the restored flags are already on the
        // documents when rows bind.
        restoreOptionsState(area.getDocuments());
        buildMultimediaFiles(area.getDocuments());
        // The first call builds the adapter and attaches it with a trailing spacer; later calls
        // only swap the data, keeping the existing adapter and its listeners.
        if (adapter == null) {
            adapter = new DocumentAdapter(activity, login, area.getDocuments(),
                    companyArea, category, this, clickListener,
                    (view, document) -> toggleOptions(view, document));
            SpacerAdapter spacerAdapter = new SpacerAdapter();
            ConcatAdapter concatAdapter = new ConcatAdapter(
                    adapter, spacerAdapter
            );
            recyclerView.setAdapter(concatAdapter);
        } else {
            adapter.setData(area.getDocuments());
        }
    }

    @Override
    public void onDocumentDownload(Document document) {
        // A file already in downloads offers local deletion instead of a second download.
        if (kontroller.isFileOnDownloads(document.getNameCache())) {
            confirmDeleteLocal(document);
        } else {
            showDownloadDialog(document);
        }
    }

    @Override
    public void onDocumentEdit(Document document) {
        // Confirming leads to confirmDocumentRemoval, which sends the removal request and
        // collapses the last toggled row.
        DialogHelper.showConfirmWithCancel((BaseActivity) activity,
                SessionStore.getText("DELETE"),
                SessionStore.getText("DELETE_DOCUMENT_TEXT"),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> confirmDocumentRemoval(document, dialog, which));
    }

    @Override
    public void onDocumentMenu(Document document, View view) {
        new SharePopup(activity, view, "document", document.getName(),
                null, document.getId(), false);
    }

    @Override
    public void onDocumentUri(Uri uri, Document document) {
        // Checks images first, then PDFs, then falls back to the generic viewer; the image path
        // ignores the URI and finds the gallery entry by the document's URL.
        if (CommonUtils.isImageExtension(document.getType())) {
            openImageGallery(document);
        } else if (CommonUtils.isPdfExtension(document.getType())) {
            openInComposer(uri, document);
        } else {
            openFile(uri, document);
        }
    }

    @Override
    public void onDocumentOpen(Document document) {
        // Removing a favourite asks for confirmation first; adding one happens at once.
        if (document.isFavourite()) {
            confirmRemoveFavourite(document);
        } else {
            toggleFavourite(document);
        }
    }

    @Override
    public void onFilterChanged(String message) {
        // Shows the given message under the error title.
        DialogHelper.showMessage((BaseActivity) activity,
                SessionStore.getText("ERROR"), message);
    }

    @Override
    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDocumentDelete(Document document) {
        // Reports the view first, then hands the document to the controller.
        logDocumentView(document);
        kontroller.viewDocument(document);
    }

    @Override
    public void onDocumentRemoved(Document document) {
        // Shares the local copy, then refreshes the list.
        shareDocument(document);
        adapter.notifyDataSetChanged();
    }
}
