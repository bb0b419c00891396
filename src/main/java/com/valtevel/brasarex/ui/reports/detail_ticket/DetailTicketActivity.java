/*
 * Shows one ticket's detail screen and serves as the view for DetailTicketPresenter. onCreate
 * inflates the binding, creates the file controller and the presenter, passes the intent extras to
 * restoreState and then calls onAttach. From then on the presenter drives the screen through the
 * DetailTicketView methods here, which toggle views, open dialogs and start other activities.
 * Results from activities started through launcher come back to private handlers that call the
 * presenter again. Toolbar menu items are shown or hidden from presenter flags in
 * onPrepareOptionsMenu, and the controller's private directory is deleted when the activity is
 * destroyed.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.LevelTicket;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.ui.captureqr.CustomCaptureActivity;
import com.valtevel.brasarex.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes.AddNotesActivity;
import com.valtevel.brasarex.ui.profile.vacations.VacationsActivity;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.ui.reports.detail_ticket.action_compare.CompareVacationsActivity;
import com.valtevel.brasarex.ui.reports.detail_ticket.qr_code_ticket.TicketCodeActivity;
import com.valtevel.brasarex.ui.settings.security.change_pin.ChangePinActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.binding.ActivityDetailTicketBinding;
import compat.ColorHelper;
import dialogs.DatePickerHelper;
import app.dialogs.DialogHelper;
import app.files2.FileOpener;
import app.storage2.StorageDocumentController;
import app.res.attrs.DrawableLoader;
import androidx.appcompat.app.ActionBar;
import androidx.activity.result.ActivityResult;
import com.google.zxing.integration.android.IntentIntegrator;
import tracking.BackPressTracker;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DetailTicketActivity extends BaseActivity implements DetailTicketView {
    /**
     * Created in onCreate and dereferenced by nearly every callback, so none of them may run
     * before onCreate assigns it.
     */
    private DetailTicketPresenter presenter;


    private ActivityDetailTicketBinding binding67;

    /**
     * Resolves private-directory URIs for downloaded documents in showDownloadedDocument; the same
     * directory is wiped in onDestroy.
     */
    private StorageDocumentController fileHelper;

    /**
     * Second callback of the PIN dialog opened in showDocumentStatus; it ignores the bundle and
     * only asks the presenter to show its spinner.
     */
    private void startPresenter(Bundle extras) {
        this.presenter.showSpinner();
    }

    /**
     * Retry button of the wrong-PIN dialog: it reopens the PIN dialog for the same document with
     * status true, so a new PIN then reaches showSignButton(document, false).
     */
    private void retryWithPin(DocumentTicket document, DialogInterface dialogInterface, int which) {
        showDocumentStatus(document, true);
    }

    /**
     * Only UserInfo selections are forwarded; a selection of any other type is dropped without
     * feedback.
     */
    private void onUserPicked(Object object) {
        if (object instanceof UserInfo) {
            UserInfo selectedUserInfo = (UserInfo) object;
            this.presenter.showUserInfo(selectedUserInfo);
        }
    }

    private void onDatePicked(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set keeps the current time of day and takes the zero-based month DatePicker
        // delivers, so month index 2 shows as "03" in the yyyy-MM-dd text sent to showToast.
        calendar.set(year, month, dayOfMonth);
        this.presenter.showToast(DateUtils.formatLocalized(calendar.getTime(), "yyyy-MM-dd"));
    }

    private void onTicketEdited(ActivityResult result) {
        // Handles the AddNotesActivity started in openAddNotes; only result code 152 with data is
        // used, and it reads back the same two extra keys that openAddNotes sent.
        if (result.getResultCode() == 152 && result.getData() != null) {
            ResponseTicketItem ticketRes = (ResponseTicketItem) result.getData().getSerializableExtra("response_ticket_item");
            LevelTicket levelTicket = (LevelTicket) result.getData().getSerializableExtra("level_ticket");
            this.presenter.showTicketLevel(ticketRes, levelTicket);
        }
    }

    private void onNotesActivityResult(ActivityResult result) {
        // Handles the AddTicketActivity started in showAction; result code 147 and RESULT_OK are
        // treated alike, and any other code is ignored.
        switch (result.getResultCode()) {
            case 147:
            case Activity.RESULT_OK:
                // Request code 1001 clears the comment; every other request code shows the empty
                // state instead.
                if (this.presenter.getRequestCode() == 1001) {
                    this.presenter.clearComment();
                } else {
                    this.presenter.showEmptyState();
                }
                break;
            default:
                break;
        }
    }

    private void onExternalContentResult(ActivityResult result) {
        // Runs whatever the web view returns, including a cancelled result, so the comment dialog
        // always follows.
        this.presenter.showCommentDialog();
    }

    private void releaseFileHelper() {
        StorageDocumentController fileHelper = this.fileHelper;
        // Deletes everything under the private directory, including files opened earlier through
        // showDownloadedDocument.
        fileHelper.deleteRecursive(fileHelper.getPrivateDir());
    }

    private void onAddNotesClicked(View view) {
        openAddNotes();
    }

    private void onScanResult(ActivityResult result) {
        // Reads the SCAN_RESULT extra of the scanner started in closeScreen; a cancelled scan or
        // missing data changes nothing, and the scanned text becomes the title.
        if (result.getData() != null && result.getData().hasExtra("SCAN_RESULT")) {
            String content = result.getData().getStringExtra("SCAN_RESULT");
            this.presenter.showTitle(content);
        }
    }

    private void onPinChangeConfirmed(DialogInterface dialog, int which) {
        // Continue button of the confirmation shown by showDatePicker: it reloads the ticket.
        this.presenter.loadTicket();
    }


    /* ---------------
     * UI Helpers
     * --------------- */

    private void tintActionBarIcon() {
        ActionBar actionBar = getSupportActionBar();
        // Called from onResume, so the up icon is re-tinted each time the screen returns; nothing
        // happens without an action bar.
        if (actionBar == null) return;

        Drawable icon = DrawableLoader.load(getResources(), 2131231384, null);
        // If the drawable does not load, the current up indicator is left in place.
        if (icon != null) {
            icon.setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(icon);
        }
    }

    private void openTicketCode() {
        // The screenshot is taken before TicketCodeActivity starts; the intent carries the inner
        // Ticket and the status colour, and a fade animation is used.
        ContextUtils.takeScreenshot(this, "screenshot");

        Intent intent = new Intent(this, TicketCodeActivity.class);
        intent.putExtra("ticket", this.presenter.getTicket().getTicket());
        intent.putExtra("color", presenter.getTicketStatus());
        startActivity(intent);

        overridePendingTransition(R.anim.fade_in_card, R.anim.fade_out_card);
    }

    private void setMenuItemState(MenuItem item, boolean visible) {
        // Only visible items are tinted white, and their icon must be non-null since getIcon() is
        // dereferenced; hidden items are not touched.
        if (visible) {
            item.setVisible(true);
            item.getIcon().setColorFilter(ColorHelper.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        } else {
            item.setVisible(false);
        }
    }

    /* ---------------
     * DetailTicketView implementation
     * --------------- */

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; leaving always goes through showLoading, which
        // finishes the activity and sets RESULT_OK only while editing.
        if (this.presenter.isOwner()) {
            BackPressTracker.refresh();
        }
        this.showLoading();
    }

    @Override
    public void showTitle(String title) {
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            // The doubled single quotes are MessageFormat's escape for one literal quote, giving
            // <font color='hex'>title</font>, which Html.fromHtml renders in white.
            actionBar.setTitle(Html.fromHtml(MessageFormat.format("<font color=''{0}''>{1}</font>",
                    CommonUtils.getHexColor(this, R.color.white_100), title)));
        }
    }

    @Override
    public void showListDialog(String title, String itemsCode, int minOptions,
                               boolean isRequired, View.OnClickListener listener) {
        // The confirm button label is always the session text "YES".
        DialogHelper.showAdditionalCommentDialog(this, title, itemsCode, SessionStore.getText("YES"),
                minOptions, isRequired, listener);
    }

    @Override
    public void showAlertDialog(String title, String description, DialogInterface.OnClickListener positiveListener) {
        DialogHelper.showConfirmDialog(this, title,
                description, SessionStore.getText("YES"), positiveListener);
    }

    @Override
    public void dismissDialog() {
        // getActivity returns this activity, so the cast always holds; the input is cleared before
        // the keyboard is hidden.
        binding67.commentText.clearInput();
        ((BaseActivity) this.getActivity()).hideKeyboard2();
    }

    @Override
    public void hideEmptyState() {
        // Configures the comment box: listener from the presenter, attach button hidden, reaction
        // mode off, and tinted with the ticket status colour.
        binding67.commentText.setICommentView(this.presenter.getCommentListener());
        binding67.commentText.showAttachButton(false);
        binding67.commentText.clearInput();
        binding67.commentText.setReactionMode(false);
        binding67.commentText.setColor(this.presenter.getTicketStatus());
    }

    @Override
    public void showStatusMessage(String url) {
        Intent intent = new Intent(this, ExternalContentWebviewActivity.class);
        intent.putExtra("key_url", url);
        // The result always routes to onExternalContentResult, whatever its code.
        launcher.launch(intent, result -> onExternalContentResult((ActivityResult) result));
    }


    @Override
    public void showFormFields(TicketDetailAdapter adapter) {
        binding67.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showTicketType(TypeTicket typeTicket) {
        // Started without a result callback, so nothing comes back to this screen; the bundle
        // carries the ticket type and the PIN reset message.
        Intent intent = new Intent(this, AddTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type_ticket", typeTicket);
        bundle.putString("default_pin_msg", SessionStore.getText("FORGOTTEN_AND_RESET_PIN"));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showAction(ActionTicket action) {
        Intent intent = new Intent(this, AddTicketActivity.class);
        // The comment text travels under the "form_type" key alongside the ticket, generic fields
        // and status colour.
        intent.putExtra("ticket", this.presenter.getTicket().getTicket());
        intent.putExtra("form_type", this.presenter.getCommentText());
        intent.putExtra("response_generic_fields", this.presenter.getGenericFields());
        intent.putExtra("color", presenter.getTicketStatus());

        // Request code 1002 adds the manager flag and passes getTicketType as "level_id".
        if (this.presenter.getRequestCode() == 1002) {
            intent.putExtra("is_manager", true);
            intent.putExtra("level_id", this.presenter.getTicketType());
        }

        // A null action, as sent by the edit menu item, leaves out the "ActionTicket" extra.
        if (action != null) {
            intent.putExtra("ActionTicket", action);
        }
        launcher.launch(intent, result -> onNotesActivityResult((ActivityResult) result));
    }

    @Override
    public void showAttachments(ArrayList items) {
        // The middle text argument is empty; a picked entry goes to onUserPicked.
        DialogHelper.showSelectableListDialog(
                this, SessionStore.getText("CHOOSE_OPTION"), SessionStore.getText("SIGNATURE_CHOOSE_PROFILE_INFO"),
                "", SessionStore.getText("CANCEL"), CommonUtils.accentColor, items,
                object -> onUserPicked(object)
        );
    }

    @Override
    public void showDocument(DocumentTicket document) {
        // Shows the incorrect-PIN error; Retry reopens the PIN entry through retryWithPin, Cancel
        // only closes.
        DialogHelper.showConfirmWithCancel(this, SessionStore.getText("ERROR"), SessionStore.getText("INCORRECT_SECURITY_PIN"),
                SessionStore.getText("RETRY"), SessionStore.getText("CANCEL"), (dialogInterface, which) -> retryWithPin(document, dialogInterface, which));
    }

    @Override
    public void showProgress(boolean show) {
        // Toggles the observations view rather than any spinner.
        if (show) {
            binding67.observations.setVisibility(View.VISIBLE);
        } else {
            binding67.observations.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOptionsDialog(int requestCode,
                                  String title, ArrayList actions,
                                  int alternative, DialogHelper.ItemSelectedListener listener) {
        DialogHelper.showTicketSearchDialog(this, requestCode, title, actions, alternative, listener);
    }


    @Override
    public void showDocumentStatus(DocumentTicket document, boolean status) {
        // The first callback stores the entered PIN ("retry_pin", empty if absent) on the document
        // and calls showSignButton with the negated status, so false gives true and true from a
        // retry gives false; the second callback goes to startPresenter.
        DialogHelper.showPinDialog(this, status, bundle -> {
            document.setSecurityPin(bundle.getString("retry_pin", ""));
            this.presenter.showSignButton(document, !status);
        }, bundle -> startPresenter(bundle));
    }

    @Override
    public void showConfirmDialog(String title, String description, DialogInterface.OnClickListener onclickListener) {
        DialogHelper.showConfirmWithCancel(this, title,
                description, SessionStore.getText("YES"), SessionStore.getText("NO"), onclickListener);
    }

    @Override
    public void showNoData() {
        // Only invalidates the menu, so onPrepareOptionsMenu reruns with the presenter's current
        // flags.
        this.invalidateOptionsMenu();
    }

    @Override
    public void showSaved() {
        // Opens ChangePinActivity with the "reset_true" flag set.
        Intent pinIntent = new Intent(this, ChangePinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("reset_true", true);
        pinIntent.putExtras(bundle);
        startActivity(pinIntent);
    }

    @Override
    public void showDatePicker() {
        // Shows the PIN confirmation; only Continue reaches onPinChangeConfirmed.
        DialogHelper.showConfirmWithCancel(this, "", SessionStore.getText("CONFIRMATION_MSG_PIN"),
                SessionStore.getText("CONTINUE"), SessionStore.getText("CANCEL"),
                (dialogInterface, which) -> onPinChangeConfirmed(dialogInterface, which));
    }

    @Override
    public void showDate(Calendar selectedDate) {
        // A null date opens the picker on today.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }

        // The range runs from epoch 0 to the current moment, so no future date can be picked.
        DatePickerHelper.show(this,
                (view, year, monthOfYear, dayOfMonth) -> onDatePicked(view, year, monthOfYear, dayOfMonth),
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH),
                0L,
                System.currentTimeMillis());
    }

    public void openAddNotes() {
        Intent intent = new Intent(this, AddNotesActivity.class);
        // Unlike the other screens, this one gets the whole ResponseTicketItem and the level;
        // onTicketEdited reads both back.
        intent.putExtra("response_ticket_item", presenter.getTicket());
        intent.putExtra("level_ticket", presenter.getLevel());
        intent.putExtra("color", presenter.getTicketStatus());
        launcher.launch(intent, result -> onTicketEdited((ActivityResult) result));
    }

    @Override
    public void closeScreen() {
        // Builds the ZXing scan intent with the custom capture screen, an empty prompt and locked
        // orientation, and launches it through launcher so the result arrives in onScanResult.
        IntentIntegrator activityResultParser = new IntentIntegrator(this);
        activityResultParser.setPrompt("");
        activityResultParser.setCaptureActivity(CustomCaptureActivity.class);
        activityResultParser.setOrientationLocked(true);
        Intent scanIntentQR = activityResultParser.createScanIntent();
        launcher.launch(scanIntentQR, result -> {
            onScanResult((ActivityResult) result);
        });
    }

    @Override
    public void showLoading() {
        // RESULT_OK is set only while editing, so a caller sees a cancelled result otherwise.
        if (this.presenter.isEditing()) {
            setResult(RESULT_OK);
        }

        finish();
    }

    @Override
    public void showTicketLevel(Ticket item, int color) {
        // Opens the vacation comparison screen with the given ticket and colour.
        Intent intent = new Intent(this, CompareVacationsActivity.class);
        intent.putExtra("ticket", item);
        intent.putExtra("color", color);
        startActivity(intent);
    }

    @Override
    public void setEditable(boolean isEditable) {
        if (isEditable) {
            binding67.commentText.setVisibility(View.VISIBLE);
        } else {
            binding67.commentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuccessMessage() {
        // Tints the observations view with the status colour and makes a tap open
        // AddNotesActivity.
        binding67.observations.setColorFilter(presenter.getTicketStatus(), PorterDuff.Mode.SRC_ATOP);
        binding67.observations.setOnClickListener(v -> onAddNotesClicked(v));
    }

    @Override
    public void showDownloadedDocument(DocumentTicket doc) {
        // Looks the file up in the private directory by document name; if no URI comes back,
        // nothing opens.
        Uri uri = fileHelper.getPrivateUri(doc.getName());

        if (uri != null) {
            new FileOpener(this).openUri(uri.getPath(), uri);
        }
    }

    @Override
    public void showSavedDocument(DocumentTicket document) {
        // Opens the document straight from its URL, which is passed both as a string and as a
        // parsed Uri.
        new FileOpener(this).openUri(document.getUrl(), Uri.parse(document.getUrl()));
    }

    @Override
    public void setButtonsEnabled(boolean buttonsEnabled) {
        if(buttonsEnabled) {
            binding67.footerComment.setVisibility(View.VISIBLE);
        } else {
            binding67.footerComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        showAlert("", message);
    }

    @Override
    public void showLoading(String text) {
        // The message is set before the dialog is shown so the dialog displays it.
        setLoadingMessage(text);
        showLoadingDialog();
    }

    @Override
    public void onSessionExpired() {
        // Gives the recycler view a vertical linear layout; the adapter set in showFormFields
        // needs a layout manager before its rows appear.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding67.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void showTicket(Ticket item) {
        Intent intent = new Intent(getActivity(), VacationsActivity.class);
        intent.putExtra("ticket", item);
        startActivity(intent);
    }

    @Override
    public void errorService(HappyException he) {
        handleError(he);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showAlert(String title, String description) {
        // Skips the dialog while the activity is finishing or destroyed, since a dialog cannot be
        // attached to a window that is going away.
        if (!isFinishing() && !isDestroyed()) {
            DialogHelper.showMessage(this, title, description);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; anything that needs a window or the
        // theme should use getActivity.
        return getApplicationContext();
    }

    @Override
    public void showRefreshed() {
        // Makes the binding's toolbar the action bar before it is read back, so the next call
        // returns it.
        setSupportActionBar(binding67.toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            String color = CommonUtils.getHexColor(this, R.color.white_100);
            actionBar.setTitle(Html.fromHtml(MessageFormat.format("<font color=''{0}''>{1}</font>", color, SessionStore.getText("TICKET"))));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The mask drops the alpha byte, so a status colour of 0xFF3366CC becomes "#3366cc"
            // and parses as opaque.
            String hexColor = String.format("#%06x", (0xFFFFFF & this.presenter.getTicketStatus()));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));

            // The status bar gets the full status value, alpha included.
            setStatusBarColor(this.presenter.getTicketStatus());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the presenter is created, because presenter callbacks
        // write to its views.
        binding67 = ActivityDetailTicketBinding.inflate(getLayoutInflater());

        setContentView(binding67.getRoot());

        fileHelper = new StorageDocumentController(this);
        presenter = new DetailTicketPresenter(this);

        if (getIntent() != null) {
            // Extras are restored before onAttach so the presenter has the ticket data when it
            // starts driving the view.
            this.presenter.restoreState(getIntent().getExtras());
        }

        this.presenter.onAttach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every item is inflated here; which ones show is decided in onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_qrcode, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes the downloaded files.
        releaseFileHelper();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the only item that returns early; it behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // The checks below are independent ifs, and each falls through to
        // super.onOptionsItemSelected after acting.
        if (item.getItemId() == R.id.qrcode) {
            openTicketCode();
        }

        if (item.getItemId() == R.id.send) {
            // The send item calls hideProgress on the presenter.
            this.presenter.hideProgress();

        }

        if (item.getItemId() == R.id.edit) {
            // The edit item opens the ticket form without a specific action.
            showAction(null);
        }

        if (item.getItemId() == R.id.cancel) {
            // The cancel item asks the presenter to refresh the ticket.
            this.presenter.refreshTicket();
        }

        if (item.getItemId() == R.id.options_icon) {
            // The view with the options_icon id is looked up in the activity and handed to the
            // presenter's onViewClick.
            View menuItemView = this.getActivity().findViewById(R.id.options_icon);
            this.presenter.onViewClick(menuItemView);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        MenuItem qrCodeItem = menu.findItem(R.id.qrcode);
        // Each item is shown by one presenter flag: QR code if signed, send if approved, edit if
        // verifier, cancel if the user can sign, options if a document is attached.
        setMenuItemState(qrCodeItem, this.presenter.isSigned());

        MenuItem sendItem = menu.findItem(R.id.send);
        setMenuItemState(sendItem, this.presenter.isApproved());

        MenuItem editItem = menu.findItem(R.id.edit);
        setMenuItemState(editItem, this.presenter.isVerifier());

        MenuItem cancelItem = menu.findItem(R.id.cancel);
        setMenuItemState(cancelItem, this.presenter.canSign());

        MenuItem optionsItem = menu.findItem(R.id.options_icon);
        setMenuItemState(optionsItem, this.presenter.isDocumentAttached());

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-tints the up icon after returning from another screen.
        tintActionBarIcon();
    }
}
