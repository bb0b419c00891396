/*
 * Gives typed access to activity_base's six named views: a banner with its message text, top and
 * bottom spacers, the content area and the ydevBanner text; bind finds them in a fixed order and
 * throws on the first one the layout lacks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_base, the frame BaseActivity puts every screen's content in.
 */
public final class ActivityBaseBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final TextView bannerMessage;

  /**
   * Typed as plain View, so any view class under bottom_space binds without a cast; the same holds
   * for topSpace.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View topSpace;

  @NonNull
  public final TextView ydevBanner;

  private ActivityBaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout banner,
      @NonNull TextView bannerMessage, @NonNull View bottomSpace, @NonNull LinearLayout content,
      @NonNull View topSpace, @NonNull TextView ydevBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerMessage = bannerMessage;
    this.bottomSpace = bottomSpace;
    this.content = content;
    this.topSpace = topSpace;
    this.ydevBanner = ydevBanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup breaks out of the block, id still names the
    // view that failed.
    int id;
    missingId: {
      id = R.id.banner;
      LinearLayout banner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_message;
      TextView bannerMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerMessage == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      // Left as View, so this lookup can fail only because the view is absent, not because of its
      // type.
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.top_space;
      View topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Last of the six checks: if both banner_message and ydev_banner are absent, only
      // banner_message is reported, since the block exits at the first failure.
      id = R.id.ydev_banner;
      TextView ydevBanner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ydevBanner == null) {
        break missingId;
      }

      return new ActivityBaseBinding((LinearLayout) rootView, banner, bannerMessage, bottomSpace,
          content, topSpace, ydevBanner);
    }
    // getResourceName gives the id's full package:type/entry name, so the message tells which
    // layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
