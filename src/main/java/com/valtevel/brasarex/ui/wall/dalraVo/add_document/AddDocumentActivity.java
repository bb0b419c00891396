/*
 * Lets the user pick one file, uploads it through NewDocumentPresenter, and submits it with a
 * title. The presenter drives the flow: it reads the chosen file through getSelectedFileUri and
 * the title through getTitleField. It answers through showDocument, showNoFileError, showLoading,
 * finishLoading and closeScreen. Three pickers report to handlePickerResult: an open-document
 * picker for any type, a media picker, and an audio-only chooser. handlePickerResult stores the
 * chosen Uri in selectedUri and asks the presenter to upload it. Back navigation asks for
 * confirmation whenever the presenter reports content.
 */
package com.valtevel.brasarex.ui.wall.dalraVo.add_document;

import androidx.documentfile.provider.DocumentFile;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.base.BaseActivity;
import binding.ActivityNewDocumentBinding;
import app.dialogs.DialogHelper;
import app.document.NewDocumentPresenter;
import app.document.NewDocumentView;
import app.res.attrs.DrawableLoader;
import androidx.activity.result.ActivityResult;

import com.melnenix.library.mediapicker.MediaPickerActivity;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

public class AddDocumentActivity extends BaseActivity implements NewDocumentView {

    /**
     * Built in onCreate from this view and the launching intent; every button and every picker
     * result goes through it.
     */
    private NewDocumentPresenter presenter;
    /**
     * Set only by handlePickerResult and cleared by showNoFileError; showDocument reads it to
     * resolve the display name.
     */
    private Uri selectedUri;
    private ActivityNewDocumentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewDocumentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created before the listeners below, since both click handlers call it.
        presenter = new NewDocumentPresenter(this, getIntent());

