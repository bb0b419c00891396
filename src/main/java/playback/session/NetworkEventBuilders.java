package playback.session;

import android.media.metrics.NetworkEvent;

/**
 * Creates {@link NetworkEvent.Builder} instances.
 */
public abstract class NetworkEventBuilders {
  /** Returns a new {@link NetworkEvent.Builder}. */
  public static NetworkEvent.Builder newBuilder() {
    // The android.media.metrics builders need API level 31; every call makes a new builder.
    return new NetworkEvent.Builder();
  }
}
