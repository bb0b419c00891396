/*
 * Wraps the detail_period layout in an object that exposes its toolbar, list and floating
 * add-notes button as typed fields. Both inflate methods end in bind, which is also the entry
 * point for a view inflated elsewhere. bind looks up each required child under the root and throws
 * if any is absent, so a constructed instance never holds a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for detail_period.
 */
public final class DetailPeriodBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton addNotesButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private DetailPeriodBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton addNotesButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.addNotesButton = addNotesButton;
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
  public static DetailPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching is done
    // separately. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.detail_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPeriodBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control breaks out of this block with id still set to that view. The
    // message then names the first missing one, for example the toolbar if it is absent.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.add_notes_button;
      FloatingActionButton addNotesButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addNotesButton == null) {
        break missingId;
      }

      return new DetailPeriodBinding((LinearLayout) rootView, toolbar, recyclerView, addNotesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
