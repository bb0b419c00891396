/*
 * Binds the media_post layout, whose root is a RelativeLayout, to two LinearLayout containers and
 * a link TextView. inflate creates the view, and bind finds the container, the media container and
 * the link text in that order. bind throws a NullPointerException naming the first absent id.
 * getRoot and getRootView return the same root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;

/**
 * Binding for media_post.
 */
public final class MediaPostBinding {
  /**
   * Unlike the other bindings in this package, the root is typed RelativeLayout, so the cast in
   * bind fails for any other root class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout mediaContainer;

  @NonNull
  public final TextView linkText;

  private MediaPostBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout mediaContainer, @NonNull TextView linkText) {
    this.rootView = rootView;
    this.container = container;
    this.mediaContainer = mediaContainer;
    this.linkText = linkText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MediaPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView; otherwise the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.media_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the descendants of rootView, so an id carried by the root itself does
      // not count.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.media_container;
      LinearLayout mediaContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      return new MediaPostBinding((RelativeLayout) rootView, container, mediaContainer, linkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
