/*
 * Base for selections over one TrackGroup. The constructor fetches the formats of the given track
 * indices, sorts them by the field j in descending order and rebuilds the group indices in that
 * order, so tracks[i] and formats[i] always refer to the same track. For example, j values 300,
 * 800, 500 end up ordered 800, 500, 300. Subclasses supply getSelectedIndex, which the
 * selected-format getters rely on. Equality and the cached hash use the group and the sorted
 * indices.
 */
package app.media2;

import java.util.Arrays;

import androidx.media3.common.TrackGroup;

public abstract class BaseTrackSelection implements TrackSelection {
  
  protected final TrackGroup trackGroup;
  
  protected final int length;
  
  private final t7.t[] formats;
  
  private final int reason;
  
  protected final int[] tracks;
  
  private int hashCodeCache;
  
  private final long[] durations;
  
  private boolean playWhenReady;
  
  public BaseTrackSelection(TrackGroup trackGroup, int[] tracks, int type) {
    w7.a_2.g(tracks.length > 0);
    this.reason = type;
    
    this.trackGroup = androidx.media3.common.util.Assertions.checkNotNull(trackGroup);
    this.length = tracks.length;
    formats = new t7.t[this.length];
    for (int i = 0; i < tracks.length; i++) {
      formats[i] = trackGroup.getFormat(tracks[i]);
    }
    Arrays.sort(formats, (f1, f2) -> f2.j - f1.j);
    this.tracks = new int[this.length];
    for (int i = 0; i < this.length; i++) {
      // Looking indices up again from the sorted formats keeps tracks aligned with formats.
      this.tracks[i] = trackGroup.indexOf(formats[i]);
    }
    durations = new long[this.length];
    playWhenReady = false;
  }
  
  @Override
  public final int getIndexInGroup(int index) {
    return tracks[index];
  }
  
  @Override
  public final int indexOf(int indexInGroup) {
    // Linear search that returns the position in this selection, or -1 when the group index is not
    // selected.
    for (int i = 0; i < length; i++) {
      if (tracks[i] == indexInGroup) {
        return i;
      }
    }
    return -1;
  }
  
  @Override
  public void enable() {}
  
  @Override
  public boolean equals(Object thatObj) {
    if (this == thatObj) {
      return true;
    }
    if (thatObj == null || getClass() != thatObj.getClass()) {
      return false;
    }
    BaseTrackSelection that = (BaseTrackSelection) thatObj;
    return trackGroup.equals(that.trackGroup)
            && Arrays.equals(tracks, that.tracks);
  }
  
  @Override
  public final TrackGroup getTrackGroup() {
    return trackGroup;
  }
  
  @Override
  public void disable() {
  
  }
  
  @Override
  public final int getSelectedFormatIndex() {    return tracks[getSelectedIndex()];  }
  
  @Override
  public int hashCode() {
    // Computed lazily; 0 also means "not yet computed", so a real hash of 0 is recomputed on every
    // call.
    if (hashCodeCache == 0) {
      int result = trackGroup.hashCode();
      result = 31 * result + Arrays.hashCode(tracks);
      hashCodeCache = result;
    }
    return hashCodeCache;
  }
  
  @Override
  public final t7.t getSelectedFormat() {
    return formats[getSelectedIndex()];
  }
  
  @Override
  public final t7.t getFormat(int index) {
    return formats[index];
  }
  
  @Override
  public void onPlaybackSpeed(float playbackSpeed) {
    
  }
  
  @Override
  public final int length() {
    return tracks.length;
  }
  
  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady) {
    this.playWhenReady = playWhenReady;
  }
}
