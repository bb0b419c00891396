/*
 * Drives a form screen that creates a new event or, when the presenter holds a story, edits an
 * existing one. onCreate inflates the layout, builds the presenter from the launching intent,
 * prefills fields, then attaches click and switch listeners. Dates come from a date dialog
 * followed by a time dialog and are checked by the presenter; event type and location come from a
 * selector activity started through `launcher`. Save goes to presenter.validateAndUpload, and
 * closeScreen then picks one of three paths: save the edit, create the event directly, or pack an
 * EventCreateRequest for the invitation screen. The fields startDate, endDate, eventType and
 * location hold the current choices, and guestsSelected and guestsLocked steer the save button
 * text and the submit path.
 */
package com.valtevel.brasarex.ui.events.event_create;

import androidx.activity.result.ActivityResult;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.customviews.multi_auto_complete.MultiAutoCompleteTextViewCF;
import com.valtevel.brasarex.beans.EventType;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.ui.events.event_list_selector.AddEventListSelectorActivity;
import com.valtevel.brasarex.ui.events.invitation_coworkers.InvitationCoworkerActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import eventform.EventFormPresenter;
import eventform.EventFormView;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;
import dialogs.DatePickerHelper;
import dialogs.TimePickerDialogs;

import app.binding.ActivityAddEventBinding;

