/*
 * Wraps story_item_card, whose content child is itself bound as a StoryItemContentBinding, so a
 * single bind call resolves both the card's views and every view of the nested content layout.
 * inflate creates the tree and calls bind. bind checks actions, content, thumbnail and footer_text
 * in that order and throws NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Binding for story_item_card.
 */
public final class StoryItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actions;

  @NonNull
  public final StoryItemContentBinding content;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextViewCF footerText;

  private StoryItemBinding(@NonNull LinearLayout rootView, @NonNull View actions, @NonNull StoryItemContentBinding content, @NonNull ImageView thumbnail, @NonNull TextViewCF footerText) {
    this.rootView = rootView;
    this.actions = actions;
    this.content = content;
    this.thumbnail = thumbnail;
    this.footerText = footerText;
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
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.story_item_card, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actions;
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // Runs before thumbnail is looked up. If the content view lacks one of its own required
      // children, the exception comes from StoryItemContentBinding.bind and names that inner id.
      // The content view must also be a LinearLayout, because that bind casts its root.
      StoryItemContentBinding content = StoryItemContentBinding.bind(contentView);

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextViewCF footerText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new StoryItemBinding((LinearLayout) rootView, actions, content, thumbnail, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
