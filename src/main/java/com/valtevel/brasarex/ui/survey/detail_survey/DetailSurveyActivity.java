/*
 * Runs the survey screen. It inflates the layout, builds a SurveyDetailPresenter from the
 * launching Intent, and forwards save, next, previous and back actions to it. It also implements
 * SurveyView, so the presenter can push question views, progress, button states, titles, messages
 * and the final result back into the UI. setSurvey records which extras exist (documents, a web
 * URL, a gallery) and recounts them, then invalidates the menu so onPrepareOptionsMenu shows one
 * overflow entry or the single matching icon. The activity finishes with RESULT_CANCELED on back,
 * or with a send result once the presenter reports the survey as sent.
 */
package com.valtevel.brasarex.ui.survey.detail_survey;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.RequestBuilder;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.StoryDocument;
import com.valtevel.brasarex.dto.response.ResponseSendSurvey;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import java.util.ArrayList;

import databinding.ActivityDetailSurveyBinding;

import app.popup.OptionRequest;

import app.popup.PopupScreen;

import app.popup2.PopupOptionType;

import app.res.attrs.DrawableLoader;

import survey.question.QuestionView;

public class DetailSurveyActivity extends BaseActivity implements SurveyView {

  private ActivityDetailSurveyBinding binding;

  /**
   * Created in onCreate from the launching Intent; every user action on this screen is forwarded
   * to it.
   */
  private SurveyPresenter presenter;
  /**
   * The question view currently shown; it stays null until setSurveyView runs, which is why the
   * getters below check for null.
   */
  private QuestionView surveyView;
  /**
   * Set from the survey by updateOptionCount and read by onPrepareOptionsMenu and showOptionsPopup
   * to decide which extras to offer.
   */
  private boolean hasDocuments;
  private boolean hasUrl;
  /**
   * Supplied by setSurvey, not derived from the survey, so updateOptionCount leaves it untouched.
   */
  private boolean hasGallery;
  /**
   * Number of extras: one per document, plus one for a valid URL, plus one for the gallery; a
   * value above 1 switches the menu to a single options popup.
   */
  private int optionCount = 0;

  /**
   * Captured in onPrepareOptionsMenu and compared by item id in onOptionsItemSelected.
   */
  private MenuItem optionsMenuItem;
  private MenuItem documentMenuItem;
  private MenuItem urlMenuItem;
  private MenuItem galleryMenuItem;