import app.event.EventCreateRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AddEventActivity extends BaseActivity implements EventFormView {

  /**
   * Created in onCreate; every callback and listener reads it, so none of them may run before
   * onCreate.
   */
  private EventFormPresenter presenter;
  /**
   * Written only by setSaveEnabled. While true, switch toggles leave the save button text and
   * guestsSelected alone, and submitEditEvent sends false for the guests flag.
   */
  private boolean guestsLocked;
  private Date startDate;
  /**
   * Replaced with a fresh instance on each showDateTimePicker call; onDateSet writes the day into
   * it and onTimeSet adds the time and reads the result.
   */
  Calendar pickerCalendar;
  /**
   * Written only through setEventType; every submit path calls eventType.getId(), so a type must
   * be chosen or prefilled before closeScreen runs.
   */
  private EventType eventType;
  private LocationEvent location;
  private Date endDate;
  /**
   * True when the save button shows SELECT_GUESTS; in create mode with a special category it sends
   * closeScreen to submitEventWithGuests.
   */
  private boolean guestsSelected;
  /**
   * Sent to presenter.saveEvent; only the buttons of the edit reset dialog change it.
   */
  private boolean resetConfirmations = false;
  /**
   * Kept so showToast can cancel the previous toast before it shows a new one.
   */
  private Toast toast;
  private ActivityAddEventBinding binding;

  //region Implementation EventFormView
  @Override
  public void onBackPressed() {
    // presenter.hasContent decides whether anything would be lost; if so the user must confirm
    // leaving, otherwise the screen closes at once.
    if (presenter.hasContent(binding.titleText.getText().toString(), location, binding.descriptionText.getText().toString(), getAddPhotoView())) {
      confirmCancel();
    } else {
      hideKeyboard2();
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // binding is assigned inside the call, so it is set before any line below touches a view.
    setContentView((binding = ActivityAddEventBinding.inflate(getLayoutInflater())).getRoot());
    getAddPhotoView().setDeliveryType(2);
    presenter = new EventFormPresenter(this, getIntent());
    // init runs before fillFromStory because the prefill reads the presenter's category, story,
    // area and default location.
    presenter.init();
    //Muestra de edicion o el layout por default
    fillFromStory(presenter.getCategory(), presenter.getStory());
    // Builds the hint as "(" + text + ")" from the MANDATORY string; the description field gets
    // the same hint below.
    binding.titleText.setHint("(".concat(SessionStore.getText("MANDATORY").concat(")")));
    binding.startDateButton.setOnClickListener(vin -> this.onStartDateClick(vin));
    binding.endDateButton.setOnClickListener(vin -> onEndDateClick(vin));
    binding.descriptionText.setHint("(".concat(SessionStore.getText("MANDATORY").concat(")")));
    ((MultiAutoCompleteTextViewCF) binding.descriptionText).setGroup(presenter.getArea().getId());
    binding.eventTypeButton.setOnClickListener(vin -> onEventTypeClick(vin));
    binding.locationButton.setOnClickListener(vin -> onLocationClick(vin));
    setupToggles();
    ((ButtonView) binding.saveButton).setClickListener(vin -> onSaveClick(vin));
    // Runs last so the switch tints match the checked states set by the prefill, which fired no
    // listeners.
    applyColors();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home arrow follows the same rule as onBackPressed; returning true marks the item
    // as handled.
    if (item.getItemId() == android.R.id.home) {

      if (presenter.hasContent(binding.titleText.getText().toString(), location, binding.descriptionText.getText().toString(), getAddPhotoView())) {
        confirmCancel();
      } else {
        hideKeyboard2();
        finish();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Tints the home arrow again on every resume.
    applyActionBarIcon();
  }

  @Override
  public void showEndDate(Date date) {
    // A null date clears the field through resetEndDate, so one call both sets and clears the end
    // date.
    if (date != null) {
      // The localized text is for display only; the stored Date is formatted as UTC at submit
      // time.
      binding.endDateText.setText(DateUtils.formatLocalized(date, "dd MMM. HH:mm"));
      endDate = date;
    } else {
      resetEndDate();
    }
  }

  @Override
  public void resetEndDate() {
    endDate = null;
    binding.endDateText.setText(SessionStore.getText("TO_DATE"));
  }

  @Override
  public AddPhotoView getAddPhotoView() {
    return (AddPhotoView) binding.addPhotoView;
  }

  @Override
  public MultiAutoCompleteTextView getMentionsField() {
    return binding.descriptionText;
  }

  @Override
  public void setTitle(String title) {
    // The toolbar must be installed as the support action bar first, or getSupportActionBar has no
    // toolbar-backed bar to return.
    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
      // The same raw drawable id and accent tint are used again in applyActionBarIcon.
      Drawable backArrow =
          ResourcesCompat.getDrawable(getResources(), 2131231384, null);
      if (backArrow != null) {
        backArrow.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
      }
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  public void showToast(String text) {
    // Cancelling the earlier toast stops messages from queueing up one after another.
    if (toast != null) {
      toast.cancel();
    }
    toast = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
    toast.show();
  }

  @Override
  public void showLoading(String message) {
    setLoadingMessage(message);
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
  public Activity getActivity() {
    return this;
  }

  @Override
  public Context getContext() {
    // Returns the application context, not this activity; getActivity is the one that returns the
    // activity.
    return getApplicationContext();
  }

  @Override
  public void onSaved() {
    // Syncs removed photo files before finishing, then reports RESULT_OK to the caller.
    getAddPhotoView().syncRemovedFiles();
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void setUserName(String name) {
    // Sets up the photo view with the user name and keeps it visible, then redraws it.
    getAddPhotoView().setup(this, name);
    getAddPhotoView().setAlwaysVisible(true);
    getAddPhotoView().refreshView();
  }
  //endregion
  //region Implementation

  private void onEndDateClick(View vin) {
    // typeDate 1 means the end date and 0 the start date, throughout the picker methods. A set end
    // date opens a delete-or-change dialog instead of the picker.
    if (endDate != null) {
      confirmClearDate(1);
    } else {
      showDateTimePicker(1);
    }
  }

  private void onStartDateClick(View vin) {
    showDateTimePicker(0);
  }

  private void onEventTypeClick(View $) {
    openEventTypeSelector();
  }

  private void onLocationClick(View $) {
    openLocationSelector();
  }

  private void onSaveClick(View $) {
    // Validation happens in the presenter; only the start date is passed, while the end date stays
    // in this activity until submit.
    presenter.validateAndUpload(binding.titleText.getText().toString(), startDate, eventType, location, binding.descriptionText.getText().toString());
  }

  private void onChangeDateConfirmed(int typeDate, DialogInterface $, int __) {
    showDateTimePicker(typeDate);
  }

  private void onClearEndDateConfirmed(DialogInterface $, int __) {
    // Same effect as resetEndDate: clears the field and shows the TO_DATE placeholder.
    endDate = null;
    binding.endDateText.setText(SessionStore.getText("TO_DATE"));
  }

  private void handleLocationResult(ActivityResult result) {
    // Only result code 120 with data counts; any other result, such as a cancel, leaves the
    // current location.
    if (result.getResultCode() == 120 && result.getData() != null) {
      LocationEvent location =
          (LocationEvent) result.getData().getSerializableExtra("location");
      // setLocation also ignores an empty location, so the previous choice stays.
      if (location != null) setLocation(location);
    }
  }

  /**
   * Realiza la transición a la segunda fase de la creación del evento (invitación de colaboradores).
   */
  private void submitEventWithGuests() {
    // Syncs removed files first so the image list read below reflects the deletions.
    getAddPhotoView().syncRemovedFiles();
    String title = binding.titleText.getText().toString();
    String eventStartDateFormat = DateUtils.formatUtc(startDate);
    // A missing end date is sent as an empty string, not null.
    String eventEndDateFormat = endDate != null ? DateUtils.formatUtc(endDate) : "";
    String eventTypeId = eventType.getId();
    String description = binding.descriptionText.getText().toString();
    ArrayList<String> photoUrls = getAddPhotoView().getImages();
    String videoUrl = getAddPhotoView().getVideo();
    // The request takes the three switches as they are now; hidden switches were unchecked when
    // they were hidden by the toggle logic.
    boolean withGuests = binding.guestsSwitch.isChecked();
    boolean canJoin = binding.canJoinSwitch.isChecked();
    boolean canInvite = binding.canInviteSwitch.isChecked();
    String groupId = presenter.getArea().getId();
    EventCreateRequest eventCreateRequest =
        new EventCreateRequest(title,
            eventStartDateFormat,
            eventEndDateFormat,
            eventTypeId,
            location,
            description,
            presenter.getMentions(),
            photoUrls,
            videoUrl,
            withGuests,
            canJoin,
            canInvite,
            groupId);
    launchInvitationCoworkers(eventCreateRequest);
  }

  /**
   * Abre la segunda pantalla de creación de eventos. (Invitación de colaboradores)
   */
  private void launchInvitationCoworkers(EventCreateRequest eventCreateRequest) {
    Intent intent = new Intent(this, InvitationCoworkerActivity.class);
    intent.putExtra("new_event", eventCreateRequest);
    // Uses the `launcher` inherited from the base activity, so the result comes back to
    // handleInvitationResult.
    launcher.launch(intent, result -> handleInvitationResult((ActivityResult) result));
  }

  /**
   * Gestiona el resultado de la pantalla de invitación de colaboradores.
   * En caso de éxito, cierra la actividad y confirma la operación.
   */
  private void handleInvitationResult(ActivityResult result) {
    // On RESULT_OK, returns code 129 with the invitation screen's data and closes; any other
    // result keeps the form open for more edits.
    if (result.getResultCode() == Activity.RESULT_OK) {
      setResult(129, result.getData());
      finish();
    }
  }
  //endregion
  //region Private Methods

  private void onTimeSet(int typeDate, TimePicker view, int hourOfDay, int minute) {
    // The date is already set by onDateSet; these lines complete it with the chosen time.
    pickerCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
    pickerCalendar.set(Calendar.MINUTE, minute);
    // The presenter always gets both dates, with the new value in the slot that typeDate names.
    // Example: picking 14:30 in the end picker calls checkStartDate(startDate, thatDay 14:30, 1).
    if (typeDate == 0) {
      presenter.checkStartDate(pickerCalendar.getTime(), endDate, typeDate);
    } else {
      presenter.checkStartDate(startDate, pickerCalendar.getTime(), typeDate);
    }
  }

  /**
   * Abre una nueva actividad para seleccionar el tipo de evento.
   */
  private void openEventTypeSelector() {
    Intent intent = new Intent(this, AddEventListSelectorActivity.class);
    // Extra "type" 0 asks the shared selector for event types; openLocationSelector passes 1 for
    // locations.
    intent.putExtra("type", 0);
    intent.putExtra("area", presenter.getArea());
    // The current type is passed only when one is set.
    if (eventType != null) {
      intent.putExtra("event_type", eventType);
    }
    launcher.launch(intent, result -> handleEventTypeResult((ActivityResult) result));
  }

  private void handleEventTypeResult(ActivityResult result) {
    // Only result code 134 with a non-null event_type extra changes the type.
    if (result.getResultCode() == 134 && result.getData() != null) {
      EventType eventType =
          (EventType) result.getData().getSerializableExtra("event_type");
      if (eventType != null) {
        setEventType(eventType);
      }
    }
  }

  private void setEventType(EventType eventType) {
    // eventType must be non-null here because getTitle is called on it.
    binding.eventTypeText.setText(eventType.getTitle());
    this.eventType = eventType;
  }

  /**
   * Abre una nueva actividad para seleccionar la ubicación del evento.
   */
  private void openLocationSelector() {
    // In edit mode, once the story is past its confirmation limit date, the location cannot change
    // and a toast explains why.
    if (presenter.getStory() != null && presenter.getStory().isAfterEventConfirmationLimitDate()) {
      showToast(SessionStore.getText("CANT_EDIT_LOCATION"));
    } else {
      Intent intent = new Intent(this, AddEventListSelectorActivity.class);
      intent.putExtra("type", 1);
      intent.putExtra("area", presenter.getArea());
      if (location != null) {
        intent.putExtra("location", location);
      }
      launcher.launch(intent, result -> handleLocationResult((ActivityResult) result));
    }
  }

  private void setLocation(LocationEvent location) {
    // A null or empty location is ignored, so the earlier value and text stay; fillFromStory and
    // showExitConfirmation depend on this.
    if (location != null && !location.isEmpty()) {
      binding.locationText.setText(location.getTitle());
      this.location = location;
    }
  }

  /**
   * Listener of canJoinSwitch. Checked sets the button to CREATE_EVENT with guestsSelected false;
   * unchecked sets SELECT_GUESTS with guestsSelected true, unless guestsLocked is set.
   */
  private void onCreateToggled(CompoundButton view, boolean isChecked) {
    if (isChecked) {
      CommonUtils.tintSwitch(binding.canJoinSwitch, CommonUtils.accentColor);
      if (!guestsLocked) {
        ((ButtonView) binding.saveButton).setText(SessionStore.getText("CREATE_EVENT"));
        guestsSelected = false;
      }
      // shouldShowInvite depends on canJoinSwitch, so both branches recompute the invite switch.
      updateInviteVisibility();
    } else {
      CommonUtils.tintSwitch(binding.canJoinSwitch, ContextCompat.getColor(this, R.color.neutral_secondary));
      if (!guestsLocked) {
        ((ButtonView) binding.saveButton).setText(SessionStore.getText("SELECT_GUESTS"));
        guestsSelected = true;
      }
      updateInviteVisibility();
    }
  }

  /**
   * Listener of guestsSwitch. Checking it hides and unchecks the join and invite switches;
   * unchecking it reveals them for special categories and checks canJoin for the others.
   */
  private void onGuestsToggled(CompoundButton view, boolean isChecked) {
    if (isChecked) {
      CommonUtils.tintSwitch(binding.guestsSwitch, CommonUtils.accentColor);
      // Unchecking canJoinSwitch inside this call fires onCreateToggled when that listener is
      // attached, so the text set after it here wins.
      setGuestsVisible(false);
      if (!guestsLocked) {
        ((ButtonView) binding.saveButton).setText(SessionStore.getText("SELECT_GUESTS"));
        guestsSelected = true;
      }
    } else {
      CommonUtils.tintSwitch(binding.guestsSwitch, ContextCompat.getColor(this, R.color.neutral_secondary));
      setGuestsVisible(true);
      if (!guestsLocked) {
        ((ButtonView) binding.saveButton).setText(SessionStore.getText("SELECT_GUESTS"));
        guestsSelected = true;
      }
      if (!presenter.isSpecialCategory()) {
        binding.canJoinSwitch.setChecked(true);
      }
    }
    // For a non-special category the button ends as CREATE_EVENT whichever way the switch moved;
    // closeScreen reads guestsSelected only for special categories.
    if (!presenter.isSpecialCategory()) {
      ((ButtonView) binding.saveButton).setText(SessionStore.getText("CREATE_EVENT"));
    }
  }

  private void updateInviteVisibility() {
    // Each time the switch is shown, a new listener is attached that replaces the previous one.
    if (shouldShowInvite()) {
      binding.canInviteSwitch.setVisibility(View.VISIBLE);
      binding.canInviteSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> updateInviteColor(buttonView, isChecked));
    } else {
      // The switch is unchecked before it is hidden, so hiding it also clears its value.
      binding.canInviteSwitch.setChecked(false);
      binding.canInviteSwitch.setVisibility(View.GONE);
    }
  }

  private void updateInviteColor(CompoundButton view, boolean isChecked) {
    if (isChecked) {
      CommonUtils.tintSwitch(binding.canInviteSwitch, CommonUtils.accentColor);
    } else {
      CommonUtils.tintSwitch(binding.canInviteSwitch, ContextCompat.getColor(this, R.color.neutral_secondary));
    }
  }

  private boolean shouldShowInvite() {
    // All four must hold. Example: a special, non-informative category with both guests and join
    // off shows the switch; checking join hides it again. getCategory must be non-null.
    return !binding.guestsSwitch.isChecked()
        && !presenter.getCategory().isCategoryInformative()
        && presenter.isSpecialCategory()
        && !binding.canJoinSwitch.isChecked();
  }

  private boolean hasCategory() {
    return presenter.getCategory() != null;
  }

  private void setGuestsVisible(boolean visible) {
    // Showing only applies to special categories; for the others the switches stay as they are.
    if (visible) {
      if (presenter.isSpecialCategory()) {
        binding.canJoinSwitch.setVisibility(View.VISIBLE);
        if (shouldShowInvite()) {
          binding.canInviteSwitch.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // Reset de los controles
      binding.canJoinSwitch.setChecked(false);
      binding.canInviteSwitch.setChecked(false);
      binding.canJoinSwitch.setVisibility(View.GONE);
      binding.canInviteSwitch.setVisibility(View.GONE);
    }
  }

  private void applyColors() {
    CommonUtils.tintEditText(binding.titleText);

    // One tinted calendar drawable is shared by the start and end date fields.
    Drawable edit1 = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.wow_icon_calendar, null);
    if (edit1 != null) {
      edit1.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
    }
    binding.startDateText.setCompoundDrawablesWithIntrinsicBounds(edit1, null, null, null);
    binding.endDateText.setCompoundDrawablesWithIntrinsicBounds(edit1, null, null, null);
    binding.startDateText.setTextColor(CommonUtils.accentColor);
    binding.endDateText.setTextColor(CommonUtils.accentColor);
    binding.eventTypeText.setTextColor(CommonUtils.accentColor);

    Drawable edit21 = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.wallcell_icon_event_location, null);
    if (edit21 != null) {
      edit21.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
    }
    binding.locationText.setCompoundDrawablesWithIntrinsicBounds(edit21, null, null, null);
    binding.locationText.setTextColor(CommonUtils.accentColor);

    CommonUtils.tintEditText(binding.descriptionText);

    // Each switch gets its tint from its current checked state, because its listener did not run
    // for the initial state.
    if (binding.guestsSwitch.isChecked()) {
      CommonUtils.tintSwitch(binding.guestsSwitch, CommonUtils.accentColor);
    } else {
      CommonUtils.tintSwitch(binding.guestsSwitch, ContextCompat.getColor(this, R.color.neutral_secondary));
    }

    if (binding.canJoinSwitch.isChecked()) {
      CommonUtils.tintSwitch(binding.canJoinSwitch, CommonUtils.accentColor);
    } else {
      CommonUtils.tintSwitch(binding.canJoinSwitch, ContextCompat.getColor(this, R.color.neutral_secondary));
    }

    if (binding.canInviteSwitch.isChecked()) {
      CommonUtils.tintSwitch(binding.canInviteSwitch, CommonUtils.accentColor);
    } else {
      CommonUtils.tintSwitch(binding.canInviteSwitch, ContextCompat.getColor(this, R.color.neutral_secondary));
    }

    ((ButtonView) binding.saveButton).setColorButton(CommonUtils.accentColor);
  }

  private void applyActionBarIcon() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      Drawable icon = ResourcesCompat.getDrawable(getResources(), 2131231384, null);
      if (icon != null) {
        icon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(icon);
      }
    }
  }

  /**
   * Like shouldShowInvite but without the join condition; it decides whether canJoinSwitch is
   * shown and gets its listener at all.
   */
  private boolean shouldShowGuests() {
    return !binding.guestsSwitch.isChecked()
        && !presenter.getCategory().isCategoryInformative()
        && presenter.isSpecialCategory();
  }

  private void setupToggles() {
    // With no category, nothing here runs, and no switch gets a listener.
    if (presenter.getCategory() != null) {
      if (hasCategory()) {
        // While guestsLocked is set, visibility stays as the layout and prefill left it, but the
        // listener is still attached.
        if (!guestsLocked) {
          binding.guestsSwitch.setVisibility(View.VISIBLE);
        }
        binding.guestsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onGuestsToggled(buttonView, isChecked));
      } else {
        binding.guestsSwitch.setVisibility(View.GONE);
      }
      if (shouldShowGuests()) {
        if (!guestsLocked) {
          binding.canJoinSwitch.setVisibility(View.VISIBLE);
        }
        // Only in this branch does canJoinSwitch get a listener, so onCreateToggled never runs for
        // categories that fail shouldShowGuests.
        binding.canJoinSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onCreateToggled(buttonView, isChecked));
      } else {
        binding.canJoinSwitch.setVisibility(View.GONE);
      }
      updateInviteVisibility();
    }
  }

  /**
   * Returns the earliest selectable date. For the end picker with a start date set, the minimum is
   * the start time and the passed calendar moves 30 minutes ahead. Example: opened at 10:00, the
   * time dialog starts at 10:30.
   */
  private long computeMinDate(int typeDate, Calendar calendar) {
    long minDate;
    if (typeDate == 1) {
      if (startDate != null) {
        long thirtyMinutes = TimeUnit.MINUTES.toMillis(30);
        calendar.setTimeInMillis(calendar.getTimeInMillis() + thirtyMinutes);
        minDate = startDate.getTime();
      } else {
        // Now minus one second keeps today selectable even though the picker's minimum is compared
        // with the current time.
        minDate = System.currentTimeMillis() - 1000L;
      }
    } else {
      minDate = System.currentTimeMillis() - 1000L;
    }
    return minDate;
  }

  public void confirmClearDate(int typeDate) {
    // The first button clears the end date; the second reopens the picker for the same typeDate.
    DialogHelper.showConfirmTwoListeners(this,
        SessionStore.getText("SURE_TO_DELETE_DATE"),
        SessionStore.getText("DELETE_FINISH_DATE"),
        SessionStore.getText("DELETE"),
        SessionStore.getText("CHANGE"),
        (dialog, which) -> onClearEndDateConfirmed(dialog, which),
        (dialog, which) -> onChangeDateConfirmed(typeDate, dialog, which));
  }

  private void confirmCancel() {
    // Edit mode uses the EDIT_EVENT_CANCEL_MSG text instead of the create text.
    String exitMessage = SessionStore.getText("CREATE_EVENT_CANCEL_MSG");
    if (presenter.getStory() != null) {
      exitMessage = SessionStore.getText("EDIT_EVENT_CANCEL_MSG");
    }
    DialogHelper.showConfirmWithCancel(this,
        SessionStore.getText("CREATE_MESSAGE_CANCEL_TITLE"),
        exitMessage,
        SessionStore.getText("EXIT"),
        SessionStore.getText("CANCEL"),
        (dialog, id) -> onExitConfirmed(dialog, id));
  }

  private void onExitConfirmed(DialogInterface dialog, int id) {
    // In edit mode the story's images, videos and document are passed to removeFilesAndSync; in
    // create mode the photo view is simply reset.
    if (presenter.getStory() != null) {
      getAddPhotoView().removeFilesAndSync(
          presenter.getStory().getImages(),
          presenter.getStory().getVideos(),
          presenter.getStory().getDocumentUrl());
    } else {
      getAddPhotoView().reset();
    }
    hideKeyboard2();
    // Calls the superclass directly so this class's onBackPressed does not show the confirm dialog
    // again.
    super.onBackPressed();
  }

  @Override
  public void closeScreen() {
    // Four outcomes: informative edit saves at once; other edits first ask about confirmations;
    // create with a special category and guestsSelected goes to invitations; any other create
    // submits directly.
    if (presenter.getStory() != null) {
      // Editing mode
      if (presenter.getStory().isEventInformative()) {
        submitEditEvent();
      } else {
        // Show Edit Reset Dialog
        showEditResetDialog();
      }
    } else {
      // Create mode
      if (presenter.isSpecialCategory() && guestsSelected) {
        submitEventWithGuests();
      } else {
        submitCreateEvent();
      }
    }
  }

  private void submitCreateEvent() {
    // Relies on startDate and eventType being set; a missing end date becomes an empty string.
    String endDateText = endDate != null ? DateUtils.formatUtc(endDate) : "";
    presenter.createEvent(
        binding.titleText.getText().toString(),
        DateUtils.formatUtc(startDate),
        endDateText,
        eventType.getId(),
        location,
        binding.descriptionText.getText().toString(),
        getAddPhotoView().getImages(),
        getAddPhotoView().getVideo(),
        binding.guestsSwitch.isChecked(),
        binding.canJoinSwitch.isChecked());
  }

  private void submitEditEvent() {
    String endDateText = endDate != null ? DateUtils.formatUtc(endDate) : "";
    // The guests flag is true only when guestsLocked is false and the switch is checked;
    // resetConfirmations comes from the edit reset dialog.
    presenter.saveEvent(presenter.getArea().getId(), DateUtils.formatUtc(startDate), endDateText, binding.titleText.getText().toString(), binding.descriptionText.getText().toString(), eventType.getId(), location, resetConfirmations, presenter.getMentions(), !guestsLocked && binding.guestsSwitch.isChecked(), binding.canJoinSwitch.isChecked(), binding.canInviteSwitch.isChecked());
  }

  @Override
  public void showExitConfirmation() {
    // Restores the presenter's default type and location (an empty default location is ignored)
    // and resets the button to the create state.
    setEventType(presenter.getDefaultEventType());
    setLocation(presenter.getDefaultLocation());
    ((ButtonView) binding.saveButton).setText(SessionStore.getText("CREATE_EVENT"));
    guestsSelected = false;
  }

  private void showEditResetDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle(SessionStore.getText("EDIT_EVENT"));
    builder.setMessage(SessionStore.getText("EDIT_EVENT_RESETTING_CONFIRMATIONS"));
    // Neutral keeps confirmations, positive resets them, and both save; negative closes the dialog
    // without saving.
    builder.setNeutralButton(SessionStore.getText("EDIT_EVENT_NO_RESET_CONFIRMATIONS"), (dialog, id) -> {
      onKeepConfirmations(dialog, id);
    });
    builder.setPositiveButton(SessionStore.getText("EDIT_EVENT_RESET_CONFIRMATIONS"),
        (dialog, id) -> {
          onResetConfirmations(dialog, id);
        });
    builder.setNegativeButton(SessionStore.getText("CANCEL"),
        (dialog, id) -> {
          onCancelResetDialog(dialog, id);
        });

    AlertDialog dialog = builder.create();
    dialog.show();

    // AlertDialog creates its buttons only when shown, so getButton must come after show().
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(CommonUtils.accentColor);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(CommonUtils.accentColor);
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
        ContextCompat.getColor(dialog.getContext(), R.color.danger_dark_base));
  }

  private void onKeepConfirmations(DialogInterface dialog, int which) {
    resetConfirmations = false;
    submitEditEvent();
  }

  private void onResetConfirmations(DialogInterface dialog, int which) {
    resetConfirmations = true;
    submitEditEvent();
  }

  private void onCancelResetDialog(DialogInterface dialog, int which) {
    // Cancelling leaves resetConfirmations false and the form open.
    resetConfirmations = false;
    dialog.cancel();
  }

  @Override
  public void setSaveEnabled(boolean enabled) {
    // The flag passed in is stored as guestsLocked, which the toggle handlers and submitEditEvent
    // read.
    this.guestsLocked = enabled;
  }

  public void clearStartDate() {
    // Clears the stored start date and shows the FROM_DATE placeholder.
    startDate = null;
    binding.startDateText.setText(SessionStore.getText("FROM_DATE"));
  }

  @Override
  public void setStartDate(Date date) {
    // A null date falls back to clearStartDate, the same pattern as showEndDate.
    if (date != null) {
      binding.startDateText.setText(DateUtils.formatLocalized(date, "dd MMM. HH:mm"));
      startDate = date;
    } else {
      clearStartDate();
    }
  }

  public void showDateTimePicker(int typeDate) {
    // calendar supplies the dialogs' initial values; pickerCalendar is new on each call, so an
    // abandoned pick does not carry over.
    Calendar calendar = Calendar.getInstance();
    //Fecha seleccionada de inicio y fin
    pickerCalendar = Calendar.getInstance();

    // computeMinDate may move calendar ahead, so it runs before calendar's fields are read for the
    // dialog.
    long minDate = computeMinDate(typeDate, calendar);

    DatePickerHelper.show(this,
        (datePicker, year, month, dayOfMonth) -> onDateSet(typeDate, calendar, datePicker, year, month, dayOfMonth),
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
        0L,
        minDate);
  }

  private void onDateSet(int typeDate, Calendar calendar, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // Only the day is set here, and Calendar months start at 0 as DatePicker reports them; the
    // time follows in onTimeSet.
    pickerCalendar.set(year, monthOfYear, dayOfMonth);
    TimePickerDialogs.showTimePickerDialog(this,
        (timePicker, hourOfDay, minute) -> onTimeSet(typeDate, timePicker, hourOfDay, minute),
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE));
  }

  //endregion
  //region Prefill for edit mode

  public void fillFromStory(Category currentCategory, Story story) {
    // A non-null story means edit mode; a null one means create mode.
    if (story != null) {
      binding.titleText.setText(story.getTitle());
      binding.descriptionText.setText(story.getText());
      // Empty date strings leave the fields as they are instead of parsing them.
      if (!TextUtils.isEmpty(story.getEventDateStart())) {
        setStartDate(DateUtils.parseDate(story.getEventDateStart()));
      }
      if (!TextUtils.isEmpty(story.getEventDateFinish())) {
        showEndDate(DateUtils.parseDate(story.getEventDateFinish()));
      }
      setEventType(story.getEventType());
      // A stored location with no id is replaced by the presenter's default.
      setLocation(story.getEventLocation().getId() == null ? presenter.getDefaultLocation() : story.getEventLocation());
      // getImages, getVideos and getMentions must be non-null; only the first video is shown as a
      // thumbnail.
      if (story.getImages().size() > 0) {
        getAddPhotoView().restoreImages(story.getImages());
      }
      if (story.getVideos().size() > 0) {
        getAddPhotoView().setOnlineThumbnail(story.getVideos().get(0));
      }
      if (story.getMentions().size() > 0) {
        presenter.updateMentions();
      }

      // The guests switch is always hidden while editing.
      binding.guestsSwitch.setVisibility(View.GONE);

      if (!story.isEventInformative() && presenter.isSpecialCategory()) {
        binding.canJoinSwitch.setVisibility(View.VISIBLE);
        // isTypeOne turns the story's join value into the switch state; the invite switch below
        // does the same.
        binding.canJoinSwitch.setChecked(CommonUtils.isTypeOne(story.getCanJoin()));
      } else {
        binding.canJoinSwitch.setVisibility(View.GONE);
      }

      if (!story.isEventInformative() && presenter.isSpecialCategory()) {
        binding.canInviteSwitch.setVisibility(View.VISIBLE);
        binding.canInviteSwitch.setChecked(CommonUtils.isTypeOne(story.getCanInvite()));
      } else {
        binding.canInviteSwitch.setVisibility(View.GONE);
      }

      ((ButtonView) binding.saveButton).setText(SessionStore.getText("SAVE_CHANGES"));
    } else {
      // currentCategory must be non-null here. Informative categories clear all three switches and
      // hide the whole options block.
      if (currentCategory.isCategoryInformative()) {
        binding.guestsSwitch.setChecked(false);
        binding.canJoinSwitch.setChecked(false);
        binding.canInviteSwitch.setChecked(false);
        binding.optionsLayout.setVisibility(View.GONE);
      }
      // Non-special categories start with guests checked; no listener is attached yet, so no
      // toggle handler runs.
      if (!presenter.isSpecialCategory()) {
        binding.guestsSwitch.setChecked(true);
      }
    }
  }
  //endregion
}
