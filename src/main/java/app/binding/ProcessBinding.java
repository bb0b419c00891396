package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.GroupStory;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

/**
 * Typed references to the views of layout process.
 */
public final class ProcessBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupStory category;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final MediaPost image;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ButtonView button;

  private ProcessBinding(@NonNull LinearLayout rootView, @NonNull GroupStory category, @NonNull TextView title, @NonNull TextView date, @NonNull MediaPost image, @NonNull ProgressBar progress, @NonNull ButtonView button) {
    this.rootView = rootView;
    this.category = category;
    this.title = title;
    this.date = date;
    this.image = image;
    this.progress = progress;
    this.button = button;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category;
      GroupStory category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      MediaPost image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.button;
      ButtonView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ProcessBinding((LinearLayout) rootView, category, title, date, image, progress, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
