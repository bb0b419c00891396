/*
 * Binds the working hours dialog layout. Nine required views beneath a RelativeLayout root are
 * looked up by id and stored in public final fields, and the root is exposed through getRootView.
 * Construction goes inflate, then bind, then the private constructor. bind aborts on the first
 * missing view with a NullPointerException carrying its resource name, so an instance always has
 * every field set. Three fields are TextViewCF, so the layout must declare those ids with that
 * view class or a subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

public final class DialogWorkingHoursBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCF addIncidence;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextViewCF changeTime;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final RelativeLayout dialogHeader;

  @NonNull
  public final TextViewCF locationInfo;

  @NonNull
  public final ImageView settings;

  /**
   * Receives views only from bind, already checked non-null, in the same order as the fields.
   */
  private DialogWorkingHoursBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCF addIncidence, @NonNull LinearLayout buttonContainer,
      @NonNull TextViewCF changeTime, @NonNull ImageView close, @NonNull LinearLayout container,
      @NonNull LinearLayout dialogContainer, @NonNull RelativeLayout dialogHeader,
      @NonNull TextViewCF locationInfo, @NonNull ImageView settings) {
    this.rootView = rootView;
    this.addIncidence = addIncidence;
    this.buttonContainer = buttonContainer;
    this.changeTime = changeTime;
    this.close = close;
    this.container = container;
    this.dialogContainer = dialogContainer;
    this.dialogHeader = dialogHeader;
    this.locationInfo = locationInfo;
    this.settings = settings;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogWorkingHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The returned root must be placed by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkingHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to derive layout params. The root is added to it solely by the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_working_hours_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWorkingHoursBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical id order. If close and settings are both missing, the block is
      // left at R.id.close, and the exception names that id.
      id = R.id.add_incidence;
      TextViewCF addIncidence = ViewBindings.findChildViewById(rootView, id);
      if (addIncidence == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.change_time;
      TextViewCF changeTime = ViewBindings.findChildViewById(rootView, id);
      if (changeTime == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // container and dialogContainer are distinct ids of the same type. bind checks only presence
      // and type, so it cannot tell whether the layout swapped them.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      RelativeLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.location_info;
      TextViewCF locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // Casting the root happens last, so a non-RelativeLayout root passes every lookup and then
      // throws ClassCastException here.
      return new DialogWorkingHoursBinding((RelativeLayout) rootView, addIncidence, buttonContainer,
          changeTime, close, container, dialogContainer, dialogHeader, locationInfo, settings);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
