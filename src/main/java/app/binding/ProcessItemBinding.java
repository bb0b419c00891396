/*
 * Wraps the process_item layout, which exposes only its LinearLayout root. bind checks no child
 * ids, so it never throws the missing-view exception. Its only failure is a ClassCastException
 * when the root is not a LinearLayout.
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
 * Binding for process_item.
 */
public final class ProcessItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only bind calls this.
   */
  private ProcessItemBinding(@NonNull LinearLayout rootView) {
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
  public static ProcessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the root itself. attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.process_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessItemBinding bind(@NonNull View rootView) {
    return new ProcessItemBinding((LinearLayout) rootView);
  }
}
