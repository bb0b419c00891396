/*
 * Gives typed access to the working_hours_settings layout under a LinearLayout root: a toolbar, a
 * popup switch, a push progress bar, three section layouts with their titles, and the option rows
 * and texts. Either inflate overload inflates the layout, adds it to a parent only when asked, and
 * passes the root to bind. bind resolves all fourteen children by id in a fixed order and
 * constructs the binding only when every one is found. Otherwise it throws naming the first absent
 * id, so no field is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.SwitchCF;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class WorkingHoursSettingsBinding {
  /**
   * Exposed only through getRoot; no public field refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCF enablePopup;

  @NonNull
  public final LinearLayout layoutNotices;

  @NonNull
  public final LinearLayout layoutOthers;

  @NonNull
  public final LinearLayout layoutSchedule;

  @NonNull
  public final TextViewCF optDefaultSchedule;

  @NonNull
  public final TextViewCF optHelp;

  /**
   * optPushConfig and optReminder are LinearLayouts while the other opt fields are TextViewCF, so
   * code that treats the options alike must allow for both types.
   */
  @NonNull
  public final LinearLayout optPushConfig;

  @NonNull
  public final LinearLayout optReminder;

  @NonNull
  public final TextViewCF optReport;

  @NonNull
  public final ProgressBar pushProgress;

  @NonNull
  public final TextViewCF titleNotices;

  @NonNull
  public final TextViewCF titleOthers;

  @NonNull
  public final TextViewCF titleSchedule;

  @NonNull
  public final Toolbar toolbar;

  private WorkingHoursSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCF enablePopup, @NonNull LinearLayout layoutNotices,
      @NonNull LinearLayout layoutOthers, @NonNull LinearLayout layoutSchedule,
      @NonNull TextViewCF optDefaultSchedule, @NonNull TextViewCF optHelp,
      @NonNull LinearLayout optPushConfig, @NonNull LinearLayout optReminder,
      @NonNull TextViewCF optReport, @NonNull ProgressBar pushProgress,
      @NonNull TextViewCF titleNotices, @NonNull TextViewCF titleOthers,
      @NonNull TextViewCF titleSchedule, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.enablePopup = enablePopup;
    this.layoutNotices = layoutNotices;
    this.layoutOthers = layoutOthers;
    this.layoutSchedule = layoutSchedule;
    this.optDefaultSchedule = optDefaultSchedule;
    this.optHelp = optHelp;
    this.optPushConfig = optPushConfig;
    this.optReminder = optReminder;
    this.optReport = optReport;
    this.pushProgress = pushProgress;
    this.titleNotices = titleNotices;
    this.titleOthers = titleOthers;
    this.titleSchedule = titleSchedule;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkingHoursSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params from a container are built for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkingHoursSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false lets the next lines do the add. attachToParent true with a null parent
    // is not allowed, because addView is called on parent.
    View root = inflater.inflate(R.layout.working_hours_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkingHoursSettingsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. A break keeps it, so the throw after the block can name the
    // failing view.
    int id;
    missingId: {
      // Lookups follow the order of the constructor parameters. With several views absent, only
      // the earliest in this order is reported, for example enable_popup before toolbar.
      id = R.id.enable_popup;
      // If a view with this id exists but is not a SwitchCF, the cast throws ClassCastException
      // rather than the missing-id error.
      SwitchCF enablePopup = (SwitchCF) ViewBindings.findChildViewById(rootView, R.id.enable_popup);
      if (enablePopup == null) {
        break missingId;
      }

      id = R.id.layout_notices;
      LinearLayout layoutNotices = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_notices);
      if (layoutNotices == null) {
        break missingId;
      }

      id = R.id.layout_others;
      LinearLayout layoutOthers = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_others);
      if (layoutOthers == null) {
        break missingId;
      }

      id = R.id.layout_schedule;
      LinearLayout layoutSchedule = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_schedule);
      if (layoutSchedule == null) {
        break missingId;
      }

      id = R.id.opt_default_schedule;
      TextViewCF optDefaultSchedule = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.opt_default_schedule);
      if (optDefaultSchedule == null) {
        break missingId;
      }

      id = R.id.opt_help;
      TextViewCF optHelp = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.opt_help);
      if (optHelp == null) {
        break missingId;
      }

      id = R.id.opt_push_config;
      LinearLayout optPushConfig = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.opt_push_config);
      if (optPushConfig == null) {
        break missingId;
      }

      id = R.id.opt_reminder;
      LinearLayout optReminder = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.opt_reminder);
      if (optReminder == null) {
        break missingId;
      }

      id = R.id.opt_report;
      TextViewCF optReport = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.opt_report);
      if (optReport == null) {
        break missingId;
      }

      id = R.id.push_progress;
      ProgressBar pushProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.push_progress);
      if (pushProgress == null) {
        break missingId;
      }

      id = R.id.title_notices;
      TextViewCF titleNotices = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.title_notices);
      if (titleNotices == null) {
        break missingId;
      }

      id = R.id.title_others;
      TextViewCF titleOthers = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.title_others);
      if (titleOthers == null) {
        break missingId;
      }

      id = R.id.title_schedule;
      TextViewCF titleSchedule = (TextViewCF) ViewBindings.findChildViewById(rootView, R.id.title_schedule);
      if (titleSchedule == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor below means all fourteen views were
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type fails only after
      // every child lookup has succeeded.
      return new WorkingHoursSettingsBinding((LinearLayout) rootView, enablePopup, layoutNotices,
          layoutOthers, layoutSchedule, optDefaultSchedule, optHelp, optPushConfig, optReminder,
          optReport, pushProgress, titleNotices, titleOthers, titleSchedule, toolbar);
    }
    // getResourceName yields the package:type/entry form, so the message reads as Missing required
    // view with ID: followed by a name ending in, for example, id/title_others.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
