/*
 * Holds typed references to the join_group layout under a LinearLayout root: a Toolbar, a search
 * EditText, a RecyclerView of groups, and an empty-state LinearLayout with its TextViewCF. inflate
 * creates the tree and passes it to bind, which looks up the five ids in order. bind returns only
 * when all exist; otherwise it throws, naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Typed references to the views of layout join_group that its callers use.
 */
public final class JoinGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextViewCF emptyText;

  private JoinGroupBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText searchInput, @NonNull RecyclerView groupsList, @NonNull LinearLayout emptyContainer, @NonNull TextViewCF emptyText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.groupsList = groupsList;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root stays detached. Attaching happens below
    // only for attachToParent true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // No explicit cast is written because findChildViewById is generic and the target type is
      // inferred from the assignment. A view of another class throws ClassCastException here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.groups_list;
      RecyclerView groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextViewCF emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new JoinGroupBinding((LinearLayout) rootView, toolbar, searchInput, groupsList, emptyContainer, emptyText);
    }
    // id holds the last id tried. For example, it is R.id.empty_container if toolbar, search_input
    // and groups_list were found but empty_container was not. getResourceName turns it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
