/*
 * Shows one document and the actions on it, driven by a DocumentDetailPresenter. onCreate feeds
 * the intent extras to the presenter before starting it, then sets the toolbar, tints the icons
 * and wires the taps. Taps and dialog confirmations are forwarded to presenter calls. The
 * presenter calls back into the view to fill labels, hide action rows, switch the download state,
 * size and load the preview, and open, share or upload the file. External activities start through
 * launchIntent, which shows a message when no app can handle the intent. setEditable records the
 * result the caller will receive.
 */
package com.valtevel.brasarex.ui.wall.dalraVo.detail_document;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import app.base.BaseActivity;
import binding.ActivityDocumentDetailBinding;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;
import app.share.SharePopup;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import com.melnenix.core.presentation.composeEntry.ComposeEntryActivity;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.CustomDialogs;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import document.view.DocumentDetailView;
import document.view.DocumentUploadView;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import composeentry.ComposeEntryArgs;

import screen.ScreenUtils;

public class DetailDocumentActivity extends BaseActivity implements DocumentUploadView {

    /**
     * Declared as DocumentDetailView but built as DocumentDetailPresenter in onCreate; every tap
     * and confirmation below ends in a call on it.
     */
    private DocumentDetailView presenter;


    private ActivityDocumentDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDocumentDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new DocumentDetailPresenter(this);

        // restoreState must run before onStart so the presenter starts with the extras; with no
        // intent it starts without restored state.
        if (getIntent() != null)
            presenter.restoreState(getIntent().getExtras());

        presenter.onStart();

