package playback.session;

import android.media.metrics.PlaybackMetrics;

/**
 * Creates {@link PlaybackMetrics.Builder} instances.
 */
public abstract class PlaybackMetricsBuilders {
  /** Returns a new {@link PlaybackMetrics.Builder}. */
  public static PlaybackMetrics.Builder newBuilder() {
    // The android.media.metrics builders need API level 31; every call makes a new builder.
    return new PlaybackMetrics.Builder();
  }
}
