/*
 * A bottom-anchored AlertDialog lets the signed-in user record the start or end of a work
 * interval, either now or at a chosen earlier time ("deferred"), with an optional incidence and
 * location. The constructor stores its inputs and calls initView, which always fires a status
 * request; a status passed in is drawn at once, and the reply is drawn again through
 * showStatusView. Picking a time runs date picker, then time picker, then onTimeSet, which
 * validates against the interval. A successful swipe goes through confirmAndSend, sendRecord and
 * sendRequest, and the register reply swaps the content for a mood view. The fields calendar (null
 * means "now"), isDeferred, status and location are shared by every step, and show() must run
 * before any path that dismisses the dialog.
 */
package app.workhours;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;

import app.base.BaseActivity;
import app.binding.DialogWorkingHoursBinding;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import dialogs.DatePickerHelper;
import dialogs.TimePickerDialogs;
import app.dialogs.DialogHelper;
import app.events.EventBus;
import app.events.EventListener;
import app.events.BusEvent;
import app.ui.drag.SwipeHintLayout;
import app.workinghours.StatusWithBundleRequest;
import app.workinghours.WorkingHoursStatusRequest;
import app.workinghours.ui.WorkingHoursProgressView;
import app.workinghours.ui.WorkingMoodDialogView;

import com.google.gson.Gson;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DialogPopupOption;
import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.beans.IntervalExternalData;
import com.valtevel.brasarex.beans.WorkingHourIncidence;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.PopupDialogBuilder;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import workinghours.WorkingHoursNotifier;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import screen.ScreenUtils;
import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as both the dialog builder and the target of its own callbacks: location fixes, the status
 * and register replies, and event-bus events.
 */
