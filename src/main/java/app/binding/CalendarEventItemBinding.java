/*
 * Wraps one calendar event item row as a LinearLayout root plus twenty-one typed child views,
 * looked up once so callers reach them as final fields instead of searching by id again. Both
 * inflate overloads end in bind, which resolves every child in a fixed order. Only when all of
 * them are present does bind build the object through the private constructor. No state is shared
 * between instances, and each one holds references into the single view tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;

/**
 * Binding for calendar_event_item.
 */
public final class CalendarEventItemBinding {
  /**
   * Held privately and returned by both getRoot and getRootView; it is the view passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * calendarEvents and calendarView share the CalendarEvents type but come from separate ids, so
   * they are two distinct children of the same row.
   */
  @NonNull
  public final CalendarEvents calendarEvents;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatSpinner spinner;

  /**
   * Typed only as View because bind reads it with no cast, so any view class at this id is
   * accepted; typeBar is handled the same way.
   */
  @NonNull
  public final View spinnerBackground;

  @NonNull
  public final TextViewCF footerText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View typeBar;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final ImageView hiddenIcon;

  @NonNull
  public final CalendarEvents calendarView;

  @NonNull
  public final TextViewCF textView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Private so an instance can only come from bind, which has already checked every argument for
   * null; the constructor itself only stores references.
   */
  private CalendarEventItemBinding(@NonNull LinearLayout rootView, @NonNull CalendarEvents calendarEvents, @NonNull TextViewCF title, @NonNull LinearLayout container, @NonNull AppCompatSpinner spinner, @NonNull View spinnerBackground, @NonNull TextViewCF footerText, @NonNull TextView dateText, @NonNull ImageView coverImage, @NonNull View typeBar, @NonNull ImageView typeIcon, @NonNull TextView titleText, @NonNull ImageView stateIcon, @NonNull LinearLayout sectionContainer, @NonNull ImageView favouriteIcon, @NonNull ImageView hiddenIcon, @NonNull CalendarEvents calendarView, @NonNull TextViewCF textView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.calendarEvents = calendarEvents;
    this.title = title;
    this.container = container;
    this.spinner = spinner;
    this.spinnerBackground = spinnerBackground;
    this.footerText = footerText;
    this.dateText = dateText;
    this.coverImage = coverImage;
    this.typeBar = typeBar;
    this.typeIcon = typeIcon;
    this.titleText = titleText;
    this.stateIcon = stateIcon;
    this.sectionContainer = sectionContainer;
    this.favouriteIcon = favouriteIcon;
    this.hiddenIcon = hiddenIcon;
    this.calendarView = calendarView;
    this.textView = textView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.icon = icon;
    this.label = label;
  }

  /**
   * Returns the same object as getRootView; either one can be given to code that needs the row's
   * top-level view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout params, and the row is
   * returned unattached.
   */
  @NonNull
  public static CalendarEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the inflated root
    // rather than the parent; bind needs that root, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.calendar_event_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child by id beneath rootView and stops at the first one that is absent; rootView
   * must be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static CalendarEventItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when control leaves the labeled block early it still holds
    // the id that was missing.
    int id;
    // Each break jumps past the return to the error lines; only falling through every check
    // reaches the constructor.
    missingId: {
      id = R.id.calendar_events;
      // findChildViewById searches under the root's children, so a view with this id anywhere
      // below the row is found, not only a direct child.
      CalendarEvents calendarEvents = (CalendarEvents) ViewBindings.findChildViewById(rootView, id);
      if (calendarEvents == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_background;
      View spinnerBackground = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBackground == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextViewCF footerText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.type_bar;
      View typeBar = ViewBindings.findChildViewById(rootView, id);
      if (typeBar == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.state_icon;
      ImageView stateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.section_container;
      LinearLayout sectionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ImageView favouriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.hidden_icon;
      ImageView hiddenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenIcon == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarEvents calendarView = (CalendarEvents) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextViewCF textView = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null, in the same order the fields
      // are declared.
      return new CalendarEventItemBinding((LinearLayout) rootView, calendarEvents, title, container, spinner, spinnerBackground, footerText, dateText, coverImage, typeBar, typeIcon, titleText, stateIcon, sectionContainer, favouriteIcon, hiddenIcon, calendarView, textView, titleView, subtitleView, icon, label);
    }
    // Turns the failed id into its full resource name, so the message names the view rather than a
    // bare integer; for example, a missing title gives a name ending in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because later ids are never looked up once one lookup
    // fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
