/*
 * Wraps only the LinearLayout root of R.layout.media_field; there are no child fields, so bind
 * does no id lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for media_field.
 */
public final class MediaFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  private MediaFieldBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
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
  public static MediaFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done here by addView rather than by the inflater, so parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static MediaFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the root cast can fail, with ClassCastException; there is no missing-view
   * NullPointerException path here.
   */
  @NonNull
  public static MediaFieldBinding bind(@NonNull View rootView) {
    return new MediaFieldBinding((LinearLayout) rootView);
  }
}
