/*
 * Wraps an audio focus request so one object can serve both old and new platform APIs. Callers
 * configure a Builder, which needs a listener and a handler before build() succeeds. On API 26 and
 * up, the constructor creates a platform AudioFocusRequest. Below that, it wraps the listener so
 * callbacks reach the given handler's looper. AudioManagerCompat then reads either the platform
 * request, or the listener, attributes and gain, depending on the API level.
 */
package app.audio;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

public final class AudioFocusRequestCompat {
   public static final class Builder {
      /**
       * Starts as the library default, so calling setAudioAttributes is optional; that setter
       * rejects null.
       */
      private androidx.media3.common.AudioAttributes audioAttributes = androidx.media3.common.AudioAttributes.DEFAULT;
      private int focusGain;
      private AudioManager.OnAudioFocusChangeListener focusChangeListener;
      private Handler handler;
      private boolean willPauseWhenDucked;

      /**
       * Throws IllegalStateException until setOnAudioFocusChangeListener has run. That setter
       * stores the handler together with the listener, so the handler check passes whenever the
       * listener check does.
       */
      public AudioFocusRequestCompat build() {
         if (focusChangeListener == null) {
            throw new IllegalStateException("Can't build an AudioFocusRequestCompat instance without a listener");
         } else {
            return new AudioFocusRequestCompat(
               focusGain,
               focusChangeListener,
               (Handler)Assertions.checkNotNull(handler),
               audioAttributes,
               willPauseWhenDucked
            );
         }
      }

      public Builder setAudioAttributes(androidx.media3.common.AudioAttributes attributes) {
         Assertions.checkNotNull(attributes);
         audioAttributes = attributes;
         return this;
      }

      /**
       * Both arguments must be non-null and are stored as a pair. Below API 26 the listener is
       * wrapped to run on this handler's looper; on 26 and up both go to the platform builder.
       */
      public Builder setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener, Handler targetHandler) {
         Assertions.checkNotNull(listener);
         Assertions.checkNotNull(targetHandler);
         focusChangeListener = listener;
         handler = targetHandler;
         return this;
      }

      public Builder setWillPauseWhenDucked(boolean pauseWhenDucked) {
         willPauseWhenDucked = pauseWhenDucked;
         return this;
      }

      /**
       * The gain is fixed here, and no setter changes it, so toBuilder is the only way to carry it
       * into a new builder.
       */
      public Builder(int gain) {
         focusGain = gain;
      }

      private Builder(AudioFocusRequestCompat request) {
         focusGain = request.getFocusGain();
         focusChangeListener = request.getOnAudioFocusChangeListener();
         handler = request.getHandler();
         audioAttributes = request.getAudioAttributes();
         willPauseWhenDucked = request.getWillPauseWhenDucked();
      }
   }

   /**
    * Stands in for the caller's listener below API 26, where the legacy focus call takes no
    * handler.
    */
   private static class HandlerFocusListener implements AudioManager.OnAudioFocusChangeListener {
      private final AudioManager.OnAudioFocusChangeListener listener;
      private final Handler handler;

      HandlerFocusListener(AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
         this.listener = listener;
         // Only the looper of the passed handler is used; a fresh handler is created on that same
         // looper.
         this.handler = Util.createHandler(handler.getLooper(), null);
      }

      @Override
      public void onAudioFocusChange(int gain) {
         // Runs the callback at once when already on that looper's thread and posts it otherwise,
         // so the listener executes on the handler's thread.
         Util.postOrRun(handler, () -> listener.onAudioFocusChange(gain));
      }
   }

   private final androidx.media3.common.AudioAttributes audioAttributes;
   private final Handler handler;
   private final int focusGain;
   private final AudioManager.OnAudioFocusChangeListener focusChangeListener;
   private final boolean willPauseWhenDucked;
   /**
    * Holds the platform AudioFocusRequest on API 26 and up and null below. It is typed as Object
    * and cast only in getAudioFocusRequest.
    */
   private final Object frameworkRequest;

   public Builder toBuilder() {
      return new Builder(this);
   }

   public androidx.media3.common.AudioAttributes getAudioAttributes() {
      return audioAttributes;
   }

   /**
    * Throws through checkNotNull below API 26, where frameworkRequest is null; AudioManagerCompat
    * calls this only on 26 and up.
    */
   AudioFocusRequest getAudioFocusRequest() {
      return (AudioFocusRequest)Assertions.checkNotNull(frameworkRequest);
   }

   public Handler getHandler() {
      return handler;
   }

   public int getFocusGain() {
      return focusGain;
   }

   /**
    * Compares the five configured values and leaves frameworkRequest out, since it is built from
    * them. hashCode hashes the same five, which keeps the two consistent.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AudioFocusRequestCompat)) {
         return false;
      } else {
         AudioFocusRequestCompat otherAudioFocusRequestCompat = (AudioFocusRequestCompat)other;
         return focusGain == otherAudioFocusRequestCompat.focusGain
            && willPauseWhenDucked == otherAudioFocusRequestCompat.willPauseWhenDucked
            && Objects.equals(focusChangeListener, otherAudioFocusRequestCompat.focusChangeListener)
            && Objects.equals(handler, otherAudioFocusRequestCompat.handler)
            && Objects.equals(audioAttributes, otherAudioFocusRequestCompat.audioAttributes);
      }
   }

   public AudioManager.OnAudioFocusChangeListener getOnAudioFocusChangeListener() {
      return focusChangeListener;
   }

   public boolean getWillPauseWhenDucked() {
      return willPauseWhenDucked;
   }

   @Override
   public int hashCode() {
      return Objects.hash(focusGain, focusChangeListener, handler, audioAttributes, willPauseWhenDucked);
   }

   AudioFocusRequestCompat(int gain, AudioManager.OnAudioFocusChangeListener listener, Handler handler, androidx.media3.common.AudioAttributes audioAttributes, boolean willPauseWhenDucked) {
      focusGain = gain;
      this.handler = handler;
      this.audioAttributes = audioAttributes;
      this.willPauseWhenDucked = willPauseWhenDucked;
      // Below API 26 the listener is wrapped so callbacks are posted to the given handler
      if (Build.VERSION.SDK_INT < 26) {
         focusChangeListener = new HandlerFocusListener(listener, handler);
      } else {
         focusChangeListener = listener;
      }

      if (Build.VERSION.SDK_INT >= 26) {
         // The platform builder gets the caller's original listener and handler, not the wrapper,
         // because the platform itself delivers callbacks on that handler.
         frameworkRequest = AudioFocusRequestFactory.createBuilder(gain)
            .setAudioAttributes(audioAttributes.getAudioAttributesV21().audioAttributes)
            .setWillPauseWhenDucked(willPauseWhenDucked)
            .setOnAudioFocusChangeListener(listener, handler)
            .build();
      } else {
         frameworkRequest = null;
      }
   }
}
