/*
 * Gives typed access to the 23 child views of the downloads layout, so callers read final fields
 * instead of searching the tree themselves. The two inflate methods build the tree from
 * R.layout.downloads and pass its root to bind. bind looks up each child in a fixed order, from
 * the header down to the playback row. It either builds the binding through the private
 * constructor or throws before any instance exists. Every field therefore comes from the single
 * root that bind received, and none of them is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

/**
 * Binds the views of the layout {@code downloads}: the audio player's screen, with the track's header, cover,
 * description, download and delete buttons, progress and playback controls.
 */
public final class DownloadsBinding {
  /**
   * Private, so it can be read only through getRoot. Its type is LinearLayout because bind casts
   * the layout's top view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vTrackHeader;

  @NonNull
  public final FrameLayout btTrackExpand;

  @NonNull
  public final ImageView ivTrackArrow;

  @NonNull
  public final TextView tvTrackTitle;

  @NonNull
  public final FrameLayout vTrackClose;

  @NonNull
  public final ImageView btTrackClose;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast; the same holds
   * for vButtonMarginTop.
   */
  @NonNull
  public final View vMarginIvTrack;

  @NonNull
  public final ImageView ivTrackImage;

  @NonNull
  public final ScrollView svTrackDescription;

  @NonNull
  public final TextView tvTrackDescription;

  @NonNull
  public final View vButtonMarginTop;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final ImageView btTrackSpeed;

  @NonNull
  public final ImageView btTrackDownload;

  @NonNull
  public final ImageView btTrackDelete;

  /**
   * The progress bar sits between the button row and the two time labels, tvTrackCurrentTime and
   * tvTrackDuration.
   */
  @NonNull
  public final SeekBar sbTrackProgress;

  @NonNull
  public final TextView tvTrackCurrentTime;

  @NonNull
  public final TextView tvTrackDuration;

  @NonNull
  public final ImageView btTrackPrevious;

  @NonNull
  public final ImageView btTrackRewind;

  @NonNull
  public final ImageView btTrackPlay;

  @NonNull
  public final ImageView btTrackForward;

  @NonNull
  public final ImageView btTrackNext;

