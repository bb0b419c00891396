/*
 * Wraps the activity_add_poll layout in an object holding its root LinearLayout plus a toolbar, a
 * deadline TextView, a LinearLayout for options and two more TextViews. Both inflate overloads end
 * in bind, which resolves the ids in a fixed order. bind either returns the filled object or
 * throws NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_add_poll.
 */
public final class ActivityAddPollBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView deadlineText;

  /**
   * Typed as LinearLayout rather than View, so callers can add or remove children on it without a
   * cast.
   */
  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView addOptionButton;

  @NonNull
  public final TextView saveButton;

  private ActivityAddPollBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView deadlineText, @NonNull LinearLayout optionsContainer, @NonNull TextView addOptionButton, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.deadlineText = deadlineText;
    this.optionsContainer = optionsContainer;
    this.addOptionButton = addOptionButton;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only. When attachToParent is true, the root is added through
   * addView, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityAddPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPollBinding bind(@NonNull View rootView) {
    // After a break, id still holds the failed lookup. For example, it is R.id.options_container
    // if toolbar and deadline_text were found but options_container was not.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.deadline_text;
      TextView deadlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.add_option_button;
      TextView addOptionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addOptionButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so another root type throws ClassCastException even
      // though every child was found.
      return new ActivityAddPollBinding((LinearLayout) rootView, toolbar, deadlineText, optionsContainer, addOptionButton, saveButton);
    }
    // Turns the failed id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
