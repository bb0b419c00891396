/*
 * Binds the levels_item layout, all under a LinearLayout root: an empty-message and an info
 * TextViewCF, a level Spinner, a spinner LinearLayout and a warning ImageView. Either inflate
 * overload ends in bind, which looks up the five ids in a fixed order and builds the binding only
 * if each is found. The first miss throws NullPointerException with that view's resource name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for levels_item.
 */
public final class LevelsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCF emptyMessage;

  @NonNull
  public final TextViewCF infoText;

  @NonNull
  public final Spinner levelSpinner;

  @NonNull
  public final LinearLayout spinnerContainer;

  @NonNull
  public final ImageView warningIcon;

  private LevelsItemBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF emptyMessage, @NonNull TextViewCF infoText, @NonNull Spinner levelSpinner, @NonNull LinearLayout spinnerContainer, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.infoText = infoText;
    this.levelSpinner = levelSpinner;
    this.spinnerContainer = spinnerContainer;
    this.warningIcon = warningIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is attached explicitly below, so true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.levels_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which view is reported when several are missing. With both
      // empty_message and warning_icon absent, only empty_message is named, because the first
      // break ends the block.
      id = R.id.empty_message;
      TextViewCF emptyMessage = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextViewCF infoText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.level_spinner;
      Spinner levelSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (levelSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_container;
      // spinnerContainer and levelSpinner are each found from the root independently, so this
      // binding does not check that the spinner sits inside the container.
      LinearLayout spinnerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      return new LevelsItemBinding((LinearLayout) rootView, emptyMessage, infoText, levelSpinner, spinnerContainer, warningIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
