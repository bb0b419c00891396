/*
 * Binds the activity_settings_notifications layout, whose ConstraintLayout root holds the screen's
 * toolbar, sections, labels, a switch and time texts. bind looks up twenty-eight required children
 * by id in a fixed order and throws a NullPointerException naming the first one missing; only when
 * all are found does it call the constructor. The constructor stores each view under a field close
 * to its id name, then stores many of the same views again under descriptive alias fields. Two
 * fields can therefore point to one widget, and changes made through either name act on that same
 * widget.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.SwitchCF;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class SettingsNotificationsBinding {
  /**
   * Private; it is the view bind received, cast to ConstraintLayout after all lookups succeed.
   */
  private final ConstraintLayout rootView;

  /**
   * Found through the id button_container_group, so a missing-view error names that id rather than
   * buttonContainer. The same view is also reachable as areaPushButton.
   */
  public final ConstraintLayout buttonContainer;

  public final TextViewCF buttonGroupText;

  public final TextViewCF dateStarting;

  public final TextViewCF dateUntil;

  public final TextViewCF descriptionText;

  public final TextViewCF deviceSectionTitle;

  /**
   * The same view as quietHoursSwitch.
   */
  public final SwitchCF enableNotDisturb;

  public final LinearLayout globalConfig;

  public final ImageView imageDescription;

  public final TextViewCF labelFrom;

  public final TextViewCF labelTo;

  public final LinearLayout layoutDeviceNotifications;

  public final LinearLayout layoutDisableNotification;

  public final LinearLayout layoutNotification;

  public final LinearLayout layoutNotifications;

  public final LinearLayout layoutNotificationsGroup;

  public final TextViewCF ldnSubtitle;

  public final TextViewCF ldnTitle;

  public final RelativeLayout notDisturb;

  public final LinearLayout notifSettingsSection;

  public final RelativeLayout organizationDisconnection;

  public final TextView organizationDisconnectionMsg;

  /**
   * Has no alias field, like toolbar, ldnTitle, ldnSubtitle, imageDescription, notDisturb and
   * titleOrganizationDisconnection.
   */
  public final TextViewCF title;

  public final TextViewCF titleGroup;

  public final TextViewCF titleNotDisturb;

  public final TextViewCF titleOrganizationDisconnection;

  public final Toolbar toolbar;

  /**
   * Also stored as versionText, so both names refer to one TextViewCF.
   */
  public final TextViewCF version;

  /** The notification settings screen names its views so. */
  public final TextViewCF versionText;
  /**
   * This field and the ones after it are aliases filled in the constructor from the parameters;
   * none has its own lookup. Each equals one of the id-named fields, for example quietHoursSwitch
   * equals enableNotDisturb and startTimeText equals dateStarting.
   */
  public final LinearLayout notificationsDisabledBanner;
  public final TextViewCF notificationPermissionText;
  public final LinearLayout notificationPermissionButton;
  public final LinearLayout typesContainer;
  public final LinearLayout areasSection;
  public final LinearLayout areaPushSection;
  public final TextViewCF areaPushText;
  public final ConstraintLayout areaPushButton;
  public final TextViewCF areaNameText;
  public final RelativeLayout organizationDisconnectionLayout;
  public final TextView organizationDisconnectionText;
  public final SwitchCF quietHoursSwitch;
  public final TextViewCF startTimeText;
  public final TextViewCF endTimeText;
  public final TextViewCF startTimeLabel;
  public final TextViewCF endTimeLabel;
  public final TextViewCF quietHoursTitle;
  public final TextViewCF quietHoursDescription;
  public final LinearLayout settingsSection;
  public final LinearLayout generalSettingsButton;

  /**
   * Takes one parameter per lookup in bind, in the same order. The alias fields are derived from
   * these parameters and receive none of their own.
   */
  private SettingsNotificationsBinding(ConstraintLayout rootView,
      ConstraintLayout buttonContainer, TextViewCF buttonGroupText, TextViewCF dateStarting,
      TextViewCF dateUntil, TextViewCF descriptionText, TextViewCF deviceSectionTitle,
      SwitchCF enableNotDisturb, LinearLayout globalConfig, ImageView imageDescription,
      TextViewCF labelFrom, TextViewCF labelTo, LinearLayout layoutDeviceNotifications,
      LinearLayout layoutDisableNotification, LinearLayout layoutNotification,
      LinearLayout layoutNotifications, LinearLayout layoutNotificationsGroup, TextViewCF ldnSubtitle,
      TextViewCF ldnTitle, RelativeLayout notDisturb, LinearLayout notifSettingsSection,
      RelativeLayout organizationDisconnection, TextView organizationDisconnectionMsg,
      TextViewCF title, TextViewCF titleGroup, TextViewCF titleNotDisturb,
      TextViewCF titleOrganizationDisconnection, Toolbar toolbar, TextViewCF version) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonGroupText = buttonGroupText;
    this.dateStarting = dateStarting;
    this.dateUntil = dateUntil;
    this.descriptionText = descriptionText;
    this.deviceSectionTitle = deviceSectionTitle;
    this.enableNotDisturb = enableNotDisturb;
    this.globalConfig = globalConfig;
    this.imageDescription = imageDescription;
    this.labelFrom = labelFrom;
    this.labelTo = labelTo;
    this.layoutDeviceNotifications = layoutDeviceNotifications;
    this.layoutDisableNotification = layoutDisableNotification;
    this.layoutNotification = layoutNotification;
    this.layoutNotifications = layoutNotifications;
    this.layoutNotificationsGroup = layoutNotificationsGroup;
    this.ldnSubtitle = ldnSubtitle;
    this.ldnTitle = ldnTitle;
    this.notDisturb = notDisturb;
    this.notifSettingsSection = notifSettingsSection;
    this.organizationDisconnection = organizationDisconnection;
    this.organizationDisconnectionMsg = organizationDisconnectionMsg;
    this.title = title;
    this.titleGroup = titleGroup;
    this.titleNotDisturb = titleNotDisturb;
    this.titleOrganizationDisconnection = titleOrganizationDisconnection;
    this.toolbar = toolbar;
    this.version = version;
    // From here on each alias is assigned from a parameter, so both names hold the same reference.
    // Since all fields are final, neither name can later be pointed at a different view.
    this.versionText = version;
    // notificationsDisabledBanner is layoutDisableNotification. Below, notificationPermissionText
    // is deviceSectionTitle and notificationPermissionButton is layoutDeviceNotifications.
    this.notificationsDisabledBanner = layoutDisableNotification;
    this.notificationPermissionText = deviceSectionTitle;
    this.notificationPermissionButton = layoutDeviceNotifications;
    this.typesContainer = layoutNotifications;
    // areasSection is the layout_notifications_group view.
    this.areasSection = layoutNotificationsGroup;
    // areaPushSection takes layoutNotification (singular), while typesContainer above takes
    // layoutNotifications (plural). Mixing these two up swaps which section an alias reaches.
    this.areaPushSection = layoutNotification;
    this.areaPushText = buttonGroupText;
    this.areaPushButton = buttonContainer;
    this.areaNameText = titleGroup;
    this.organizationDisconnectionLayout = organizationDisconnection;
    this.organizationDisconnectionText = organizationDisconnectionMsg;
    // The quiet-hours aliases, from here through quietHoursDescription, map onto enableNotDisturb,
    // the two date texts, the from and to labels, titleNotDisturb and descriptionText.
    this.quietHoursSwitch = enableNotDisturb;
    this.startTimeText = dateStarting;
    this.endTimeText = dateUntil;
    this.startTimeLabel = labelFrom;
    this.endTimeLabel = labelTo;
    this.quietHoursTitle = titleNotDisturb;
    this.quietHoursDescription = descriptionText;
    this.settingsSection = notifSettingsSection;
    this.generalSettingsButton = globalConfig;
  }

  /**
   * Returns the ConstraintLayout that bind received.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  public static SettingsNotificationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is attached only by the addView below, and only when asked; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written; when several views are missing, only the first in this order
   * is reported.
   */
  public static SettingsNotificationsBinding bind(View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves the failing id there for the message after
    // the block.
    missingId: {
      id = R.id.button_container_group;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_group_text;
      TextViewCF buttonGroupText = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroupText == null) {
        break missingId;
      }

      id = R.id.date_starting;
      TextViewCF dateStarting = ViewBindings.findChildViewById(rootView, id);
      if (dateStarting == null) {
        break missingId;
      }

      id = R.id.date_until;
      TextViewCF dateUntil = ViewBindings.findChildViewById(rootView, id);
      if (dateUntil == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextViewCF descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.device_section_title;
      TextViewCF deviceSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceSectionTitle == null) {
        break missingId;
      }

      id = R.id.enable_not_disturb;
      SwitchCF enableNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (enableNotDisturb == null) {
        break missingId;
      }

      id = R.id.global_config;
      LinearLayout globalConfig = ViewBindings.findChildViewById(rootView, id);
      if (globalConfig == null) {
        break missingId;
      }

      id = R.id.image_description;
      ImageView imageDescription = ViewBindings.findChildViewById(rootView, id);
      if (imageDescription == null) {
        break missingId;
      }

      id = R.id.label_from;
      TextViewCF labelFrom = ViewBindings.findChildViewById(rootView, id);
      if (labelFrom == null) {
        break missingId;
      }

      id = R.id.label_to;
      TextViewCF labelTo = ViewBindings.findChildViewById(rootView, id);
      if (labelTo == null) {
        break missingId;
      }

      id = R.id.layout_device_notifications;
      LinearLayout layoutDeviceNotifications = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceNotifications == null) {
        break missingId;
      }

      id = R.id.layout_disable_notification;
      LinearLayout layoutDisableNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisableNotification == null) {
        break missingId;
      }

      id = R.id.layout_notification;
      LinearLayout layoutNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotification == null) {
        break missingId;
      }

      id = R.id.layout_notifications;
      LinearLayout layoutNotifications = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotifications == null) {
        break missingId;
      }

      id = R.id.layout_notifications_group;
      LinearLayout layoutNotificationsGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationsGroup == null) {
        break missingId;
      }

      id = R.id.ldn_subtitle;
      TextViewCF ldnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ldnSubtitle == null) {
        break missingId;
      }

      id = R.id.ldn_title;
      TextViewCF ldnTitle = ViewBindings.findChildViewById(rootView, id);
      if (ldnTitle == null) {
        break missingId;
      }

      // The id searched for is not_distutb, and that name is what appears in the error if this
      // view is missing.
      id = R.id.not_distutb;
      RelativeLayout notDisturb = ViewBindings.findChildViewById(rootView, id);
      if (notDisturb == null) {
        break missingId;
      }

      id = R.id.notif_settings_section;
      LinearLayout notifSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (notifSettingsSection == null) {
        break missingId;
      }

      id = R.id.organization_disconnection;
      RelativeLayout organizationDisconnection = ViewBindings.findChildViewById(rootView, id);
      if (organizationDisconnection == null) {
        break missingId;
      }

      id = R.id.organization_disconnection_msg;
      TextView organizationDisconnectionMsg = ViewBindings.findChildViewById(rootView, id);
      if (organizationDisconnectionMsg == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

        id = R.id.title_group;
      TextViewCF titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

        id = R.id.title_not_disturb;
      TextViewCF titleNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (titleNotDisturb == null) {
        break missingId;
      }

        // The local name differs from the field titleOrganizationDisconnection, but the value is
        // passed straight through to it.
        id = R.id.title_organization_disconnection;
      TextViewCF titleOrganizationDisconnectionView = ViewBindings.findChildViewById(rootView, id);
      if (titleOrganizationDisconnectionView == null) {
        break missingId;
      }

        id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

        // versionView becomes both version and versionText in the constructor.
        id = R.id.version;
      TextViewCF versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many neighbouring
      // parameters share the type TextViewCF or LinearLayout, so a swap would still compile and
      // bind the wrong view to a field without any error.
      return new SettingsNotificationsBinding((ConstraintLayout) rootView, buttonContainer,
          buttonGroupText, dateStarting, dateUntil, descriptionText, deviceSectionTitle,
          enableNotDisturb, globalConfig, imageDescription, labelFrom, labelTo,
          layoutDeviceNotifications, layoutDisableNotification, layoutNotification,
          layoutNotifications, layoutNotificationsGroup, ldnSubtitle, ldnTitle, notDisturb,
          notifSettingsSection, organizationDisconnection, organizationDisconnectionMsg, title,
          titleGroup, titleNotDisturb, titleOrganizationDisconnectionView, toolbar, versionView);
    }

    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
