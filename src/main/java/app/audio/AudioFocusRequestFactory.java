/*
 * Creates a platform AudioFocusRequest builder for a focus gain, on API 26 and up.
 */
package app.audio;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestFactory {
   public static AudioFocusRequest.Builder createBuilder(int gain) {
      return new AudioFocusRequest.Builder(gain);
   }
}
