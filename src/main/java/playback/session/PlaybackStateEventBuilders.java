package playback.session;

import android.media.metrics.PlaybackStateEvent;

/**
 * Creates {@link PlaybackStateEvent.Builder} instances.
 */
public abstract class PlaybackStateEventBuilders {
  /** Returns a new {@link PlaybackStateEvent.Builder}. */
  public static PlaybackStateEvent.Builder newBuilder() {
    // The android.media.metrics builders need API level 31; every call makes a new builder.
    return new PlaybackStateEvent.Builder();
  }
}
