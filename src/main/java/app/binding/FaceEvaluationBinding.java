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

/**
 * Binding for face_evaluation.
 */
public final class FaceEvaluationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View sadFaceIcon;

  @NonNull
  public final View downIcon;

  @NonNull
  public final View neutralFaceIcon;

  @NonNull
  public final View okFaceIcon;

  @NonNull
  public final View upIcon;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView optionalText;

  private FaceEvaluationBinding(@NonNull LinearLayout rootView, @NonNull View sadFaceIcon, @NonNull View downIcon, @NonNull View neutralFaceIcon, @NonNull View okFaceIcon, @NonNull View upIcon, @NonNull ImageView moreButton, @NonNull TextView titleText, @NonNull TextView descriptionText, @NonNull TextView optionalText) {
    this.rootView = rootView;
    this.sadFaceIcon = sadFaceIcon;
    this.downIcon = downIcon;
    this.neutralFaceIcon = neutralFaceIcon;
    this.okFaceIcon = okFaceIcon;
    this.upIcon = upIcon;
    this.moreButton = moreButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.optionalText = optionalText;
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
  public static FaceEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceEvaluationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sad_face_icon;
      View sadFaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sadFaceIcon == null) {
        break missingId;
      }

      id = R.id.down_icon;
      View downIcon = ViewBindings.findChildViewById(rootView, id);
      if (downIcon == null) {
        break missingId;
      }

      id = R.id.neutral_face_icon;
      View neutralFaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (neutralFaceIcon == null) {
        break missingId;
      }

      id = R.id.ok_face_icon;
      View okFaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (okFaceIcon == null) {
        break missingId;
      }

      id = R.id.up_icon;
      View upIcon = ViewBindings.findChildViewById(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.optional_text;
      TextView optionalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionalText == null) {
        break missingId;
      }

      return new FaceEvaluationBinding((LinearLayout) rootView, sadFaceIcon, downIcon, neutralFaceIcon, okFaceIcon, upIcon, moreButton, titleText, descriptionText, optionalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
