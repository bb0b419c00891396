/*
 * Screen for filling in and sending a ticket form; it serves as the view for a presenter built
 * from the launching Intent. The presenter pushes form views, titles, loading states, dialogs and
 * outcomes back through the AddTicketView methods. The send button and the confirm dialog both
 * submit through the base presenter's onDone. Category type 3 keeps the default toolbar with
 * accent-tinted text, while other types paint the toolbar and status bar with accentColor under a
 * white title and arrow. A created ticket finishes with RESULT_OK and an updated one with result
 * code 147. The presenter must exist before the toolbar and send button are set up, because both
 * read its category type.
 */
package com.valtevel.brasarex.ui.reports.add_ticket;

import androidx.activity.result.ActivityResult;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.binding.ActivityAddTicketBinding;
import app.dialogs.DialogHelper;
import app.form.FormView;
import app.res.attrs.DrawableLoader;

import java.util.ArrayList;

public class AddTicketActivity extends BaseActivity implements AddTicketView {

    private ActivityAddTicketBinding binding;

    /**
     * Starts as CommonUtils.accentColor and can be replaced through setColor. updateSendButton
     * reads it once in onCreate; setupToolbar reads it again on each onResume.
     */
    private int accentColor = CommonUtils.accentColor;
    private AddTicketPresenter2 presenter;

    /**
     * The list dialog hands back a plain Object, so any item that is not a UserInfo is ignored.
     */
    private void onUserPicked(Object object) {
        if (object instanceof UserInfo) {
            this.presenter.onVerifierSelected((UserInfo) object);
        }
    }

    @Override
    public void showVerifiers(ArrayList verifierList) {
        // The raw list is passed to the dialog unchanged, and the choice comes back through
        // onUserPicked.
        DialogHelper.showSelectableListDialog(
                this, SessionStore.getText("CHOOSE_OPTION"), SessionStore.getText("SIGNATURE_CHOOSE_PROFILE_INFO"),
                "", SessionStore.getText("CANCEL"), CommonUtils.accentColor, verifierList, this::onUserPicked);

    }

    @Override
    public void onBackPressed() {
        // The default handling runs first; the presenter's form is then reset and the back arrow
        // re-tinted.
        super.onBackPressed();
        presenter.resetForm();
        tintBackIcon();
    }

