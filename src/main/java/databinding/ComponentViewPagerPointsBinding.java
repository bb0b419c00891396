/*
 * Binds a two-view layout: a LinearLayout of dots and a TextViewCF label under a LinearLayout
 * root. inflate creates the layout and passes the root to bind, which looks up both children and
 * throws NullPointerException naming the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Typed references to the views of layout component_view_pager_points that its callers use.
 */
public final class ComponentViewPagerPointsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final TextViewCF label;

  private ComponentViewPagerPointsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dots, @NonNull TextViewCF label) {
    this.rootView = rootView;
    this.dots = dots;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentViewPagerPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the result is its own root. Attaching is
   * done by addView only when requested, and that requires a non-null parent.
   */
  @NonNull
  public static ComponentViewPagerPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_view_pager_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * dots is checked before label, so when both are absent the message names dots. The root itself
   * is cast to LinearLayout, which throws ClassCastException for a root of any other type.
   */
  @NonNull
  public static ComponentViewPagerPointsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dots;
      LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCF label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ComponentViewPagerPointsBinding((LinearLayout) rootView, dots, label);
    }
    // Resolves the id left by the failed check into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
