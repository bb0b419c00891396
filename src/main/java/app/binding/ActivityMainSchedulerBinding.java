/*
 * Gives typed access to the views of the activity_main_scheduler layout. Either inflate overload
 * inflates the layout and passes the root to bind, which looks up each required child and builds
 * the instance. bind also works on a root inflated elsewhere. A missing child makes bind throw
 * instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainSchedulerBinding {
  /**
   * This is the same object as mainLayout, because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentMain;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainSchedulerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout, @NonNull FrameLayout contentMain,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSchedulerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSchedulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_scheduler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSchedulerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the main layout, so a root of another type fails here with ClassCastException
      // before any lookup runs.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.contentMain;
      FrameLayout contentMain = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.contentMain);
      if (contentMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainSchedulerBinding((RelativeLayout) rootView, mainLayout, contentMain,
          toolbar);
    }
    // id still holds the lookup that failed, so the message names that view. For example, it holds
    // R.id.toolbar when contentMain was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
