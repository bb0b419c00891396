/*
 * Binds the digital-sign screen: a CoordinatorLayout root holding a header view, a
 * CollapsingToolbarLayout, a Toolbar and a FrameLayout named fragment_container. inflate builds
 * the tree and passes the root to bind, which resolves the four children in order and constructs
 * the binding only if all of them are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for digital_sign.
 */
public final class DigitalSignBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so a widget of any type with the header id satisfies the lookup.
   */
  @NonNull
  public final View header;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private DigitalSignBinding(@NonNull CoordinatorLayout rootView, @NonNull View header, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.header = header;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same CoordinatorLayout as getRoot; both read the single rootView field.
   */
  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DigitalSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DigitalSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes root the CoordinatorLayout itself rather than parent. addView
    // then attaches it only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.digital_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DigitalSignBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run header, collapsing_toolbar, toolbar, fragment_container. A break at any
    // of them leaves id on that view and skips the constructor.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      // A view with this id of another type throws ClassCastException here rather than being
      // reported as missing.
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new DigitalSignBinding((CoordinatorLayout) rootView, header, collapsingToolbar, toolbar, fragmentContainer);
    }
    // Example: with only fragment_container absent, the fourth check breaks and the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
