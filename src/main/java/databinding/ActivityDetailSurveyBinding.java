/*
 * Inflates or wraps the activity_detail_survey layout and resolves seven required child views into
 * final typed fields, so callers reach them without repeated lookups. Both inflate overloads lead
 * into bind. bind looks the views up in a fixed order and either builds the immutable binding or
 * throws on the first absent id. Nothing is cached between calls, and each call produces a fresh
 * binding over the view tree it is given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for activity_detail_survey.
 */
public final class ActivityDetailSurveyBinding {
  /**
   * The top-level view of the layout, exposed only through getRoot. bind casts the given root to
   * LinearLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ButtonView nextButton;

  @NonNull
  public final ButtonView previousButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDetailSurveyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ButtonView nextButton, @NonNull ButtonView previousButton, @NonNull ProgressBar progressBar, @NonNull TextView saveButton, @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.progressBar = progressBar;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityDetailSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityDetailSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // and bind needs that root. Layout params still come from parent when one is given. Attaching
    // by hand afterwards keeps that return value.
    View root = inflater.inflate(R.layout.activity_detail_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that already contains these ids, not only one produced by inflate.
   */
  @NonNull
  public static ActivityDetailSurveyBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this labeled block, skips the constructor and reaches the
    // exception below. Lookups run in this order, so if both next_button and toolbar are missing,
    // only next_button is reported.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      ButtonView nextButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ButtonView previousButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDetailSurveyBinding((LinearLayout) rootView, contentLayout, nextButton, previousButton, progressBar, saveButton, scrollView, toolbar);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
