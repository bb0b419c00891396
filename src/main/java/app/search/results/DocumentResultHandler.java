/*
 * Binds document search results and decides how a chosen document opens. open checks four cases in
 * order. A folder starts DalraVoActivity with its category and external ids. An image type opens a
 * one-image full-screen gallery. A file already in the local download store opens from its cached
 * Uri. Anything else shows a two-option sheet whose first option starts a download. The handler is
 * also the DocumentCallback given to FileDownloader: onDocumentSelected sends a document back into
 * open, and onFilterChanged shows the given message in an error dialog.
 */
package app.search.results;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.ui.wall.dalraVo.DalraVoActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.FileDownloader;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.DateUtils;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.dalravo.DocumentCallback;
import app.files2.FileOpener;
import app.image.ActivityImageRequestBuilder;
import app.storage2.StorageDocumentController;

import search.SearchAdapter;

import java.util.ArrayList;

public class DocumentResultHandler implements SearchResultHandler, DocumentCallback {

    private Activity activity;
    /**
     * Local download store, looked up by each document's cache name to tell whether the file is
     * already on the device.
     */
    private final StorageDocumentController fileCache;

    public DocumentResultHandler(Activity activity) {
        this.activity = activity;
        fileCache = new StorageDocumentController(activity);
    }

    /**
     * Index 0 is the first entry of the sheet built in open, the download label. Any other index,
     * cancel included, only closes the dialog, which is dismissed in every case.
     */
    private void onFileActionChosen(Document document, DialogInterface dialog, int which) {
        if (which == 0) {
            final FileDownloader downloader = new FileDownloader(
                    activity, document, this, 100);
            downloader.download();
        }
        dialog.dismiss();
    }

    private void openCachedFile(Document document) {
        // Finds the stored file by cache name and gives FileOpener both the remote URL and the
        // local Uri.
        Uri uri = fileCache.findDownloadUri(document.getNameCache());
        new FileOpener(activity).openUri(document.getUrl(), uri);
    }

    private void showImage(Document document) {
        ArrayList<MultimediaFile> files = new ArrayList<>();
        // Wraps the document URL and type in a one-element list, the form the gallery launcher
        // takes.
        files.add(new MultimediaFile(document.getUrl(), document.getType(), true));
        FullScreenImageGalleryActivity.startWithImages(
                activity,
                files,
                null,
                false,
                0,
                0
        );

    }

    @Override
    public void onDocumentSelected(Document item) {
        open(item);
    }

    @Override
    public void onDocumentRemoved(Document doc) {

    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder req) {
        Document document = (Document) item;

        holder.titleView.setText(document.getName());

        // The date and the size are each written only when the document has that string.
        if (!TextUtils.isEmpty(document.getDate())) {
            holder.dateView.setText(DateUtils.timeAgoFromString(document.getDate()));
        }

        // The size string is formatted by CommonUtils.formatMicros and shown with an " MB" suffix.
        if (!TextUtils.isEmpty(document.getSize())) {
            holder.detailView.setText(
                    CommonUtils.formatMicros(document.getSize())
                            + " MB"
            );
        }

        req.into(holder.thumbnailView)
                .load(ImageUrlUtils
                        .buildImageUrl(document.getIconUrl(), "88x88")
                );

        holder.avatarView.setVisibility(View.GONE);
    }

    @Override
    public void open(Object item) {
        Document document = (Document) item;

        // The folder test runs first, so a folder never reaches the image or cache checks. Images
        // open straight away without checking the download store.
        if (document.isFolder()) {
            Intent i = new Intent(activity, DalraVoActivity.class);

            i.putExtra("categoryId", document.getCategoryId());
            i.putExtra("external_id", document.getExternalId());

            activity.startActivity(i);

            return;
        }

        if (CommonUtils.isImageExtension(document.getType())) {
            showImage(document);
            return;
        }

        if (fileCache.downloadExists(document.getNameCache())) {
            openCachedFile(document);
            return;
        }

        // The host is cast to BaseActivity here, so this branch needs one. The order (download,
        // then cancel) must match the index test in onFileActionChosen.
        DialogHelper.showChoiceSheet(
                (BaseActivity) activity,
                new String[]{SessionStore.getText("DOWNLOAD_FILE"), SessionStore.getText("CANCEL")},
                (dialog, which) -> onFileActionChosen(document, dialog, which)
        );
    }

    @Override
    public void onFilterChanged(String msg) {
        DialogHelper.showMessage(
                (BaseActivity) activity,
                SessionStore.getText("ERROR"),
                msg
        );
    }
}