        // The hint wraps the MANDATORY text in parentheses.
        binding.titleField.setHint("(".concat(SessionStore.getText("MANDATORY").concat(")")));
        binding.attachButton.setOnClickListener(this::onAttachClick);
        binding.saveButton.setText(SessionStore.getText("SAVE"));
        binding.saveButton.setClickListener(this::onSaveClick);
        setupViews();
        setupToolbar();
    }

    private void setupViews() {
        CommonUtils.tintEditText(binding.titleField);

        Drawable icon1 = DrawableLoader.getDrawable(getContext().getResources(), R.drawable.wallcell_icon_document, null);
        if (icon1 != null) {
            icon1.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            binding.attachButton.setCompoundDrawablesWithIntrinsicBounds(icon1, null, null, null);
        }

        binding.attachButton.setTextColor(CommonUtils.accentColor);
        binding.saveButton.setColorButton(CommonUtils.accentColor);
    }

    private void onAttachClick(View view) {
        requestStoragePermission();
    }

    private void onSaveClick(View view) {
        presenter.submit();
    }

    @Override
    public void showNoFileError() {
        // Once the Uri is cleared, getSelectedFileUri returns null, so a later submit sees no
        // file.
        selectedUri = null;
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.selectedFileImage.setVisibility(View.GONE);
        binding.selectedFileName.setVisibility(View.GONE);
    }

    @Override
    public void showDocument(String previewUrl, String displayName) {
        binding.emptyView.setVisibility(View.GONE);
        binding.selectedFileImage.setVisibility(View.VISIBLE);
        binding.selectedFileName.setVisibility(View.VISIBLE);

        GlideUtils.getRequestManager(getApplicationContext()).load(previewUrl).into(binding.selectedFileImage);

        // Relies on handlePickerResult having set selectedUri before the presenter calls this.
        DocumentFile resolver = DocumentFile.fromSingleUri(this, selectedUri);
        // Prefers the name the document provider reports. It falls back to the presenter's
        // displayName when the provider gives no name or an empty one.
        String name = (resolver != null && !TextUtils.isEmpty(resolver.getName())) ? resolver.getName() : displayName;

        binding.selectedFileName.setText(name);
    }

    @Override
    public void closeScreen() {
        // The caller gets RESULT_OK with an empty intent; no data travels back.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showLoading(String message) {
        setLoadingMessage(message);
        showLoadingDialog();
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
    public Uri getSelectedFileUri() {
        return selectedUri;
    }

    @Override
    public EditText getTitleField() {
        return binding.titleField;
    }

    private void confirmExit() {
        DialogHelper.showConfirmWithCancel(
                this,
                SessionStore.getText("EXIT"),
                SessionStore.getText("DISCARD_DOCUMENT"),
                SessionStore.getText("EXIT"),
                SessionStore.getText("CANCEL"),
                this::onExitConfirmed
        );
    }

    /**
     * Calls super.onBackPressed rather than this class's override, which would open the same
     * confirm dialog again.
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        presenter.attachDocument();
        super.onBackPressed();
    }

    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(SessionStore.getText("NEW_DOCUMENT"));
            Drawable upArrow = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            if (upArrow != null) {
                upArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; callers that need an activity use
        // getActivity.
        return getApplicationContext();
    }

    @Override
    public void onBackPressed() {
        // With no content the screen just finishes; no result is set on this path.
        if (presenter.hasContent()) {
            confirmExit();
        } else {
            finish();
        }
    }

    private void requestStoragePermission() {
        // Below Android 13 (TIRAMISU) the storage permission is checked first, and
        // presenter.openGallery runs only once it is granted. A denial does nothing here beyond
        // TedPermission's own message with its settings and close buttons. From Android 13 on, the
        // presenter is called at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            TedPermission.create()
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionDenied(List deniedPermissions) { }

                        @Override
                        public void onPermissionGranted() {
                            AddDocumentActivity.this.presenter.openGallery();
                        }
                    })
                    .setDeniedMessage(SessionStore.getText("NOT_PERMISSION_STORAGE"))
                    .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                    .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                    .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .check();
        } else {
            presenter.openGallery();
        }
    }

    @Override
    public void openCamera() {
        Intent intent = new Intent();
        // Any MIME type is accepted; CATEGORY_OPENABLE limits the results to documents that can be
        // opened as a stream.
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // As with the other pickers, the result goes through onPickerResult to handlePickerResult.
        launcher.launch(intent, result -> onPickerResult(this, (ActivityResult) result));
    }

    @Override
    public void openGallery() {
        Intent intent = MediaPickerActivity.Companion.createIntent(this, 1, 1, true, true);

        launcher.launch(intent, result -> onPickerResult(this, (ActivityResult) result));
    }

    @Override
    public void openDocumentPicker() {

            final String[] MIME_TYPES = new String[]{
                    "audio/mpeg",
                    "audio/mp4",
                    "audio/ogg",
                    "audio/opus",
                    "audio/3gpp"
            };

        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Wrapped in a chooser titled with the CHOOSE text.
        launcher.launch(Intent.createChooser(intent, SessionStore.getText("CHOOSE")),
                result -> onPickerResult(this, (ActivityResult) result));
    }

    /**
     * Takes the activity explicitly, since each launch callback passes it, and forwards to the
     * private handler.
     */
    public static void onPickerResult(AddDocumentActivity activity, ActivityResult result) {
        activity.handlePickerResult(result);
    }

    private void handlePickerResult(ActivityResult result) {
        // RESULT_OK carries a single Uri in the intent's data; a result without an intent is
        // ignored.
        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                selectedUri = result.getData().getData();
                presenter.uploadSelectedDocument();
            }
        } else if (result.getResultCode() == 999) {
            if (result.getData() != null) {
                ArrayList<String> uris = result.getData().getStringArrayListExtra("uris");
                if (uris != null && !uris.isEmpty()) {
                    String uriAux = uris.get(0);
                    selectedUri = Uri.parse(uriAux);
                    presenter.uploadSelectedDocument();
                }
            }
        }
    }
}
