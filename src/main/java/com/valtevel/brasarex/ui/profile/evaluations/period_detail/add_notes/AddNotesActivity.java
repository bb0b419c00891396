/*
 * Screen for editing one text note, either a user period's evaluator notes or a ticket level's
 * observations. onCreate inflates the layout and then builds the presenter from the launching
 * intent. The presenter's constructor at once calls back into the AddNotesView methods here,
 * setting the toolbar color first, then the title and then the text. Saving is started from the
 * menu icon or from the back-press dialog. Back press without changes returns the result and
 * finishes. onPrepareOptionsMenu stores the save item before asking the presenter whether editing
 * must be disabled.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes;

import android.app.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.LevelTicket;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import binding.AddNotesBinding;
import compat.ColorHelper;
import app.dialogs.DialogHelper;
import app.res.attrs.DrawableLoader;

public class AddNotesActivity extends BaseActivity implements AddNotesView {

  private MenuItem saveMenuItem;
  /**
   * Holds the accent color until the presenter's setToolbarColor replaces it; setToolbarTitle
   * reads it, so the color must be set before the title.
   */
  private int toolbarColor = CommonUtils.accentColor;
  private AddNotesPresenterContract presenter;
  private AddNotesBinding binding;

  @Override
  public String getNotesText() {
    return binding.notesInput.getText().toString();
  }

  @Override
  public void disableEditing() {
    hideKeyboard2();
    binding.container.setBackgroundColor(getResources().getColor(R.color.neutral_light));
    binding.notesInput.setTextColor(getResources().getColor(R.color.neutral_secondary));
    binding.notesInput.setEnabled(false);
    // saveMenuItem is assigned in onPrepareOptionsMenu just before presenter.updateSaveButton,
    // which is the caller of this method in the presenter.
    saveMenuItem.setVisible(false);
    invalidateOptionsMenu();
  }

  @Override
  public void setEmptyHint(String text) {
    binding.notesInput.setHint(text);
  }

  @Override
  public void setToolbarTitle(String title) {
    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Wraps the localized NOTES_ABOUT text, with its placeholder replaced by the title, in a
      // font tag using the white_100 hex, so the title renders white.
      Spanned htmlAs = Html.fromHtml("<font color='"
              + CommonUtils.getHexColor(this, R.color.white_100)
              + "'>"
              + CommonUtils.replacePlaceholderX(SessionStore.getText("NOTES_ABOUT"), title)
              + "</font>");
      actionBar.setTitle(htmlAs);
      Drawable upArrow =
              DrawableLoader.getDrawable(
                      getResources(), R.drawable.ic_toolbar_arrow, null);
      if (upArrow != null) {
        upArrow.setColorFilter(ColorHelper.getColor(this, R.color.white_100),
                PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(upArrow);
      }
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      // Masking keeps only the RGB bits, so 0xFF1E88E5 becomes "#1e88e5" and parseColor yields an
      // opaque color.
      String colorStr = String.format("#%06x", 0xFFFFFF & toolbarColor);
      actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorStr)));
      setStatusBarColor(toolbarColor);
    }
  }

  @Override
  public void setNotesText(String notes) {
    binding.notesInput.setText(notes);
  }

  @Override
  public void showLoading(String text) {
    setLoadingMessage(text);
    showLoadingDialog();
  }

  @Override
  public void errorService(HappyException exception) {
    handleError(exception);
  }

  @Override
  public void finishLoading() {
    hideLoadingDialog();
  }

  @Override
  public Context getContext() {
    return getApplicationContext();
  }

  @Override
  public void returnResult(ResponseTicketItem item, LevelTicket level) {
    // The extras use the same keys that AddNotesPresenter.readIntent reads from the launching
    // intent.
    Intent response = new Intent();
    response.putExtra("response_ticket_item", item);
    response.putExtra("level_ticket", level);
    // Only sets the result; the back-press paths call finish themselves after this.
    setResult(152, response);
  }

  @Override
  public void setToolbarColor(int color) {
    toolbarColor = color;
  }

  @Override
  public void onBackPressed() {
    // Choosing save only starts the save request and keeps the screen open, while choosing exit
    // returns the current result and closes.
    AddNotesActivity activity = this;
    if (presenter.hasChanges()) {
      DialogHelper.showConfirmTwoListeners(this, "", SessionStore.getText("UNSAVED_NOTES"),
              SessionStore.getText("SAVE"), SessionStore.getText("EXIT"),
              (dialog, which) -> activity.onSaveClicked(dialog, which),
              (dialog, which) -> onDiscardClicked(dialog, which));
    } else {
      presenter.sendResult();
      hideKeyboard2();
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = AddNotesBinding.inflate(this.getLayoutInflater());
    setContentView(binding.getRoot());
    // The presenter constructor calls setToolbarColor, setToolbarTitle and setNotesText, so
    // binding must already be inflated here.
    presenter = new AddNotesPresenter(this, getIntent());
    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/felt.ttf");
    binding.notesInput.setTypeface(typeface);
    // Default hint; setEmptyHint replaces it when the level is read-only and has no observations.
    binding.notesInput.setHint(SessionStore.getText("WRITE_YOUR_NOTES"));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_save, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.save_icon) {
      presenter.saveNotes();
    }
    // The save icon is handled here but still passed to super, so base handling such as the home
    // arrow still applies.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    boolean value = super.onPrepareOptionsMenu(menu);
    saveMenuItem = menu.findItem(R.id.save_icon);
    saveMenuItem.getIcon().setColorFilter(
            getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
    // May call disableEditing, which hides the item stored just above.
    presenter.updateSaveButton();
    return value;
  }

  private void onSaveClicked(DialogInterface dialogInterface, int which) {
    presenter.saveNotes();
  }

  private void onDiscardClicked(DialogInterface dialogInterface, int which) {
    presenter.sendResult();
    hideKeyboard2();
    finish();
  }

    @Override
    public Activity getActivity() {
        return this;
    }
}