  /**
   * Private so that the only way to get an instance is through bind, which calls this only after
   * all 23 lookups returned a view.
   */
  private DownloadsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vTrackHeader, @NonNull FrameLayout btTrackExpand, @NonNull ImageView ivTrackArrow, @NonNull TextView tvTrackTitle, @NonNull FrameLayout vTrackClose, @NonNull ImageView btTrackClose, @NonNull View vMarginIvTrack, @NonNull ImageView ivTrackImage, @NonNull ScrollView svTrackDescription, @NonNull TextView tvTrackDescription, @NonNull View vButtonMarginTop, @NonNull LinearLayout buttonContainer, @NonNull ImageView btTrackSpeed, @NonNull ImageView btTrackDownload, @NonNull ImageView btTrackDelete, @NonNull SeekBar sbTrackProgress, @NonNull TextView tvTrackCurrentTime, @NonNull TextView tvTrackDuration, @NonNull ImageView btTrackPrevious, @NonNull ImageView btTrackRewind, @NonNull ImageView btTrackPlay, @NonNull ImageView btTrackForward, @NonNull ImageView btTrackNext) {
    this.rootView = rootView;
    this.vTrackHeader = vTrackHeader;
    this.btTrackExpand = btTrackExpand;
    this.ivTrackArrow = ivTrackArrow;
    this.tvTrackTitle = tvTrackTitle;
    this.vTrackClose = vTrackClose;
    this.btTrackClose = btTrackClose;
    this.vMarginIvTrack = vMarginIvTrack;
    this.ivTrackImage = ivTrackImage;
    this.svTrackDescription = svTrackDescription;
    this.tvTrackDescription = tvTrackDescription;
    this.vButtonMarginTop = vButtonMarginTop;
    this.buttonContainer = buttonContainer;
    this.btTrackSpeed = btTrackSpeed;
    this.btTrackDownload = btTrackDownload;
    this.btTrackDelete = btTrackDelete;
    this.sbTrackProgress = sbTrackProgress;
    this.tvTrackCurrentTime = tvTrackCurrentTime;
    this.tvTrackDuration = tvTrackDuration;
    this.btTrackPrevious = btTrackPrevious;
    this.btTrackRewind = btTrackRewind;
    this.btTrackPlay = btTrackPlay;
    this.btTrackForward = btTrackForward;
    this.btTrackNext = btTrackNext;
  }

  /**
   * Returns the top view of the inflated tree, which is the one view a caller adds to a window or
   * parent; every public field is one of its descendants.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static DownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent is used for the root's layout params even if attachToParent is false. If
   * attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static DownloadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so root is the layout's
    // own top view in both cases and bind can cast it, rather than being the parent.
    View root = inflater.inflate(R.layout.downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view of the layout that is missing.
   */
  @NonNull
  public static DownloadsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Every failed lookup breaks out of this block and skips the constructor call at its end.
    // Example: if sb_track_progress is absent, the first 15 lookups succeed, id becomes
    // R.id.sb_track_progress, the null check breaks, and the code after the block reports that ID.
    // The six later views are never looked up.
    missingId: {
      id = R.id.v_track_header;
      // findChildViewById searches only the views beneath rootView, not rootView itself, and
      // returns null when none has the ID. The result type is taken from the variable, so a view
      // that has the right ID but the wrong class fails with ClassCastException here rather than
      // returning null.
      LinearLayout vTrackHeader = ViewBindings.findChildViewById(rootView, id);
      if (vTrackHeader == null) {
        break missingId;
      }

      id = R.id.bt_track_expand;
      FrameLayout btTrackExpand = ViewBindings.findChildViewById(rootView, id);
      if (btTrackExpand == null) {
        break missingId;
      }

      id = R.id.iv_track_arrow;
      ImageView ivTrackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackArrow == null) {
        break missingId;
      }

      id = R.id.tv_track_title;
      TextView tvTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      id = R.id.v_track_close;
      FrameLayout vTrackClose = ViewBindings.findChildViewById(rootView, id);
      if (vTrackClose == null) {
        break missingId;
      }

      id = R.id.bt_track_close;
      ImageView btTrackClose = ViewBindings.findChildViewById(rootView, id);
      if (btTrackClose == null) {
        break missingId;
      }

      id = R.id.v_margin_iv_track;
      View vMarginIvTrack = ViewBindings.findChildViewById(rootView, id);
      if (vMarginIvTrack == null) {
        break missingId;
      }

      id = R.id.iv_track_image;
      ImageView ivTrackImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackImage == null) {
        break missingId;
      }

      id = R.id.sv_track_description;
      ScrollView svTrackDescription = ViewBindings.findChildViewById(rootView, id);
      if (svTrackDescription == null) {
        break missingId;
      }

      id = R.id.tv_track_description;
      TextView tvTrackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDescription == null) {
        break missingId;
      }

      id = R.id.v_button_margin_top;
      View vButtonMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (vButtonMarginTop == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.bt_track_speed;
      ImageView btTrackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btTrackSpeed == null) {
        break missingId;
      }

      id = R.id.bt_track_download;
      ImageView btTrackDownload = ViewBindings.findChildViewById(rootView, id);
      if (btTrackDownload == null) {
        break missingId;
      }

      id = R.id.bt_track_delete;
      ImageView btTrackDelete = ViewBindings.findChildViewById(rootView, id);
      if (btTrackDelete == null) {
        break missingId;
      }

      id = R.id.sb_track_progress;
      SeekBar sbTrackProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbTrackProgress == null) {
        break missingId;
      }

      id = R.id.tv_track_current_time;
      TextView tvTrackCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_track_duration;
      TextView tvTrackDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackDuration == null) {
        break missingId;
      }

      id = R.id.bt_track_previous;
      ImageView btTrackPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btTrackPrevious == null) {
        break missingId;
      }

      id = R.id.bt_track_rewind;
      ImageView btTrackRewind = ViewBindings.findChildViewById(rootView, id);
      if (btTrackRewind == null) {
        break missingId;
      }

      id = R.id.bt_track_play;
      ImageView btTrackPlay = ViewBindings.findChildViewById(rootView, id);
      if (btTrackPlay == null) {
        break missingId;
      }

      id = R.id.bt_track_forward;
      ImageView btTrackForward = ViewBindings.findChildViewById(rootView, id);
      if (btTrackForward == null) {
        break missingId;
      }

      id = R.id.bt_track_next;
      ImageView btTrackNext = ViewBindings.findChildViewById(rootView, id);
      if (btTrackNext == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout; it runs
      // only after every child was found.
      return new DownloadsBinding((LinearLayout) rootView, vTrackHeader, btTrackExpand, ivTrackArrow, tvTrackTitle, vTrackClose, btTrackClose, vMarginIvTrack, ivTrackImage, svTrackDescription, tvTrackDescription, vButtonMarginTop, buttonContainer, btTrackSpeed, btTrackDownload, btTrackDelete, sbTrackProgress, tvTrackCurrentTime, tvTrackDuration, btTrackPrevious, btTrackRewind, btTrackPlay, btTrackForward, btTrackNext);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, so the
    // message is readable. It throws Resources.NotFoundException if no resource has that ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this needs no throws clause, so callers of bind and inflate are not forced
    // to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
