package app.media2;

import androidx.media3.exoplayer.source.r_2;

import app.media4.d_2;

import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;

import androidx.media3.common.util.Log;

/**
 * A {@link PlaybackComponent} that selects tracks.
 */
public interface TrackSelection extends PlaybackComponent {

  /**
   * Factory for creating {@link TrackSelection TrackSelections}.
   */
  interface TrackSelectionFactory {

    /**
     * Creates a selection for each {@link TrackSelectionDefinition}.
     *
     * @param trackSelectionDefinitions A {@link TrackSelectionDefinition} for each track selection to
     *     be returned.
     * @return Array of {@link TrackSelection TrackSelections}.
     */
    TrackSelection[] createTrackSelections(TrackSelectionDefinition[] trackSelectionDefinitions,
                                           d_2 bandwidthMeter, r_2.b_2 callback,
                                           Timeline trackGroupInfos);
  }

  /** Defines a set of tracks within a track group to be selected together. */
  final class TrackSelectionDefinition {

    /** The track group. */
    public final TrackGroup trackGroup;
    /** The indices of the selected tracks in {@code trackGroup}. */
    public final int[] tracks;
    /** The selection type. */
    public final int type;

    /**
     * Construct a {@link TrackSelectionDefinition} with {@code type} set to 0.
     *
     * @param group The track group.
     * @param tracks The indices of the selected tracks within the track group.
     */
    public TrackSelectionDefinition(TrackGroup group, int... tracks) {
      this(group, tracks, 0);
    }

    /**
     * @param group The track group.
     * @param tracks The indices of the selected tracks within the track group.
     * @param type The selection type.
     */
    public TrackSelectionDefinition(TrackGroup group, int[] tracks, int type) {
      // Empty tracks are logged, not rejected.
      if (tracks.length == 0) {
        Log.e("ETSDefinition", "Empty tracks are not allowed",
                new IllegalArgumentException());
      }
      this.trackGroup = group;
      // Stored without copying; later changes by the caller are visible.
      this.tracks = tracks;
      this.type = type;
    }
  }

  /* The selected format. */
  t7.t getSelectedFormat();

  /* The index of the selected format in the track group. */
  int getSelectedFormatIndex();

  /* Notifyers to change of state. */
  void onPlaybackSpeed(float playbackSpeed);
  /**
   * BaseTrackSelection only stores this flag.
   */
  void onPlayWhenReadyChanged(boolean playWhenReady);
  /**
   * These defaults do nothing; override them to react.
   */
  default void onEnabled() {}
  default void onDisabled() {}


  /**
   * Returns the index of the selected format in the selection.
   *
   * @return The index of the selected format.
   */
  int getSelectedIndex();

  /**
   * Separate from onEnabled and onDisabled; BaseTrackSelection leaves both bodies empty.
   */
  void enable();
  void disable();

}
