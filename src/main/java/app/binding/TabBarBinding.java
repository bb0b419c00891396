/*
 * Wraps the tab_bar layout and exposes only its root, as a RelativeLayout. inflate creates the
 * tree and calls bind, and bind does no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lacasadelascarcasas.casebook.R;

/**
 * Typed references to the views of layout tab_bar that its callers use.
 */
public final class TabBarBinding {
  /**
   * The only view held. Unlike the other bindings, this class has no getRootView method.
   */
  @NonNull
  private final RelativeLayout rootView;

  private TabBarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_bar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarBinding bind(@NonNull View rootView) {
    // Succeeds for any RelativeLayout, because no child view is required; any other class throws
    // ClassCastException.
    return new TabBarBinding((RelativeLayout) rootView);
  }
}
