/*
 * Binds the period_container_view layout, whose only exposed view is its FrameLayout root; there
 * are no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;

public final class PeriodContainerViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, which getRootView also returns.
   */
  @NonNull
  public final FrameLayout root;

  private PeriodContainerViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PeriodContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.period_container_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodContainerViewBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bind methods, this checks the root itself and throws
    // NullPointerException with the message rootView when it is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout; a root of another type throws ClassCastException.
    FrameLayout root = (FrameLayout) rootView;

    return new PeriodContainerViewBinding((FrameLayout) rootView, root);
  }
}