        // Shows the DOCUMENT text until showPreview replaces it with the document's name.
        setupToolbar(SessionStore.getText("DOCUMENT"));
        tintIcons();
        // Listeners are attached last, after the presenter has started.
        setupListeners();
    }

    private void setupListeners() {
        binding.openLayout.setOnClickListener(this::onOpenClick);
        binding.deleteLayout.setOnClickListener(this::onDeleteClick);
        binding.shareLayout.setOnClickListener(this::onShareClick);
        binding.menuButton.setOnClickListener(this::onMenuClick);
        binding.downloadToggle.setOnClickListener(this::onDownloadToggleClick);
        binding.favouriteLayout.setOnClickListener(this::onFavouriteClick);
    }

    private void onOpenClick(View view) {
        presenter.dismissDialog();
    }

    private void onDeleteClick(View view) {
        presenter.clearFields();
    }

    private void onShareClick(View view) {
        // The mail dialog reports the chosen email and mail user through shareDocument, which
        // passes them to the presenter together with the document.
        DialogHelper.showDocumentMailDialog(
                this,
                presenter.getDocument(),
                this::shareDocument
        );
    }

    private void onMenuClick(View view) {
        showDocumentOptions(presenter.getDocument(), view);
    }

    private void onDownloadToggleClick(View view) {
        presenter.showEmpty();
    }

    private void onFavouriteClick(View view) {
        presenter.onRetry();
    }

    private void tintIcons() {
        // Each action icon gets the same SRC_ATOP accent tint; setExpanded later recolours
        // statusIcon.
        binding.iconView.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.statusIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.shareIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.fileIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.deleteIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.moreIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void showDetail(Document document) {
        // CustomDialogs is fetched from the Koin container at call time rather than held in a
        // field.
        CustomDialogs dialogs = KoinJavaComponent.get(CustomDialogs.class);
        dialogs.showDocumentDownloadDialog(this, document,
                this::onDownloadDialogResult);
    }

    private void onDownloadDialogResult(CustomDialogs.DialogResult result) {
        // Only SUCCESS and EXISTS lead to the presenter call; any other result is dropped.
        if (result == CustomDialogs.DialogResult.SUCCESS ||
                result == CustomDialogs.DialogResult.EXISTS) {
            presenter.hideKeyboard();
        }
    }

    @Override
    public void showAlert(String url, String token) {

        // The single url and token become a one-item list for the full-screen gallery.
        ArrayList<MultimediaFile> alist= new ArrayList<>();
        MultimediaFile imag = new MultimediaFile(url, token, true);
        alist.add(imag);
        FullScreenImageGalleryActivity.startWithImages(this,alist,null,false,0,0);

    }

    @Override
    public void showAttachment(Document doc) {

        // getActivity returns this activity, so the check is whether this screen is still alive
        // before a dialog is prepared.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && activity.isActivityAlive()) {
            CustomDialogs dialogs = KoinJavaComponent.get(CustomDialogs.class);
            dialogs.prepareDocumentDialog(
                    this,
                    doc,
                    this::onDocumentDialogResult
            );
        }
    }

    @Override
    public void showMessageText(String url, String token) {
        // Glide fetches the preview with the token sent as a Bearer Authorization header; the
        // placeholder shows until the image arrives.
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + token)
                .build();

        GlideUrl request = new GlideUrl(url, headers);

        GlideUtils.getRequestManager(getApplicationContext()).load(request)
                .placeholder(DrawableLoader.getDrawable(getResources(), R.drawable.image_placeholder, null))
                .into(binding.previewImage);
    }

    private void onDocumentDialogResult(CustomDialogs.FilePreparationResult result) {
        // Only SUCCESS or EXISTS hands the result's Uri to the presenter; other outcomes open
        // nothing.
        if (result.getResult() == CustomDialogs.DialogResult.SUCCESS ||
                result.getResult() == CustomDialogs.DialogResult.EXISTS) {
            presenter.openUri(result.getUri());
        }
    }

    @Override
    public void showPreview(Document document) {
        setupToolbar(document.getName());
        binding.titleText.setVisibility(View.VISIBLE);
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.sizeText.setVisibility(View.VISIBLE);

        // The label joins name and type with a dot, so name "report" and type "pdf" show
        // "report.pdf".
        StringBuilder builder = new StringBuilder()
                .append(document.getName())
                .append(".")
                .append(document.getType());

        binding.titleText.setText(builder);
    }

    @Override
    public void attachFile(Uri uri, Document document) {
        // The type field is used as a file extension. MimeTypeMap returns null for an extension it
        // does not know, and the intent then has a Uri but no MIME type.
        String mimeTypeFromExtension =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(document.getType());
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setDataAndType(uri, mimeTypeFromExtension);
        // Lets the app that handles the view intent read the Uri's content.
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launchIntent(viewIntent);
    }

    @Override
    public void clearSelection() {
        binding.openText.setText(SessionStore.getText("OPEN"));
        binding.downloadText.setText(SessionStore.getText("DOWNLOAD"));
        binding.emailText.setText(SessionStore.getText("SEND_DOCUMENT_BY_EMAIL"));
        binding.shareText.setText(SessionStore.getText("SHARE_BUTTON_CAPITALIZE"));
        // Unlike the other labels, this one shows the presenter's URL rather than a SessionStore
        // text.
        binding.urlText.setText(presenter.getUrl());
        binding.deleteText.setText(SessionStore.getText("DELETE"));
    }

    @Override
    public void onSubmit() {
        DialogHelper.showConfirmDialog(
                this,
                SessionStore.getText("REMOVE_FAVOURITES"),
                SessionStore.getText("MSG_CONFIRM_REMOVE_FAVOURITE"),
                SessionStore.getText("ACCEPT"),
                (dialog, which) -> onRemoveFavouriteConfirmed(dialog, which)
        );
    }

    @Override
    public void reload() {
        DialogHelper.showConfirmWithCancel(
                this,
                SessionStore.getText("DELETE"),
                SessionStore.getText("DELETE_DOCUMENT_TEXT"),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onDeleteConfirmed(dialog, which)
        );
    }

    @Override
    public void hideDialog() {
        DialogHelper.showConfirmWithCancel(
                this,
                SessionStore.getText("DELETE"),
                SessionStore.getText("DELETE_LOCAL"),
                SessionStore.getText("DELETE"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onDeleteLocalConfirmed(dialog, which)
        );
    }

    private void onDeleteLocalConfirmed(DialogInterface dialogInteface, int which) {
        presenter.showContent();
    }

    private void onDeleteConfirmed(DialogInterface dialogInteface, int which) {
        presenter.refresh();
    }

    private void onRemoveFavouriteConfirmed(DialogInterface dialogInteface, int which) {
        presenter.onStop();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // This setter only hides its row when passed false; true leaves the current visibility,
        // and nothing in this class shows the row again.
        if (!refreshing) {
            binding.shareLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Same one-way rule: false hides the delete row, true changes nothing.
        if (!selected) {
            binding.deleteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmptyState(boolean empty) {
        // Same one-way rule for the favourite row.
        if (!empty) {
            binding.favouriteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Expanded shows the phone icon in the success colour with the REMOVE_FROM_DEVICE label.
        // Otherwise the cloud icon appears in the accent colour with the DOWNLOAD label.
        if (expanded) {
            binding.statusIcon.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.documentcell_icon_phone, null));

            binding.statusIcon.setColorFilter(getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_ATOP);

            binding.downloadText.setText(SessionStore.getText("REMOVE_FROM_DEVICE"));
        } else {
            binding.statusIcon.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.documentcell_icon_cloud, null));

            binding.statusIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            binding.downloadText.setText(SessionStore.getText("DOWNLOAD"));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            binding.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The width leaves 40dp of the screen unused, and scaleProportion derives the height
            // from that width with 16 and 9. For example, if dpToPx(40) gives 120 on a 1080px
            // screen, the width passed is 960. Unchecked, the preview is a fixed 150dp tall.
            int width = ScreenUtils.getScreenWidth(DetailDocumentActivity.this) - DimenUtils.dpToPx(40);
            binding.previewImage.getLayoutParams().height = CommonUtils.
                    scaleProportion(width, 16, 9);
        } else {
            binding.previewImage.getLayoutParams().height = DimenUtils.dpToPx(150);
        }
    }

    @Override
    public void showErrorDialog(String title, String message) {
        // A dialog shown while the activity is finishing or destroyed has no live window, so the
        // message is skipped then.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessage(this, title, message);
        }
    }

    @Override
    public void setBusy(boolean busy) {
        // Same one-way rule for the menu button.
        if (!busy) {
            binding.menuButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // Only stores the result under hadChangesKey; the caller receives it when this screen
        // finishes.
        Intent intent = new Intent();
        intent.putExtra("hadChangesKey", editable);
        setResult(RESULT_OK, intent);
    }


    public void setupToolbar(String title) {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(title);
            // showPreview calls setupToolbar again, so each call resets the toolbar and reapplies
            // the accent-tinted up arrow.
            Drawable upArrow = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (upArrow != null) {
                upArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            binding.progressView.setVisibility(View.VISIBLE);
        } else {
            binding.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void uploadFile(Uri uri, Document doc, String name) {
        // The Uri is passed as a string together with the name.
        Intent intent = ComposeEntryActivity.Companion.createIntent(
                this,
                new ComposeEntryArgs(uri.toString(), name)
        );
        launchIntent(intent);
    }

    private void launchIntent(Intent intent) {
        // A null intent is ignored. An ActivityNotFoundException, thrown when no installed app
        // matches the intent, shows the NO_HANDLER message instead.
        if (intent != null) {
            try {
                AndroidApplication.instanceCount = 1;
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DialogHelper.showMessage(DetailDocumentActivity.this,
                        SessionStore.getText("ERROR"),
                        SessionStore.getText("NO_HANDLER"));
            }
        }
    }

    private void showDocumentOptions(Document document, View view) {
        // The popup is built from the document's name and id; constructing it is the only step
        // taken here.
        new SharePopup(DetailDocumentActivity.this, view, "document", document.getName(), null, document.getId(), true);
     }


    private void shareDocument(Document document, String email, String mailUser) {
        presenter.onDocumentLoaded(document, email, mailUser);
    }

    @Override
    public void errorService(HappyException error) {
        handleError(error);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showError(String code) {
        setLoadingMessage(code);
        showLoadingDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; the dialogs in this class are given
        // the activity itself.
        return getApplicationContext();
    }
}
