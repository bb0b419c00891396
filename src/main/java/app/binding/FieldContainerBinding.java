/*
 * Wraps an inflated field_container layout and exposes its views as typed fields. Either inflate
 * method inflates the layout and passes the root to bind, or callers pass an already inflated view
 * straight to bind. bind resolves only two IDs and builds an immutable binding. All four
 * LinearLayout fields hold the single container view, and all three ImageView fields hold the
 * single button view, so pointing one name at a different view means separating it from the
 * others.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout field_container that its callers use. The form fields
 * name the content layout and its action button differently; each name is the same view.
 */
public final class FieldContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout fieldContainer;

  @NonNull
  public final LinearLayout fieldLayout;

  @NonNull
  public final ImageView button;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView removeButton;

  private FieldContainerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout content, @NonNull LinearLayout contentLayout, @NonNull LinearLayout fieldContainer, @NonNull LinearLayout fieldLayout, @NonNull ImageView button, @NonNull ImageView actionIcon, @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.contentLayout = contentLayout;
    this.fieldContainer = fieldContainer;
    this.fieldLayout = fieldLayout;
    this.button = button;
    this.actionIcon = actionIcon;
    this.removeButton = removeButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters and never attaches the view; the
    // next line attaches it, so it is added once. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.field_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before testing its result, so a break leaves id naming the first view
    // not found. For example, if container is found but button is not, the message names button
    // and no binding is built.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      LinearLayout content = container;

      LinearLayout contentLayout = container;

      LinearLayout fieldContainer = container;

      LinearLayout fieldLayout = container;

      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      ImageView actionIcon = button;

      ImageView removeButton = button;

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type throws ClassCastException here rather than the missing-view error.
      return new FieldContainerBinding((ConstraintLayout) rootView, container, content, contentLayout, fieldContainer, fieldLayout, button, actionIcon, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
