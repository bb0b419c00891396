/*
 * Gives typed access to the root and five child views of the activity_detail_ticket layout, so
 * callers do not repeat id lookups. Both inflate overloads build the view tree detached and pass
 * its root to bind. bind looks up each required child by id in a fixed order and constructs the
 * object only when all five are present. The first absent child ends the search with a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.CommentView;

/**
 * Every field is final and set once by the private constructor, so the referenced views never
 * change for the life of an instance.
 */
public final class ActivityDetailTicketBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentView commentText;

  @NonNull
  public final LinearLayout footerComment;

  @NonNull
  public final ImageView observations;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private ActivityDetailTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentView commentText, @NonNull LinearLayout footerComment,
      @NonNull ImageView observations, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.footerComment = footerComment;
    this.observations = observations;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to resolve the layout root's layout_ attributes
    // against, so the root gets no LayoutParams from XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent, which is what bind expects. Calling with attachToParent true and a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_detail_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailTicketBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // view in this order; if both comment_text and toolbar are absent, comment_text is the one
    // reported.
    missingId: {
      id = R.id.comment_text;
      CommentView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.footer_comment;
      LinearLayout footerComment = ViewBindings.findChildViewById(rootView, id);
      if (footerComment == null) {
        break missingId;
      }

      id = R.id.observations;
      ImageView observations = ViewBindings.findChildViewById(rootView, id);
      if (observations == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException; it runs only after every lookup has passed.
      return new ActivityDetailTicketBinding((ConstraintLayout) rootView, commentText,
          footerComment, observations, recyclerView, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
