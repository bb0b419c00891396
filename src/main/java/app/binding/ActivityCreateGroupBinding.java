/*
 * Wraps the activity_create_group layout: its root LinearLayout, a toolbar, three views held as
 * plain View, an EditText and a RecyclerView. The inflate overloads produce a view tree and pass
 * it to bind. bind looks up the ids in a fixed order and builds the object only if every one is
 * found; otherwise it throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for activity_create_group.
 */
public final class ActivityCreateGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * button, containerView and coworkerList are held as View, so the layout can change their widget
   * class without any change to bind.
   */
  @NonNull
  public final View button;

  @NonNull
  public final View containerView;

  @NonNull
  public final View coworkerList;

  @NonNull
  public final EditText searchInput;

  /**
   * Typed as RecyclerView, so callers can set its adapter and layout manager without casting.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityCreateGroupBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull View button, @NonNull View containerView, @NonNull View coworkerList, @NonNull EditText searchInput, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.button = button;
    this.containerView = containerView;
    this.coworkerList = coworkerList;
    this.searchInput = searchInput;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives layout params; the root is attached with addView only when attachToParent is
   * true, and that requires a non-null parent.
   */
  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the block is left by break it identifies the
    // missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container_view;
      View containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.coworker_list;
      View coworkerList = ViewBindings.findChildViewById(rootView, id);
      if (coworkerList == null) {
        break missingId;
      }

      id = R.id.search_input;
      // An explicit cast: a view under search_input that is not an EditText throws
      // ClassCastException here.
      EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Lookups run top to bottom. If both search_input and recycler_view are missing, only
      // search_input is reported.
      return new ActivityCreateGroupBinding((LinearLayout) rootView, toolbar, button, containerView, coworkerList, searchInput, recyclerView);
    }
    // The resource name in "package:id/entry" form is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
