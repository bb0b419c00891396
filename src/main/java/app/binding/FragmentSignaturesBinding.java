/*
 * Holds typed references to the views of the fragment_signatures layout: a LinearLayout root with
 * a tabs container, pending and completed tab labels, a RecyclerView and an EmptyView. Both
 * inflate overloads inflate R.layout.fragment_signatures and pass the root to bind. bind looks up
 * each required child by id and either builds the holder or throws, naming the first id it could
 * not find. A caller can also call bind directly on a view inflated elsewhere, as long as that
 * view is a LinearLayout that holds all five ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;

/**
 * Binding for fragment_signatures.
 */
public final class FragmentSignaturesBinding {
  /**
   * The inflated root; getRoot and getRootView both return this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final TextView pendingTab;

  @NonNull
  public final TextView completedTab;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentSignaturesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabsContainer, @NonNull TextView pendingTab, @NonNull TextView completedTab, @NonNull RecyclerView recycler, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.tabsContainer = tabsContainer;
    this.pendingTab = pendingTab;
    this.completedTab = completedTab;
    this.recycler = recycler;
    this.emptyView = emptyView;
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
  public static FragmentSignaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams for, so the root's
    // layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_signatures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignaturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabs_container;
      LinearLayout tabsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.pending_tab;
      TextView pendingTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pendingTab == null) {
        break missingId;
      }

      id = R.id.completed_tab;
      TextView completedTab = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (completedTab == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new FragmentSignaturesBinding((LinearLayout) rootView, tabsContainer, pendingTab, completedTab, recycler, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
