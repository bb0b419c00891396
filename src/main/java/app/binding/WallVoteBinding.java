/*
 * Wraps the inflated wall_vote layout as typed fields: a LinearLayout root holding a ButtonView
 * voteButton and a LinearLayout actionsLayout. inflate creates the view and passes it to bind,
 * which can also wrap a view inflated elsewhere. A binding exists only when both children are
 * found.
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
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Binding for wall_vote.
 */
public final class WallVoteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonView voteButton;

  @NonNull
  public final LinearLayout actionsLayout;

  private WallVoteBinding(@NonNull LinearLayout rootView, @NonNull ButtonView voteButton, @NonNull LinearLayout actionsLayout) {
    this.rootView = rootView;
    this.voteButton = voteButton;
    this.actionsLayout = actionsLayout;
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
  public static WallVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attaching, so the root gets no
    // parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wall_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallVoteBinding bind(@NonNull View rootView) {
    int id;
    // vote_button is looked up before actions_layout, and whichever is missing first is named in
    // the exception through id. The cast to ButtonView or LinearLayout fails with
    // ClassCastException if the found view is of another type.
    missingId: {
      id = R.id.vote_button;
      ButtonView voteButton = (ButtonView) ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      return new WallVoteBinding((LinearLayout) rootView, voteButton, actionsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