  // ---------------------------------------------------------------------------------------------------
  // LIFE CYCLE
  // ---------------------------------------------------------------------------------------------------
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActivityDetailSurveyBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);
    // Must exist before setupActionBar, which asks it whether data is loaded.
    presenter = new SurveyDetailPresenter(this, getIntent());

    binding.progressBar.getProgressDrawable().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_IN);

    setupActionBar();
    tintButtons();

    binding.saveButton.setOnClickListener(this::onSaveClicked);
    binding.nextButton.setClickListener(this::onNextClicked);
    binding.previousButton.setClickListener(this::onPreviousClicked);
  }

  private void tintButtons() {
    binding.saveButton.setTextColor(CommonUtils.accentColor);
    binding.nextButton.setColorButton(CommonUtils.accentColor);
    binding.previousButton.setColorButton(CommonUtils.accentColor);
  }

  /**
   * The tinted back arrow and up navigation are enabled only when the presenter reports loaded
   * data; otherwise the action bar keeps its default home state.
   */
  public void setupActionBar() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {

      if (presenter.isDataLoaded()) {
        Drawable backArrow =
                DrawableLoader.getDrawable(
                        getResources(), R.drawable.account_icon_back_arrow, null);
        if (backArrow != null) {

          backArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
          actionBar.setHomeAsUpIndicator(backArrow);
        }
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_survey, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home button goes through onBackPressed so the unsaved-changes confirmation also
    // applies here.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }

    // The document icon is visible only when optionCount is at most 1, and optionCount is at least
    // the document count, so exactly one document exists and index 0 is enough.
    if (item.getItemId() == this.documentMenuItem.getItemId()) {
      openExternalUrl(
              presenter.getSurvey().getDocuments().get(0).getDocumentUrl());
    } else if (item.getItemId() == this.urlMenuItem.getItemId()) {
      openExternalUrl(presenter.getSurvey().getUrl());
    } else if (item.getItemId() == this.galleryMenuItem.getItemId()) {
      openGallery();
    } else if (item.getItemId() == this.optionsMenuItem.getItemId()) {
      // The popup is anchored to the options icon's own view, looked up by the menu item id, so it
      // opens beneath that icon.
      showOptionsPopup(this.getActivity().findViewById(R.id.action_options), presenter.getSurvey());
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Runs again after every invalidateOptionsMenu call, so each item reference and tint is
    // refreshed and all items start hidden.
    boolean result = super.onPrepareOptionsMenu(menu);

    this.documentMenuItem = menu.findItem(R.id.action_document);
    this.documentMenuItem
            .getIcon()
            .setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

    this.urlMenuItem = menu.findItem(R.id.action_url);
    this.urlMenuItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

    this.galleryMenuItem = menu.findItem(R.id.action_gallery);
    this.galleryMenuItem
            .getIcon()
            .setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

    this.optionsMenuItem = menu.findItem(R.id.action_options);
    this.optionsMenuItem
            .getIcon()
            .setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

    this.documentMenuItem.setVisible(false);
    this.urlMenuItem.setVisible(false);
    this.galleryMenuItem.setVisible(false);
    this.optionsMenuItem.setVisible(false);

    // Example: two documents plus a URL gives optionCount 3, so only the options icon is shown; a
    // single document alone gives 1, so the document icon is shown instead.
    if (optionCount > 1) {
      this.optionsMenuItem.setVisible(true);
      return result;
    }

    // Reached only when there are zero or one extras, so at most one of these icons becomes
    // visible.
    this.documentMenuItem.setVisible(this.hasDocuments);
    this.urlMenuItem.setVisible(this.hasUrl);
    this.galleryMenuItem.setVisible(this.hasGallery);
    return result;
  }

  // ---------------------------------------------------------------------------------------------------
  // ACTION BAR & POPUP
  // ---------------------------------------------------------------------------------------------------
  private void showOptionsPopup(View anchor, ResponseSurvey survey) {

    // Entries are added in a fixed order (documents, then URL, then gallery), which matches the
    // order in which updateOptionCount counts them.
    ArrayList<OptionRequest> options = new ArrayList<>();

    if (this.hasDocuments) {
      // Each document's list index becomes its option id, and its lambda captures that document,
      // so picking an entry opens that specific URL.
      for (int i = 0; i < survey.getDocuments().size(); i++) {
        StoryDocument document = survey.getDocuments().get(i);
        PopupOption option =
                new PopupOption(
                        PopupOptionType.OPTION_OPEN,
                        String.valueOf(i),
                        TextUtils.isEmpty(document.getDocumentTitle())
                                ? SessionStore.getText("OPEN_DOCUMENT")
                                : document.getDocumentTitle(),
                        String.valueOf(R.drawable.wallcell_icon_document),
                        CommonUtils.accentColor,
                        28,
                        "");
        options.add(
                new OptionRequest(
                        option,
                        PopupOptionType.OPTION_OPEN,
                        String.valueOf(i),
                        null,
                        bundle -> openDocument(document, bundle)));
      }
    }

    // The URL entry's action reads the URL again from the same survey object passed to this popup.
    if (this.hasUrl) {
      PopupOption option =
              new PopupOption(
                      PopupOptionType.OPTION_INFO,
                      "",
                      SessionStore.getText("MORE_INFO"),
                      String.valueOf(R.drawable.wallcell_icon_url),
                      CommonUtils.accentColor,
                      25,
                      "");
      options.add(
              new OptionRequest(
                      option,
                      PopupOptionType.OPTION_INFO,
                      null,
                      bundle -> openSurveyUrl(survey, bundle)));
    }

    if (this.hasGallery) {
      PopupOption option =
              new PopupOption(
                      PopupOptionType.OPTION_DEFAULT,
                      "",
                      SessionStore.getText("SHOW_GALLERY"),
                      String.valueOf(R.drawable.search_icon_gallery),
                      CommonUtils.accentColor,
                      24,
                      "");
      options.add(
              new OptionRequest(
                      option,
                      PopupOptionType.OPTION_DEFAULT,
                      null,
                      this::openGalleryFromPopup
              ));
    }

    PopupScreen popup = new PopupScreen(this, anchor);
    popup.showOptionsList(options);
  }

  private void openDocument(StoryDocument document, Bundle bundle) {
    openExternalUrl(document.getDocumentUrl());
  }

  private void openSurveyUrl(ResponseSurvey survey, Bundle bundle) {
    openExternalUrl(survey.getUrl());
  }

  private void openGalleryFromPopup(Bundle bundle) {
    openGallery();
  }

  /**
   * Wraps a VIEW intent for the parsed URL in a chooser titled with the localized external-app
   * text.
   */
  public void openExternalUrl(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

    Intent chooser = Intent.createChooser(intent, SessionStore.getText("APP_EXTERNAL"));

    // The check runs on the inner VIEW intent; when no app can handle the URL, nothing starts and
    // the user gets no feedback.
    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivity(chooser);
    }
  }

  private void openGallery() {
    // Opens the full-screen gallery at the first image, using the presenter's image paths and
    // flagging downloads as disabled.
    ArrayList images = this.presenter.getImagePaths();
    Intent intent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
    intent.putExtra("KEY_IMAGES", images);
    intent.putExtra("KEY_POSITION", 0);
    intent.putExtra("message", "");
    intent.putExtra("isDownloadDisabled", 1);
    startActivity(intent);
  }

  private void updateOptionCount(ResponseSurvey survey) {
    // Counters are reset on each call so repeated setSurvey calls do not add up; hasGallery is not
    // reset because setSurvey assigns it just before this call.
    this.optionCount = 0;
    this.hasDocuments = false;
    this.hasUrl = false;

    if (!survey.getDocuments().isEmpty()) {
      this.optionCount = survey.getDocuments().size();
      this.hasDocuments = true;
    }

    // Only a non-empty URL that begins with "http" counts, which also covers "https"; for example,
    // with two documents, an https URL and a gallery, optionCount ends at 4.
    if (!TextUtils.isEmpty(survey.getUrl()) && survey.getUrl().startsWith("http")) {
      this.optionCount++;
      this.hasUrl = true;
    }

    if (this.hasGallery) {
      this.optionCount++;
    }

    // Triggers onPrepareOptionsMenu so the visible icons match the new counts.
    invalidateOptionsMenu();
  }

  @Override
  public void onBackPressed() {
    // With unsaved changes the user must confirm first; with no changes and loaded data the screen
    // closes as cancelled; otherwise the press is ignored.
    if (presenter.hasUnsavedChanges()) {
      DialogHelper.showConfirmDialog(
              this,
              SessionStore.getText("WARNING"),
              SessionStore.getText("UNFINISHED_SURVEY_MSG"),
              SessionStore.getText("ACCEPT"),
              this::onExitConfirmed);
    } else if (presenter.isDataLoaded()) {
      setResult(Activity.RESULT_CANCELED);
      super.onBackPressed();
    }
  }

  /**
   * Método que se llama al aceptar el diálogo de salida de la actividad. Descarta la encuesta,
   * indica el resultado cancelado y cierra la actividad.
   *
   * @param dialog es el diálogo actual.
   * @param which valor del identificador de la opción seleccionada.
   */
  private void onExitConfirmed(DialogInterface dialog, int which) {
    // The draft is discarded before the screen closes, and super is called so this class's
    // unsaved-changes check does not run again.
    presenter.discardSurvey();
    setResult(Activity.RESULT_CANCELED);
    super.onBackPressed();
  }

  // ---------------------------------------------------------------------------------------------------------------
  // CLICK LISTENERS
  // ---------------------------------------------------------------------------------------------------------------
  private void onSaveClicked(View v) {
    presenter.saveSurvey();
  }

  private void onNextClicked(View v) {
    presenter.moveToNext();
  }

  private void onPreviousClicked(View v) {
    presenter.moveToPrevious();
  }

  // ---------------------------------------------------------------------------------------------------------------
  // SURVEY VIEW
  // ---------------------------------------------------------------------------------------------------------------
  @Override
  public ArrayList getSurveyItems() {
    // Falls back to an empty list while no question view is attached.
    ArrayList answers = new ArrayList();

    if (surveyView != null) {
      answers = surveyView.getAnswers();
    }

    return answers;
  }

  @Override
  public DetailSurveyActivity getActivity() {
    return DetailSurveyActivity.this;
  }

  @Override
  public String getSurveyTitle() {
    String label = "";

    if (surveyView != null) {
      label = surveyView.getLabel();
    }

    return label;
  }

  @Override
  public String getSurveyId() {
    // Takes the id from the current question view's next-question id.
    return surveyView.getNextQuestionId();
  }

  @Override
  public void setSaveVisibility(int visibility) {
    // Receives an Android View visibility constant directly from the presenter.
    binding.saveButton.setVisibility(visibility);
  }

  @Override
  public void showLoadingAnimation() {
    binding.scrollView.fullScroll(33);
  }

  @Override
  public void setProgressMax(int max) {
    binding.progressBar.setMax(max);
  }

  @Override
  public void setNavigation(
          String nextMessage, boolean showNext, boolean enablePrevious, boolean showSend) {
    // The next button's label is set by the presenter, while the previous label always comes from
    // the localized store.
    binding.nextButton.setText(nextMessage);

    // INVISIBLE rather than GONE keeps the button's space, so the other navigation buttons do not
    // shift.
    if (showNext) {
      binding.nextButton.setVisibility(View.VISIBLE);
    } else {
      binding.nextButton.setVisibility(View.INVISIBLE);
    }

    binding.previousButton.setText(SessionStore.getText("PREVIOUS_SINGULAR"));

    if (enablePrevious) {
      binding.previousButton.setVisibility(View.VISIBLE);
    } else {
      binding.previousButton.setVisibility(View.INVISIBLE);
    }

    if (showSend) {
      binding.saveButton.setVisibility(View.VISIBLE);
    } else {
      binding.saveButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void setActionBarTitle(Spanned title) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
    }
  }

  @Override
  public void showMessage(String message) {
    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void showAlert(String title, String message) {
    DialogHelper.showMessage(this, title, message);
  }

  @Override
  public void setCurrentProgress(int progress) {
    binding.progressBar.setProgress(progress);
  }

  @Override
  public void onSurveySaved(String savingMessage) {
    // Shows the loading dialog with the presenter's saving text; finishLoading hides it.
    setLoadingMessage(savingMessage);
    showLoadingDialog();
  }

  @Override
  public void errorService(HappyException e) {
    handleError(e);
  }

  @Override
  public void finishLoading() {
    hideLoadingDialog();
  }

  @Override
  public Context getContext() {
    // Returns the application context rather than the activity; use getActivity when an activity
    // is required.
    return getApplicationContext();
  }

  @Override
  public void setSurvey(ResponseSurvey survey, boolean hasGallery) {
    // The flag must be stored before updateOptionCount, which adds one to optionCount when it is
    // true.
    this.hasGallery = hasGallery;
    updateOptionCount(survey);
  }

  @Override
  public void clearContent() {
    binding.contentLayout.removeAllViews();
  }

  @Override
  public void setNextVisibility(int next_visibility) {
    binding.nextButton.setVisibility(next_visibility);
  }

  @Override
  public void setSurveyView(QuestionView surveyView) {
    this.surveyView = surveyView;
    // The previous question is removed first so that only one question view is ever in the content
    // layout.
    binding.contentLayout.removeAllViews();
    binding.contentLayout.addView(surveyView.getView());
  }

  @Override
  public void onSurveySent(ResponseSendSurvey survey) {
    Intent response = new Intent();
    response.putExtra("result", survey.getResponse());

    // An empty response finishes with RESULT_OK; any other response uses result code 158. Both
    // carry the response under the "result" extra.
    if (TextUtils.isEmpty(survey.getResponse())) {
      setResult(Activity.RESULT_OK, response);
    } else {
      setResult(158, response);
    }
    finish();
  }

  @Override
  public void showEmptyState() {
    // Navigation is hidden because there is no question to move between.
    binding.nextButton.setVisibility(View.INVISIBLE);
    binding.previousButton.setVisibility(View.INVISIBLE);

    ImageView iconMap = new ImageView(this);
    iconMap.setLayoutParams(
            new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    ((LinearLayout.LayoutParams) iconMap.getLayoutParams()).setMargins(0, 100, 0, 0);
    ((LinearLayout.LayoutParams) iconMap.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

    // The icon is loaded through Glide at 150 by 150 and tinted with the neutral tertiary color.
    if (getContext() != null) {
      ((RequestBuilder) GlideUtils.getRequestManager(getContext().getApplicationContext())
              .load(DrawableLoader.getDrawable(getResources(), R.drawable.surveydetail_icon_response, null))
              .override(150, 150))
              .into(iconMap);
      iconMap.setColorFilter(getResources().getColor(R.color.neutral_tertiary));
    }

    final TextView infoMap = new TextView(this);
    infoMap.setText(SessionStore.getText("INFO_NO_LOAD"));
    infoMap.setTextSize(18);

    infoMap.setGravity(Gravity.CENTER);
    infoMap.setTextColor(getResources().getColor(R.color.neutral_tertiary));

    // The message spans the full width with a fixed height of 100 pixels and is added below the
    // icon.
    infoMap.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));

    binding.contentLayout.addView(iconMap);
    binding.contentLayout.addView(infoMap);

    ((LinearLayout.LayoutParams) binding.contentLayout.getLayoutParams()).gravity = Gravity.CENTER;
  }
}
