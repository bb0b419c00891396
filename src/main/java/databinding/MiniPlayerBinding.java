/*
 * Inflates the mini_player layout, or binds an existing root, and finds the player container, play
 * button, title and progress bar by ID, keeping them in final fields. Both inflate overloads route
 * through bind. bind looks the four views up in declaration order and stops at the first missing
 * one, reporting it by resource name. The root has to be a FrameLayout, because bind casts it to
 * one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code mini_player}: the audio player's bar under the main screen, with the track's
 * title, its progress and the play/pause button.
 */
public final class MiniPlayerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clMiniPlayer;

  @NonNull
  public final ImageView btnMainPlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances come only from bind, and every field is non-null once the object is
   * constructed.
   */
  private MiniPlayerBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clMiniPlayer, @NonNull ImageView btnMainPlay, @NonNull TextView title, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.clMiniPlayer = clMiniPlayer;
    this.btnMainPlay = btnMainPlay;
    this.title = title;
    this.progress = progress;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout parameters, because attachToRoot is false. The root is added
    // by hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that failed; for
    // example, with title present but progress absent it holds R.id.progress.
    missingId: {
      id = R.id.cl_mini_player;
      ConstraintLayout clMiniPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clMiniPlayer == null) {
        break missingId;
      }

      id = R.id.btn_main_play;
      ImageView btnMainPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnMainPlay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new MiniPlayerBinding((FrameLayout) rootView, clMiniPlayer, btnMainPlay, title, progress);
    }
    // getResourceName gives the full package:type/entry form, so a missing progress bar produces a
    // message ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
