/*
 * Wraps an inflated footer layout with typed references to nine views: six TextViewCF text views,
 * a container, an icon and a label. bind looks up all nine by ID in a fixed order, so the layout
 * must contain every one of them even if a caller reads only some. A single missing ID makes bind
 * throw, and no binding is returned. The inflate methods only inflate the layout, optionally add
 * it to a parent and delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Typed references to the views of the list footer row (layout footer) that its callers use;
 * each adapter reads its own label.
 */
public final class FooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCF footerText;

  @NonNull
  public final TextViewCF loadMoreText;

  @NonNull
  public final TextViewCF text;

  @NonNull
  public final TextViewCF textLoadMore;

  @NonNull
  public final TextViewCF titleView;

  @NonNull
  public final TextViewCF messageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull TextViewCF footerText, @NonNull TextViewCF loadMoreText, @NonNull TextViewCF text, @NonNull TextViewCF textLoadMore, @NonNull TextViewCF titleView, @NonNull TextViewCF messageView, @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.loadMoreText = loadMoreText;
    this.text = text;
    this.textLoadMore = textLoadMore;
    this.titleView = titleView;
    this.messageView = messageView;
    this.container = container;
    this.icon = icon;
    this.label = label;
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
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view is added once, by the addView call below.
    // That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break exits this block with id naming the first
    // absent view. For example, if footer_text through text resolve but text_load_more does not,
    // the exception names text_load_more and the remaining five lookups are skipped.
    missingId: {
      id = R.id.footer_text;
      TextViewCF footerText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.load_more_text;
      TextViewCF loadMoreText = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewCF text = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_load_more;
      TextViewCF textLoadMore = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (textLoadMore == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextViewCF titleView = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextViewCF messageView = (TextViewCF) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      // label is declared as TextView, unlike the six TextViewCF fields, so any TextView or
      // TextView subclass under that ID passes the cast.
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Six parameters share the
      // type TextViewCF, so swapping two would still compile but would assign the wrong views.
      return new FooterBinding((LinearLayout) rootView, footerText, loadMoreText, text, textLoadMore, titleView, messageView, container, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
