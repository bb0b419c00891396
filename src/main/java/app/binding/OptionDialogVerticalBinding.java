/*
 * Binds the option_dialog_vertical layout: an icon, a title, a message and a container for options
 * under a LinearLayout root. getRoot and getRootView return the same root object and can be used
 * interchangeably. The usual path is inflate with no parent, which calls bind to resolve all four
 * views or throw, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public final class OptionDialogVerticalBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final TextViewCF title;

  @NonNull
  public final TextView message;

  /**
   * Found by id like the others. The binding only locates this container and adds no children to
   * it.
   */
  @NonNull
  public final LinearLayout optionsContainer;

  private OptionDialogVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView icon, @NonNull TextViewCF title, @NonNull TextView message,
      @NonNull LinearLayout optionsContainer) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
    this.optionsContainer = optionsContainer;
  }

  /**
   * Returns the same object as getRootView.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static OptionDialogVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionDialogVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.option_dialog_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionDialogVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is icon, title, message, options_container. If title and message are both
      // absent, the exception names title.
      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCF title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // Casting after the lookups means a wrong root type throws ClassCastException only once
      // every child was found.
      return new OptionDialogVerticalBinding((LinearLayout) rootView, icon, title, message,
          optionsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
