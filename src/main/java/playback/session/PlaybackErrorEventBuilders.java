package playback.session;

import android.media.metrics.PlaybackErrorEvent;

/**
 * Creates {@link PlaybackErrorEvent.Builder} instances.
 */
public abstract class PlaybackErrorEventBuilders {
  /** Returns a new {@link PlaybackErrorEvent.Builder}. */
  public static PlaybackErrorEvent.Builder newBuilder() {
    // The android.media.metrics builders need API level 31; every call makes a new builder.
    return new PlaybackErrorEvent.Builder();
  }
}
