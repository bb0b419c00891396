/*
 * A selection holding exactly one track, so position 0 is always the selected one; the short
 * constructor passes flags 0 and null data.
 */
package app.media2;

import androidx.media3.common.TrackGroup;

public final class FixedTrackSelection extends BaseTrackSelection {
  
  @Override
  public int getSelectedIndex() {
      return 0;
  }
  
  private final int flags;
  
  private final Object data;
  
  public FixedTrackSelection(TrackGroup trackGroup, int track, int reason) {
    this(trackGroup, track, reason, 0, null);
  }
  
  public FixedTrackSelection(TrackGroup trackGroup, int track, int reason, int flags, Object data) {
    super(trackGroup, new int[]{track}, reason);
    this.flags = flags;
    this.data = data;
  }
  
}
