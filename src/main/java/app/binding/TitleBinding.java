/*
 * Binds the title layout, whose children include a CalendarEvents view and a TextViewCF from the
 * customviews library alongside ordinary text, image and layout views. inflate builds the tree and
 * delegates to bind. bind resolves seven children in order, casts each to its declared type and
 * returns a binding only when all are present. Both getRoot and getRootView return the
 * LinearLayout root.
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
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;

/**
 * Binding for title.
 */
public final class TitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarEvents calendarView;

  @NonNull
  public final TextViewCF textView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private TitleBinding(@NonNull LinearLayout rootView, @NonNull CalendarEvents calendarView, @NonNull TextViewCF textView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.textView = textView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.container = container;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that layout parameters come from the parent. The optional add
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar_view;
      // This is the first lookup. When rootView is not a ViewGroup, findChildViewById returns null
      // and the exception reports calendar_view regardless of the other ids.
      CalendarEvents calendarView = (CalendarEvents) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.text_view;
      // The view under text_view must be a TextViewCF. A plain TextView there is found, but the
      // cast throws ClassCastException before the null check runs.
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

      id = R.id.container;
      // container is a child LinearLayout found by id, distinct from the root returned by getRoot.
      // The search covers only the children of rootView and their descendants, so the root itself
      // can never be the match.
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      return new TitleBinding((LinearLayout) rootView, calendarView, textView, titleView, subtitleView, container, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