public class WorkingHoursDialog extends AlertDialog.Builder implements LocationListener, StatusWithBundleRequest.StatusWithBundleCallback,
                                                                       WorkingHoursStatusRequest.StatusCallback, EventListener {

    /**
     * Time handed to the progress columns; updateSelectedTime sets it to the chosen time, or to
     * the moment of the update when none is chosen.
     */
    private Date selectedDate;
    /**
     * Assigned only in show(); every dismiss call and isDialogShowing depend on it being set.
     */
    private AlertDialog dialog;
    /**
     * Either 2 or 3; it sets both how many progress views are added and the width each one gets.
     */
    private int columnCount;
    /**
     * Chosen register time. Null means no chosen time (see hasSelectedTime). It is cleared when
     * validation fails or when the incidence is removed outside deferred mode.
     */
    private Calendar calendar;
    /**
     * Created lazily by requestLocation; while it is null, updates have not been requested yet.
     */
    private LocationManager locationManager;
    /**
     * Last fix as "latitude,longitude"; null until the first fix, and sent as is with the record.
     */
    private String location;
    private DialogWorkingHoursBinding binding;
    private boolean hasLocationPermission;
    /**
     * Guards checkLocationPermissions so the permission check runs at most once for each dialog.
     */
    private boolean permissionRequested;
    /**
     * Set once a register reply arrives; it suppresses the reminder popup on dismiss.
     */
    private boolean statusReceived;
    /**
     * Set only by enableDeferred, which runs when action is 1 or 2. Nothing shown here sets it
     * back to false.
     */
    private boolean isDeferred;
    private Activity activity;
    private ResponseLogin login;
    private ResponseWorkingHoursStatus status;
    private WorkingHoursListener listener;
    /**
     * source 1 turns on the reminder popup and the close event on dismiss. action 1 and 2 pick the
     * starting time and the validation limits and switch on deferred mode.
     */
    private int source, action;
    private String workingHourId;
    /**
     * 95% of screen width, truncated: a 1080 px screen gives 1080 * 95 / 100 = 1026 px. It is used
     * for the window width and the column widths.
     */
    private int dialogWidth;
    /**
     * Set only by the second constructor; it goes into the status URL.
     */
    private String zone;

    //region Constructor y vistas principales

    public WorkingHoursDialog(Activity activity,
                              ResponseLogin login,
                              ResponseWorkingHoursStatus status,
                              WorkingHoursListener listener,
                              int source,
                              int action,
                              String workingHourId) {
        super(activity);
        hasLocationPermission = false;
        permissionRequested = false;
        statusReceived = false;
        isDeferred = false;
        this.activity = activity;
        this.login = login;
        this.status = status;
        this.listener = listener;
        this.source = source;
        this.action = action;
        this.workingHourId = workingHourId;
        // Width must be known before initView, because addStatusColumns divides it among the
        // columns.
        this.dialogWidth = ScreenUtils.getScreenWidth(activity) * 95 / 100;
        // Runs last because it reads every field assigned above.
        initView();
    }

    private LinearLayout createDivider() {
        // Vertical divider 2dp wide, matching the 2dp per gap that addStatusColumns subtracts from
        // the container width.
        LinearLayout vDivider = new LinearLayout(activity);
        LinearLayout.LayoutParams rightLayout = new LinearLayout.LayoutParams(ContextUtils.dpToPx(2), LinearLayout.LayoutParams.MATCH_PARENT);
        vDivider.setLayoutParams(rightLayout);
        vDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_100));
        return vDivider;
    }

    /**
     * Checks the chosen calendar (must be non-null) against inclusive limits. Each broken limit
     * adds one bullet line with the formatted bound; with no lines it returns true, otherwise it
     * shows the warning and returns false.
     */
    private boolean validateDeferredRange(Date validInDate, Date validOutDate) {
        StringBuilder message = new StringBuilder();
        if (DateUtils.isBeforeDates(calendar.getTime(), validInDate)) {
            message.append("• ").append(CommonUtils.replacePlaceholderX(SessionStore.getText("ERROR_DEFERRED_DATE_MIN"), DateUtils.formatLocalized(validInDate, "dd/MM/yyyy HH:mm"))).append("\n");
        }

        if (DateUtils.isAfterDates(calendar.getTime(), validOutDate)) {
            message.append("• ").append(CommonUtils.replacePlaceholderX(SessionStore.getText("ERROR_DEFERRED_DATE_MAX"), DateUtils.formatLocalized(validOutDate, "dd/MM/yyyy HH:mm")));
        }

        // TextUtils.isEmpty accepts the StringBuilder as a CharSequence, so this is true exactly
        // when no bullet was appended.
        if (TextUtils.isEmpty(message)) {
            return true;
        }

        DialogHelper.showMessage((BaseActivity) activity,
                                 SessionStore.getText("WARNING"),
                                 message.toString());
        return false;
    }

    /**
     * Obtiene etiquetas drop/slide según deferred/calendar.
     */
    private String[] getCheckLabels(String outType, String inType) {
        // A chosen time or deferred mode switches to the "_AT" labels that embed the time.
        // Otherwise the plain labels for outType are used, and inType is only read in deferred
        // mode.
        return hasSelectedTime() || isDeferred
                ? getDropSlideAtLabels(outType, inType)
                : getDropSlideLabels(outType);
    }

    /**
     * Estado “buscando ubicación” sencillo.
     */
    private void showSearching(SwipeHintLayout hintLayout) {
        // Puts the swipe back to its start position so the user can swipe again.
        hintLayout.reset_();
        binding.locationInfo.setText(SessionStore.getText("SEARCHING"));
        // An empty listener replaces the enable-location handler while the text reads "searching".
        binding.locationInfo.setOnClickListener(view -> {});
    }

    /**
     * Añade columnas de estado (progreso) según deferred/date_out.
     */
    private void addStatusColumns() {
        // Clearing first lets reloadState_Refresh call this repeatedly without stacking columns.
        binding.container.removeAllViews();

        // With the current status hidden by config, the container stays empty and columnCount
        // keeps its old value.
        if (status.getWorkingHoursConfig().isHideCurrentStatus()) {
            return;
        }

        columnCount = 2;

        // Because && binds tighter than ||, this means dateOutEmpty differs from isDeferred. An
        // open interval outside deferred mode, or a closed one inside it, gets the extra column.
        if (status.isDateOutEmpty() && !isDeferred || !status.isDateOutEmpty() && isDeferred) {
            columnCount++;
        }

        int containerWidth = dialogWidth - (ContextUtils.dpToPx(12) * 2);
        // Example at density 3: 1026 - 72 = 954 px of space; with 3 columns, two 6 px gaps leave
        // 942, so each column is 314 px. Integer division drops any remainder.
        int itemWidth = (containerWidth - (ContextUtils.dpToPx(2) * (columnCount - 1))) / columnCount;

        if (status.isDateOutEmpty() && !isDeferred || !status.isDateOutEmpty() && isDeferred) {
            // Column index 0 and its divider appear only in the three-column case; indexes 1 and 2
            // are always added.
            binding.container.addView(new WorkingHoursProgressView(activity, status, isDeferred, 0, itemWidth, selectedDate));
            binding.container.addView(createDivider());
        }

        binding.container.addView(new WorkingHoursProgressView(activity, status, isDeferred, 1, itemWidth, selectedDate));
        binding.container.addView(createDivider());
        binding.container.addView(new WorkingHoursProgressView(activity, status, isDeferred, 2, itemWidth, selectedDate));
    }

    private void initCalendar() {
        Calendar parsedDate;

        // Action 1 starts one minute before the interval's out time, for example 18:00:00 becomes
        // 17:59:00. Other actions leave calendar untouched.
        if (action == 1) {
            parsedDate = DateUtils.parseCalendar(status.getInterval().getDateOut());
            parsedDate.add(Calendar.MINUTE, -1);
            calendar = parsedDate;
            enableDeferred();
        }

        // Action 2 starts at the in time while the interval is open, otherwise at the out time.
        if (action == 2) {
            if (status.isDateOutEmpty()) {
                calendar = DateUtils.parseCalendar(status.getInterval().getDateIn());
            } else {
                calendar = DateUtils.parseCalendar(status.getInterval().getDateOut());
            }

            // Runs after calendar is set, because refreshDragView builds "_AT" labels from it in
            // deferred mode.
            enableDeferred();
        }
    }

    /**
     * Habilita modo diferido.
     */
    private void enableDeferred() {
        isDeferred = true;
        // Rebuilds the swipe so its labels and visibility reflect deferred mode.
        refreshDragView();
    }

    private void bindButtons() {
        // Runs before initSelectedIncidence so a deferred-date incidence is already selected when
        // the label is drawn.
        applyDeferredIncidence();

        if (status.getInterval() != null) {
            status.getInterval().initSelectedIncidence(status.isDateOutEmpty(), isDeferred);
            updateIncidenceLabel();
        }

        // With no incidences configured, the incidence button is hidden.
        if (status.getWorkingHoursConfig().getIncidences() == null || status.getWorkingHoursConfig().getIncidences().isEmpty()) {
            binding.addIncidence.setVisibility(View.GONE);
        } else {
            binding.addIncidence.setVisibility(View.VISIBLE);
            binding.addIncidence.setTextColor(CommonUtils.accentColor);
            binding.addIncidence.setOnClickListener(viewAux -> openIncidenceDialog(viewAux));
        }

        binding.changeTime.setTextColor(CommonUtils.accentColor);
        // Change-time opens the date and time pickers; its visibility is controlled by
        // updateIncidenceLabel.
        binding.changeTime.setOnClickListener(this::onDeferClick);
    }

    private void setupLocation() {
        // Location is only shown and asked for when the config value is 1.
        if (status.getWorkingHoursConfig().getAskLocation() == 1) {
            // Draws the row before the check, so it shows the enable prompt until permission is
            // known.
            updateLocationView();
            checkLocationPermissions();
        }
    }

    /**
     * Reached by tapping the enable-location prompt. It asks for coarse and fine location through
     * TedPermission; on grant it starts updates and redraws the row, and on denial it only clears
     * the flag.
     */
    private void showPermissionDialog() {
        TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(List<String> isPermanentlyDenied) {
                        hasLocationPermission = false;
                    }

                    @Override
                    public void onPermissionGranted() {
                        hasLocationPermission = true;
                        requestLocation();
                        updateLocationView();
                    }
                }).setDeniedMessage(SessionStore.getText("SHOULD_ALLOW_LOCATION"))
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                .check();
    }

    private void updateLocationView() {
        binding.locationInfo.setVisibility(View.VISIBLE);

        // With permission the row is informational and not clickable; without it, the row shows an
        // accent-coloured prompt that opens the permission request.
        if (hasLocationPermission) {
            binding.locationInfo.setText(SessionStore.getText("ASK_LOCATION_MSG"));
            binding.locationInfo.setTextColor(activity.getResources().getColor(R.color.neutral_tertiary));
            binding.locationInfo.setOnClickListener(null);
        } else {
            binding.locationInfo.setText(SessionStore.getText("ENABLE_LOCATION"));
            binding.locationInfo.setTextColor(CommonUtils.accentColor);
            binding.locationInfo.setOnClickListener(this::onLocationClick);
        }
    }

    /**
     * Recalcula la fecha seleccionada (diferido o calendar).
     */
    private void updateSelectedTime() {
        // Outside deferred mode with no chosen time, the progress columns use the current moment
        // taken at this call.
        if (!hasSelectedTime() && !isDeferred) {
            selectedDate = Calendar.getInstance().getTime();
        } else {
            selectedDate = calendar.getTime();
        }
    }

    /**
     * Rebuild del drag view (IN/OUT) con labels según estado y calendar/deferred.
     */
    private void refreshDragView() {
        // A new swipe view is built on each call, including when it ends up not added.
        SwipeHintLayout.SwipeHintData dragView = createDragConfig();
        SwipeHintLayout swipeHintLayout = new SwipeHintLayout(activity, dragView);
        swipeHintLayout.setOnDragSuccessListener(() -> onDragSuccess(swipeHintLayout));

        // The previous swipe is removed on every call, so an early return leaves no swipe at all.
        binding.buttonContainer.removeAllViews();

        // The swipe stays hidden when the status reports deferred-or-empty, the dialog is not in
        // deferred mode and no incidence is selected.
        if (status.isDeferredOrEmpty() && !isDeferred && status.getInterval().getSelectedIncidence() == null) {
            return;
        }

        binding.buttonContainer.addView(swipeHintLayout);
    }

    /**
     * locationManager inicia updates.
     */
    private void requestLocation() {
        // The null check makes registration happen only once. Both providers use minTime 0 and
        // minDistance 0, so every fix is delivered.
        if (locationManager == null) {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

            // Each provider is tried on its own, so an exception from one (no permission, missing
            // provider) does not stop the other.
            try {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            } catch (Exception ignored) {
            }

            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
            } catch (Exception ignored) {
            }
        }
    }

    private void setupIconButtons() {
        binding.settings.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        // The settings icon tells the listener it was dismissed and then closes; the close icon
        // below only closes.
        binding.settings.setOnClickListener(this::onCloseClick);

        binding.close.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.close.setOnClickListener(this::onCancelClick);
    }

    /**
     * Inicialización: binding, petición de estado, botones y listeners.
     */
    private void initView() {
        // The inflated root must be set as the builder's view before show() creates the dialog.
        binding = DialogWorkingHoursBinding.inflate(LayoutInflater.from(activity));
        setView(binding.getRootView());
        // Always requests a fresh status; any status passed in is drawn now and redrawn when
        // onStatusWithBundleLoaded arrives.
        requestStatus();
        setupIconButtons();

        if (status != null) {
            showStatusView();
        }

        // Cleanup lives in the dismiss listener, which Android also runs after a cancel, so the
        // empty cancel listener loses nothing.
        setOnDismissListener(this::onDialogDismiss);
        setOnCancelListener(dialogInterface -> {
        });
    }

    //endregion

    //region Validaciones

    private boolean hasSelectedTime() {
        // True when calendar is non-null, that is, when a time was picked or set from the
        // interval.
        return calendar != null;
    }

    /**
     * Valida que la hora elegida esté dentro del rango permitido según el estado.
     */
    private boolean isTimeRangeValid() {
        // Works out the inclusive limits for the chosen time from the interval state and action,
        // then lets validateDeferredRange compare and warn.
        Date validInDate;
        Date validOutDate;

        if (status.isDateOutEmpty()) {
            if (action == 2) {
                // With no earlier out time there is no lower limit, so any time passes without a
                // check.
                if (TextUtils.isEmpty(status.getLastDateOut())) {
                    return true;
                }

                Calendar lastMinIn = Calendar.getInstance();
                // Lower limit is one minute after the last out time, at second 0: 13:30:45 gives
                // 13:31:00. The upper limit is now.
                lastMinIn.setTime(DateUtils.parseDateWithFormat(status.getLastDateOut(), "yyyy-MM-dd HH:mm:ss"));
                lastMinIn.add(Calendar.MINUTE, 1);
                lastMinIn.set(Calendar.SECOND, 0);
                return validateDeferredRange(lastMinIn.getTime(), Calendar.getInstance().getTime());
            } else {
                // Open interval, other actions: from the in time up to now.
                validInDate = DateUtils.parseDateWithFormat(status.getInterval().getDateIn(), "yyyy-MM-dd HH:mm:ss");
                validOutDate = Calendar.getInstance().getTime();
                return validateDeferredRange(validInDate, validOutDate);
            }
        } else {
            if (action == 1) {
                // Closed interval, action 1: the time must fall strictly inside the interval. In
                // 09:00:10 and out 18:00:00 give 09:01:00 to 17:59:59.
                Calendar minInCal = Calendar.getInstance();
                minInCal.setTime(DateUtils.parseDateWithFormat(status.getInterval().getDateIn(), "yyyy-MM-dd HH:mm:ss"));
                minInCal.add(Calendar.MINUTE, 1);
                minInCal.set(Calendar.SECOND, 0);

                Date minIn = minInCal.getTime();

                Calendar maxOutCal = Calendar.getInstance();
                maxOutCal.setTime(DateUtils.parseDateWithFormat(status.getInterval().getDateOut(), "yyyy-MM-dd HH:mm:ss"));
                maxOutCal.add(Calendar.MINUTE, -1);
                maxOutCal.set(Calendar.SECOND, 59);

                Date maxOut = maxOutCal.getTime();
                return validateDeferredRange(minIn, maxOut);

            } else if (action == 2) {
                // Closed interval, action 2: from one minute after the in time, at second 0, up to
                // now.
                Calendar minInCal = Calendar.getInstance();
                minInCal.setTime(DateUtils.parseDateWithFormat(status.getInterval().getDateIn(), "yyyy-MM-dd HH:mm:ss"));
                minInCal.add(Calendar.MINUTE, 1);
                minInCal.set(Calendar.SECOND, 0);

                validInDate = minInCal.getTime();
                validOutDate = Calendar.getInstance().getTime();
                return validateDeferredRange(validInDate, validOutDate);
            } else {
                // Closed interval, other actions: from the out time up to now.
                validInDate = DateUtils.parseDateWithFormat(status.getInterval().getDateOut(), "yyyy-MM-dd HH:mm:ss");
                validOutDate = Calendar.getInstance().getTime();
                return validateDeferredRange(validInDate, validOutDate);
            }
        }
    }

    /**
     * Cierto si es diferido, no hay hora elegida o ésta no cae en el minuto alrededor de ahora.
     */
    private boolean isAdjustable() {
        // True in deferred mode, with no chosen time, or when the chosen time fails both DateUtils
        // one-minute checks against the current time. sendRequest sends the result as a 0/1 flag.
        return isDeferred
               || !hasSelectedTime()
               || !DateUtils.isWithinMinutesOfNow(1, calendar.getTime()) && !DateUtils.isWithinMinutesAfter(1, calendar.getTime());
    }

    //endregion

    //region Callbacks

    private void openIncidenceDialog(View view) {
        // Passes this instance along; setIncidence and clearIncidence below are the public ways to
        // change the selected incidence.
        WorkingHourIncidenceDialog dlg = new WorkingHourIncidenceDialog(activity, status, isDeferred, this);
        dlg.show();
    }

    private void onDeferClick(View view) {
        showTimePicker();
    }

    private void onLocationClick(View view) {
        showPermissionDialog();
    }

    private void onDragSuccess(SwipeHintLayout hintLayout) {
        // The open or closed state of the interval decides which record sendRecord builds.
        confirmAndSend(status.isDateOutEmpty(), hintLayout);
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onDismissed();
        }
        // Requires show() to have run, since dialog is only assigned there.
        dialog.dismiss();
    }

    private void onCancelClick(View view) {
        dialog.dismiss();
    }

    private void onDialogDismiss(DialogInterface dialog) {
        // Runs first, while status and statusReceived still describe this session.
        showRegisterReminder();
        stopLocationUpdates();
        // Stores the dismiss time in epoch milliseconds under a key that includes the user id.
        AppPreferences.putString("working_hours_dismiss_date" + login.getId(), String.valueOf(System.currentTimeMillis()));
        // Pairs with the register call in show().
        EventBus.unregister(this);

        if (source == 1) {
            EventBus.dispatch(BusEvent.SUGGEST_REGISTER_CLOSED, null);
        }
    }

    /**
     * Tras elegir hora: aplica deferred si válido; refresca bloque y drag.
     */
    private void onTimeSet(Calendar calendar, TimePicker view, int hour, int minute) {
        // Seconds and milliseconds stay as they were when showTimePicker created the Calendar;
        // only date, hour and minute are set.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Assigned before validation because isTimeRangeValid reads this.calendar.
        this.calendar = calendar;

        boolean isValidDate = isTimeRangeValid();
        if (!isValidDate) {
            // An invalid time is dropped, so the dialog falls back to "now" unless the steps below
            // restore a time.
            this.calendar = null;
        }

        if (status.isDateOutEmpty()) {
            if (isDeferred) {
                if (isValidDate) {
                    reloadState_Refresh();
                } else {
                    // In deferred mode an invalid pick resets calendar to the interval-based
                    // default, since deferred mode only comes from action 1 or 2, and both set a
                    // time.
                    initCalendar();
                }
            } else {
                // An open interval outside deferred mode gets a full rebuild; every other valid
                // case uses the lighter refresh.
                showStatusView();
            }
        } else {
            if (isDeferred) {
                if (isValidDate) {
                    reloadState_Refresh();
                } else {
                    initCalendar();
                }
            } else {
                reloadState_Refresh();
            }
        }
    }

    /**
     * Tras elegir fecha: abre selector de hora reutilizando el Calendar.
     */
    private void onDateSet(Calendar calendar, Calendar today, DatePicker view, int year, int month, int dayOfMonth) {
        // calendar here is the picker's result holder and today is the Calendar read for the time
        // picker's starting hour and minute.
        calendar.set(year, month, dayOfMonth);
        TimePickerDialogs.showTimePickerDialog((BaseActivity) activity,
                              (timeView, hour, minute) -> onTimeSet(calendar, timeView, hour, minute),
                              today.get(Calendar.HOUR_OF_DAY),
                              today.get(Calendar.MINUTE));
    }

    private void remindIn15Min(int reminderType, String titleNotification, String messageNotification, View v) {
        scheduleReminder(reminderType, titleNotification, messageNotification, 15);
    }

    private void remindIn30Min(int reminderType, String titleNotification, String messageNotification, View v) {
        scheduleReminder(reminderType, titleNotification, messageNotification, 30);
    }

    private void remindIn60Min(int reminderType, String titleNotification, String messageNotification, View v) {
        // The View parameter of these three helpers is unused; only the minute count differs.
        scheduleReminder(reminderType, titleNotification, messageNotification, 1 * 60);
    }

    private void onConfirmSend(boolean isDateOutEmpty, DialogInterface dialog, int which) {
        // Closes the confirmation and records without a location.
        dialog.dismiss();
        sendRecord(isDateOutEmpty);
    }

    private void onCancelSend(SwipeHintLayout hintLayout, DialogInterface dialog, int which) {
        // Declining re-arms the swipe so the user can try again once a fix arrives.
        showSearching(hintLayout);
        dialog.dismiss();
    }

    //endregion

    //region Estado e incidencias

    /**
     * Inicializa y pinta todo el bloque de estado del fichaje.
     */
    private void showStatusView() {
        // Order matters: calendar is set before selectedDate is worked out, selectedDate before
        // the columns use it, and the swipe is built before bindButtons, which may select an
        // incidence or clear calendar.
        initCalendar();
        updateSelectedTime();
        showRegisterStatusHidden();
        addStatusColumns();
        setupLocation();
        refreshDragView();
        bindButtons();
    }

    /**
     * Si el fichaje es diferido busca la incidencia diferida y la aplica.
     */
    private void applyDeferredIncidence() {
        // Only runs when the config allows deferred registering (value 1) and the dialog is in
        // deferred mode.
        if (status.getWorkingHoursConfig().getAllowDeferred() != 1 || !isDeferred) {
            return;
        }

        // Selects the first incidence of deferred-date type; break keeps any later match from
        // replacing it.
        for (WorkingHourIncidence incidence : status.getWorkingHoursConfig().getIncidences()) {
            if (incidence.isTypeDeferredDate()) {
                setIncidence(incidence);
                break;
            }
        }
    }

    /**
     * Recalcula la hora seleccionada y reconstruye progreso y drag.
     */
    private void reloadState_Refresh() {
        // Unlike showStatusView it does not call initCalendar or rebind location and buttons, so a
        // chosen time survives.
        updateSelectedTime();
        addStatusColumns();
        refreshDragView();
    }

    /**
     * Actualiza botón de incidencia / visibilidad de change_time según la incidencia seleccionada.
     */
    private void updateIncidenceLabel() {
        if (status.getInterval().existsSelectedIncidence()) {
            // Shows the selected incidence's name. Change-time is made visible only when deferred
            // registering is allowed; otherwise its visibility is left unchanged.
            binding.addIncidence.setText(SessionStore.getText("INCIDENCE") + ": " + status.getInterval().getSelectedIncidence().getName());

            if (status.getWorkingHoursConfig().getAllowDeferred() == 1) {
                binding.changeTime.setVisibility(View.VISIBLE);
            }
        } else {
            binding.addIncidence.setText(SessionStore.getText("REPORT_INCIDENCE"));
            // Without an incidence, the change-time button is hidden.
            binding.changeTime.setVisibility(View.GONE);

            // Si no es diferido, se descarta la hora elegida
            if (!isDeferred) {
                calendar = null;
            }
        }
    }

    /**
     * Resetea todas las vistas de arrastre de contenedor del botón.
     */
    private void resetDragViews() {
        // Only SwipeHintLayout children are reset; used after a failed request so the swipe can be
        // used again.
        for (int i = 0; i < binding.buttonContainer.getChildCount(); i++) {
            View v = binding.buttonContainer.getChildAt(i);
            if (v instanceof SwipeHintLayout) {
                ((SwipeHintLayout) v).reset_();
            }
        }
    }

    /**
     * Maps interval state and mode to id and column: open and deferred gives interval id with
     * column 0; open and not deferred gives column 1; closed and deferred gives column 1; closed
     * and not deferred gives empty id with column 0.
     */
    private void sendRecord(boolean isDateOutEmpty) {
        // Tenemos entrada
        if (isDateOutEmpty) {
            if (isDeferred) {
                sendRequest(status.getInterval().getId(), 0);
            } else {
                sendRequest(status.getInterval().getId(), 1);
            }
        } else {
            if (isDeferred) {
                sendRequest(status.getInterval().getId(), 1);
            } else {
                // Creamos uno de entrada
                sendRequest("", 0);
            }
        }
    }

    private void checkLocationPermissions() {
        // Set before any result arrives, so a later call does nothing even if the first check
        // ended without permission.
        if (permissionRequested) {
            return;
        }

        // coarse/fine
        boolean hasCoarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasFine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        permissionRequested = true;

        // Both permissions granted: starts updates right away and shows the informational row.
        if (hasCoarse && hasFine) {
            hasLocationPermission = true;
            requestLocation();
            updateLocationView();
            return;
        }

        // The library request is made only when the rationale check is true for both permissions.
        // On a first run it is false, so the user reaches the request through the enable-location
        // prompt instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION) &&
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            TedPermission.create().setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionDenied(List<String> permissions) {
                            hasLocationPermission = false;
                        }

                        @Override
                        public void onPermissionGranted() {
                            hasLocationPermission = true;
                            requestLocation();
                            updateLocationView();
                        }
                    }).setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                    .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                    .check();
        } else {
            // The row already shows the enable prompt from setupLocation.
            hasLocationPermission = false;
        }
    }

    //endregion

    //region Funciones auxiliares

    /**
     * Devuelve [maxTime, minTime] según el contexto para los límites del selector de fecha.
     */
    private long[] getTimeRange() {
        // Returns {max, min} in epoch milliseconds, in that order, as the upper and lower bounds
        // for the date picker. The exact minute limits are checked later in isTimeRangeValid.
        long minTime, maxTime;

        // Action 1 limits the picker to the interval's own span.
        if (action == 1) {
            maxTime = DateUtils.parseDateWithFormat(status.getInterval().getDateOut(), "yyyy-MM-dd HH:mm:ss").getTime();
            minTime = DateUtils.parseDateWithFormat(status.getInterval().getDateIn(), "yyyy-MM-dd HH:mm:ss").getTime();
        } else if (action == 2) {
            if (status.isDateOutEmpty()) {
                maxTime = System.currentTimeMillis();

                if (!TextUtils.isEmpty(status.getLastDateOut())) {
                    minTime = DateUtils.parseDateWithFormat(status.getLastDateOut(), "yyyy-MM-dd HH:mm:ss").getTime();
                } else {
                    // No earlier out time leaves the epoch as the lower bound.
                    minTime = 0;
                }
            } else {
                maxTime = System.currentTimeMillis();
                minTime = DateUtils.parseDateWithFormat(status.getInterval().getDateIn(), "yyyy-MM-dd HH:mm:ss").getTime();
            }
        } else {
            // Other actions: the upper bound is now, and the lower bound is the in time while
            // open, otherwise the out time.
            maxTime = System.currentTimeMillis();

            if (status.isDateOutEmpty()) {
                minTime = DateUtils.parseDateWithFormat(status.getInterval().getDateIn(), "yyyy-MM-dd HH:mm:ss").getTime();
            } else {
                minTime = DateUtils.parseDateWithFormat(status.getInterval().getDateOut(), "yyyy-MM-dd HH:mm:ss").getTime();
            }
        }

        return new long[]{maxTime, minTime};
    }

    /**
     * Programa recordatorio para registrar la entrada/salida dentro de X minutos.
     */
    private void scheduleReminder(int reminderType, String title, String message, int minutes) {
        WorkingHoursNotifier notifier = new WorkingHoursNotifier(activity);
        Bundle params = new Bundle();
        // The reminder is given a "type" string and the local reminder type in its extras.
        params.putString("type", String.valueOf(15));
        params.putInt("type_remember_wh_local", reminderType);
        // Converts minutes to milliseconds: 30 minutes gives 1,800,000 ms.
        notifier.scheduleNotification(title, message, minutes * 60000, params, 0, 0);
        dialog.dismiss();
    }

    /**
     * Crea la configuración del drag con labels según deferred/calendario.
     */
    private SwipeHintLayout.SwipeHintData createDragConfig() {
        int currentStatusIcon = getDragIconRes();
        String[] checkLabels;

        // An open interval gets OUT labels and the out icon; a closed one gets IN labels and the
        // in icon.
        if (status.isDateOutEmpty()) {
            checkLabels = getCheckLabels("OUT", "IN");
        } else {
            checkLabels = getCheckLabels("IN", "OUT");
        }

        return new SwipeHintLayout.SwipeHintData(checkLabels[0], checkLabels[1], currentStatusIcon);
    }

    /**
     * Abre selector de fecha con límites desde getTimeRange y delega onDateSet.
     * */
    private void showTimePicker() {
        // Two Calendars: one holds the current date and time for the pickers' starting values; the
        // other collects the user's choice and ends up in onTimeSet.
        Calendar calendar = Calendar.getInstance(), parsedDate = Calendar.getInstance();

        long[] timeRange = getTimeRange();
        DatePickerHelper.show((BaseActivity) activity,
                              (view, year, month, dayOfMonth) -> onDateSet(parsedDate, calendar, view, year, month, dayOfMonth),
                              calendar.get(Calendar.YEAR),
                              calendar.get(Calendar.MONTH),
                              calendar.get(Calendar.DAY_OF_MONTH),
                              timeRange[0],
                              timeRange[1]);
    }

    private String[] getDropSlideLabels(String coluninAction) {
        String label1, label2;

        // Transfers use their own keys whatever the action; otherwise the key is built from the
        // action, for example DROP_CHECK_OUT.
        if (status.isTransfer()) {
            label1 = SessionStore.getText("DROP_CHECK_TRANSFER");
            label2 = SessionStore.getText("SLIDE_CHECK_TRANSFER");
        } else {
            label1 = SessionStore.getText("DROP_CHECK_" + coluninAction);
            label2 = SessionStore.getText("SLIDE_CHECK_" + coluninAction);
        }

        return new String[]{label1, label2};
    }

    /**
     * Muestra el contenedor de estado.
     */
    private void showRegisterStatusHidden() {
        binding.dialogContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Obtiene etiquetas drop/slide con la hora seleccionada.
     */
    private String[] getDropSlideAtLabels(String coluninAction, String otherColumn) {
        String label1, label2;

        // Needs calendar non-null. "dd/MM H:mm" turns 5 March 09:05 into 05/03 9:05. In deferred
        // mode the other column names the key, so an open interval gives DROP_CHECK_IN_AT.
        if (status.isTransfer()) {
            label1 = CommonUtils.replacePlaceholderX(SessionStore.getText("DROP_CHECK_TRANSFER_AT"), DateUtils.formatLocalized(calendar.getTime(), "dd/MM H:mm"));
            label2 = CommonUtils.replacePlaceholderX(SessionStore.getText("SLIDE_CHECK_TRANSFER_AT"), DateUtils.formatLocalized(calendar.getTime(), "dd/MM H:mm"));
        } else if (isDeferred) {
            label1 = CommonUtils.replacePlaceholderX(SessionStore.getText("DROP_CHECK_" + otherColumn + "_AT"), DateUtils.formatLocalized(calendar.getTime(), "dd/MM H:mm"));
            label2 = CommonUtils.replacePlaceholderX(SessionStore.getText("SLIDE_CHECK_" + otherColumn + "_AT"), DateUtils.formatLocalized(calendar.getTime(), "dd/MM H:mm"));
        } else {
            label1 = CommonUtils.replacePlaceholderX(SessionStore.getText("DROP_CHECK_" + coluninAction + "_AT"), DateUtils.formatLocalized(calendar.getTime(), "dd/MM H:mm"));
            label2 = CommonUtils.replacePlaceholderX(SessionStore.getText("SLIDE_CHECK_" + coluninAction + "_AT"), DateUtils.formatLocalized(calendar.getTime(), "dd/MM H:mm"));
        }

        return new String[]{label1, label2};
    }

    /**
     * Ofrece programar un recordatorio si el diálogo vino de la sugerencia de registro
     * y no se recibió un nuevo estado de fichaje.
     */
    private void showRegisterReminder() {
        // Only a dialog opened from source 1 that got no register reply offers the reminder.
        if (source != 1 || statusReceived) {
            return;
        }

        int reminderType;
        String messageNotification;
        String titleNotification = SessionStore.getText("SCHEDULE_REGISTRY");
        messageNotification = SessionStore.getText("DONT_FORGET_REGISTER_IN");

        // An open interval gets the OUT message with one reminder type; otherwise the IN message
        // with the other.
        if (status != null && status.isDateOutEmpty()) {
            messageNotification = SessionStore.getText("DONT_FORGET_REGISTER_OUT");
            reminderType = 1154;
        } else {
            reminderType = 1155;
        }

        // A copy is needed because messageNotification is reassigned above, and the lambdas can
        // only capture effectively final variables.
        String reminderMessage = messageNotification;
        ArrayList<DialogPopupOption> popupOptions = new ArrayList<>();
        popupOptions.add(new DialogPopupOption(-1, "15 " + SessionStore.getText("MINUTES"), CommonUtils.accentColor, b -> remindIn15Min(reminderType, titleNotification, reminderMessage, b)));
        popupOptions.add(new DialogPopupOption(-1, "30 " + SessionStore.getText("MINUTES"), CommonUtils.accentColor, b -> remindIn30Min(reminderType, titleNotification, reminderMessage, b)));
        popupOptions.add(new DialogPopupOption(-1, "1 " + SessionStore.getText("HOUR"), CommonUtils.accentColor, b -> remindIn60Min(reminderType, titleNotification, reminderMessage, b)));

        // Three options schedule reminders in 15, 30 or 60 minutes through scheduleReminder.
        PopupDialogBuilder popupDialogBuilder = new PopupDialogBuilder(activity, SessionStore.getText("REMIND_WH_REGISTER"),
                                                                       "", popupOptions, true, true, true);
        popupDialogBuilder.show();
    }

    /**
     * Selecciona el icono del drag según estado (entrada vs salida).
     */
    private int getDragIconRes() {
        if (status.isDateOutEmpty()) {
            return R.drawable.whours_out_neutral;
        } else {
            return R.drawable.whours_in_neutral;
        }
    }

    private void stopLocationUpdates() {
        try {
            // Any exception is swallowed, including the one when locationManager was never
            // created.
            locationManager.removeUpdates(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Si hay permiso de ubicación pero no hay location válida, muestra confirmación para enviar sin ubicación.
     */
    public void confirmAndSend(boolean isDateOutEmpty, SwipeHintLayout hintLayout) {
        // The confirmation appears only when no fix has arrived and permission is held; without
        // permission, or with a fix, the record is sent at once.
        if (location == null || location.isEmpty()) {
            if (hasLocationPermission) {
                DialogHelper.showConfirmCancelableTwo((BaseActivity) activity, "",
                                                      SessionStore.getText("WH_MISSING_LOCATION_DIALOG"),
                                                      SessionStore.getText("YES"), SessionStore.getText("NO"),
                                                      (dialog, which) -> onConfirmSend(isDateOutEmpty, dialog, which),
                                                      (dialog, which) -> onCancelSend(hintLayout, dialog, which),
                                                      false);
            } else {
                sendRecord(isDateOutEmpty);
            }
        } else {
            sendRecord(isDateOutEmpty);
        }
    }

    //endregion

    //region Overrides y API pública

    @Override
    public boolean onEvent(BusEvent eventType, Bundle bundle) {
        // Reports true only for CHECK_SUGGEST_REGISTER and does nothing else.
        return eventType == BusEvent.CHECK_SUGGEST_REGISTER;
    }

    @Override
    public void onWorkingHoursStatus(ResponseWorkingHoursStatus responseWorkingHoursStatus) {
        ((BaseActivity) activity).hideLoadingDialog();
        // Marks the register as done so the dismiss path skips the reminder popup.
        statusReceived = true;
        this.status = responseWorkingHoursStatus;

        if (listener != null) {
            listener.onStatusReceived(responseWorkingHoursStatus);
        }

        binding.dialogContainer.removeAllViews();
        // Replaces the whole content with the mood view, which receives the dialog itself.
        binding.dialogContainer.addView(new WorkingMoodDialogView(activity, dialog, responseWorkingHoursStatus, isDeferred));
        new WorkingHoursNotifier(activity).dismiss(0, 0);
    }

    @Override
    public AlertDialog show() {
        // super.show() creates the dialog; it is stored before the window is styled or any dismiss
        // path can run.
        dialog = super.show();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Rounded corners come from a plain GradientDrawable with a 20 px radius.
        gradientDrawable.setCornerRadius(20f);
        dialog.getWindow().setBackgroundDrawable(gradientDrawable);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        // Anchored to the bottom at the computed width, with the dialog animation style.
        params.gravity = Gravity.BOTTOM;
        params.width = dialogWidth;
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);
        // Registration here pairs with the unregister in onDialogDismiss.
        EventBus.register(this);
        return dialog;
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The row is redrawn and the new fix replaces the old one, for example "40.4168,-3.7038".
        updateLocationView();
        this.location = location.getLatitude() + "," + location.getLongitude();
    }

    /**
     * These provider callbacks are empty: provider changes do not affect the dialog.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void failureCall(HappyException e) {
        ((BaseActivity) activity).hideLoadingDialog();
        ((BaseActivity) activity).handleError(e);
        // Lets the user swipe again after the error is shown.
        resetDragViews();
    }

    @Override
    public void onStatusError(HappyException e) {
        // A failed status request only shows a connection error.
        DialogHelper.showConnectionError((BaseActivity) activity);
    }

    /**
     * Builds the register URL and sends it; the reply arrives in onWorkingHoursStatus.
     */
    public void sendRequest(String interval_id, int column) {
        IntervalExternalData ext = null;
        WorkingHourIncidence selectedIncidence = null;

        if (status.getInterval() != null) {
            selectedIncidence = status.getInterval().getSelectedIncidence();
            ext = status.getInterval().getExternalData();
        }

        String id = "";

        // Column 0 takes the external in id and column 1 the external out id; with no external
        // data the id stays empty.
        if (ext != null) {
            if (column == 0) {
                id = ext.getDateInId();
            } else {
                id = ext.getDateOutId();
            }
        }

        // Solo se marca si hay una hora elegida
        boolean isAdjustable = hasSelectedTime() && isAdjustable();
        // calendar and location may be null here; the adjust flag is 1 only with a chosen time
        // that isAdjustable also accepts.
        String url = UrlBuilder.buildRegisterUrl(login.getSessionId(), id, interval_id, column,
                                                        selectedIncidence, calendar, isAdjustable ? 1 : 0,
                                                        location, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
        ((BaseActivity) activity).setLoadingMessage(SessionStore.getText("SENDING"));
        ((BaseActivity) activity).showLoadingDialog();
        // The loader shown above is hidden in onWorkingHoursStatus or failureCall.
        WorkingHoursStatusRequest.fetchWorkingHoursStatus(url, this);
    }

    public void setIncidence(WorkingHourIncidence incidence) {
        // With no interval yet, a first interval is created to hold the selection.
        if (status.getInterval() == null) {
            Interval interval = new Interval();
            interval.initFirstInterval();
            status.setInterval(interval);
        }

        status.getInterval().setSelectedIncidence(incidence);
        updateIncidenceLabel();
    }

    public void clearIncidence() {
        // The label update may clear calendar, and then the full rebuild resets time, columns,
        // swipe and buttons.
        status.getInterval().setSelectedIncidence(null);
        updateIncidenceLabel();
        showStatusView();
    }

    //endregion

    //region ResponseCallbacks

    @Override
    public void onStatusWithBundleLoaded(ResponseWorkingHoursStatus response, Bundle extras) {
        // The reply replaces status even when null; only a non-null one is cached and drawn.
        this.status = response;

        if (status != null) {
            Gson gson = new Gson();
            // Stores the working-hours config as JSON under a key built from the user id.
            DbHelper.getInstance(activity).putValue(CacheKeys.workingHoursConfigKey(login.getId()),
                                                    gson.toJson(status.getWorkingHoursConfig()));
            showStatusView();
        }
    }

    //endregion

    //region Peticiones

    /**
     * Pide el estado del fichaje con StatusWithBundleRequest.
     */
    public void requestStatus() {
        // The URL combines workingHourId, zone, session, app version and language; the reply
        // arrives in onStatusWithBundleLoaded.
        String url = UrlBuilder.buildStatusUrl(workingHourId, zone, login.getSessionId(), ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
        StatusWithBundleRequest.fetchStatusWithBundle(url, null, this);
    }

    //endregion

    public WorkingHoursDialog(Activity activity,
                              ResponseLogin login,
                              ResponseWorkingHoursStatus status,
                              WorkingHoursListener listener,
                              int source,
                              int action,
                              String workingHourId,
                              String zone) {
        // Same setup as the first constructor, plus the zone.
        super(activity);
        hasLocationPermission = false;
        permissionRequested = false;
        statusReceived = false;
        isDeferred = false;
        this.activity = activity;
        this.login = login;
        this.status = status;
        this.listener = listener;
        this.source = source;
        this.action = action;
        this.workingHourId = workingHourId;
        this.dialogWidth = ScreenUtils.getScreenWidth(activity) * 95 / 100;
        this.zone = zone;
        initView();
    }

}