    /**
     * Tints the back arrow with the accent color, but only after the presenter reports that a new
     * ticket was sent.
     */
    private void tintBackIcon() {
        if (!presenter.isNewTicketSent()) {
            return;
        }
        androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            Drawable drawable = DrawableLoader.loadDrawable(this.getResources(), R.drawable.ic_back, null);
            if (drawable != null) {
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAddTicketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created before setupToolbar and updateSendButton, since both read the presenter's title
        // and category type.
        presenter = new AddTicketPresenterImpl(this, getIntent());
        setupToolbar(presenter.getTitle());
        updateSendButton();
        binding.sendButton.setClickListener(this::onSendClicked);
    }

    private void updateSendButton() {
        binding.sendButton.setText(SessionStore.getText("SEND"));
        // Type 3 uses the shared accent color. Other types use the field, which setColor may have
        // overwritten.
        if (presenter.getCategoryType() != -1 && presenter.getCategoryType() == 3) {
            binding.sendButton.setColorButton(CommonUtils.accentColor);
            binding.titleText.setTextColor(CommonUtils.accentColor);
        } else {
            binding.sendButton.setColorButton(accentColor);
            binding.titleText.setTextColor(accentColor);
        }

    }

    private void onSendClicked(View view) {
        // The actual submission is delegated to the base presenter.
        presenter.getBasePresenter().onDone();
    }

    @Override
    public void setColor(int color) {
        this.accentColor = color;
    }

    /**
     * Reloads the ticket details whatever result the web view returns.
     */
    private void refreshAfterResult(ActivityResult result) {
        this.presenter.loadTicketDetails();
    }

    @Override
    public void showMessage(String url) {
        Intent intent = new Intent(this, ExternalContentWebviewActivity.class);
        intent.putExtra("key_url", url);
        // Opens the URL in the web view activity through the inherited launcher; when that screen
        // returns, the ticket is reloaded.
        this.launcher.launch(intent, result -> refreshAfterResult((ActivityResult) result));
    }

    @Override
    public void showAttachHeader() {
        binding.attachHeader.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showForm(FormView formView) {
        binding.fieldsContainer.addView(formView);
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        // Only the title text's enabled state changes; the send button is left as it is.
        binding.titleText.setEnabled(enabled);
    }

    @Override
    public void setTitle(String title) {
        binding.titleText.setText(title);
    }

    @Override
    public void showLoading(String title) {
        setLoadingMessage(title);
        showLoadingDialog();
    }

    @Override
    public void showTypeTicket(TypeTicket typeTicket) {
        if (!TextUtils.isEmpty(typeTicket.getInstructions())) {
            DialogHelper.showInfoMessage(this, SessionStore.getText("INSTRUCTIONS"), typeTicket.getInstructions());
        }
    }

    @Override
    public void errorService(HappyException error) {
        handleError(error);
    }

    @Override
    public void finishLoading() {
        this.hideLoadingDialog();
    }

    @Override
    public void setCreateEnabled(boolean isEnabled) {
        // true shows the progress view on a white background and hides the form and send button;
        // false restores the form on the base background.
        if (isEnabled) {
            binding.progressView.setVisibility(View.VISIBLE);
            binding.contentView.setVisibility(View.GONE);
            binding.sendButton.setVisibility(View.GONE);
            binding.rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white_100));
        } else {
            binding.progressView.setVisibility(View.GONE);
            binding.contentView.setVisibility(View.VISIBLE);
            binding.sendButton.setVisibility(View.VISIBLE);
            binding.rootLayout.setBackgroundColor(getContext().getResources().getColor(R.color.bg_base));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity. Anything that needs an
        // Activity, such as dialogs, should use getActivity.
        return getApplicationContext();
    }

    @Override
    public void showDialog(String title, String message) {
        // Showing a dialog on a finishing or destroyed window would throw, so such calls are
        // dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        DialogHelper.showMessage(this, title, message);
    }

    @Override
    public void showTicketCreated() {
        tintBackIcon();
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showTicketUpdated() {
        tintBackIcon();
        // 147 lets the caller tell an update apart from a creation, which returns RESULT_OK.
        this.setResult(147);
        finish();
    }

    private void onConfirmDialogOk(DialogInterface dialogInterface, int id) {
        // Resets the form id to 0 and submits again through the same path as the send button.
        presenter.setFormId(0);
        presenter.getBasePresenter().onDone();
    }


    @Override
    public void showWarning(String confirm) {
        DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), SessionStore.getText("CONFIRM"), confirm, SessionStore.getText("CONFIRM"),
                SessionStore.getText("CANCEL"), this::onConfirmDialogOk);
    }

    /**
     * Runs from onCreate and again on every onResume, so title and color changes made in between
     * appear on the toolbar.
     */
    public void setupToolbar(String title) {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            Drawable drawable = DrawableLoader.loadDrawable(getResources(), R.drawable.ic_back, null);
            if (drawable != null) {
                if (presenter.getCategoryType() != -1 && presenter.getCategoryType() == 3) {
                    actionBar.setTitle(title);
                    drawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    String hex = CommonUtils.getHexColor(this, R.color.white_100);
                    // The title is wrapped in an HTML font tag so that it renders white on the
                    // accent-colored bar.
                    actionBar.setTitle(Html.fromHtml("<font color='" + hex + "'>" + title + "</font>"));
                    drawable.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);

                    // Masking drops the alpha byte. For example, 0x803366CC becomes "#3366cc",
                    // which parseColor turns into the opaque 0xFF3366CC.
                    String strColor = String.format("#%06x", accentColor & 0xffffff);
                    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(strColor)));
                    setStatusBarColor(accentColor);
                }
                actionBar.setHomeAsUpIndicator(drawable);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The toolbar's up arrow behaves like the back key.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        if (id == R.id.menu_type) {
            // After showing the instructions, this case falls through to the default handling.
            showTypeTicket(presenter.getTypeTicket());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem item;
        item = menu.findItem(R.id.menu_type);

        item.getIcon().setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
        // The instructions item is hidden unless the presenter has a ticket type with non-empty
        // instructions. The null check covers a menu prepared before the presenter exists.
        item.setVisible(false);

        if (this.presenter != null && this.presenter.getTypeTicket() != null) {
            if (!TextUtils.isEmpty(presenter.getTypeTicket().getInstructions())) {
                item.setVisible(true);
            }
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar(presenter.getTitle());
    }
}
