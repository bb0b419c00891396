package playback.session;

import android.media.metrics.TrackChangeEvent;

/**
 * Creates {@link TrackChangeEvent.Builder} instances.
 */
public abstract class TrackChangeEventBuilders {
  /** Returns a new {@link TrackChangeEvent.Builder}. */
  public static TrackChangeEvent.Builder newBuilder(int trackType) {
    // The android.media.metrics builders need API level 31; every call makes a new builder.
    return new TrackChangeEvent.Builder(trackType);
  }
}
