/*
 * Static helpers that route audio focus and stream volume calls to the AudioManager method that
 * matches the running API level. A synchronized accessor looks up the AudioManager system service.
 * Focus calls take an AudioFocusRequestCompat and use its platform request on API 26 and up, or
 * its listener, attributes and gain below that.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.BackgroundExecutor;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Log;

public abstract class AudioManagerCompat {
   private static Context sContext;
   private static AudioManager sAudioManager;

   /**
    * Pass the same request object that was used for requestAudioFocus, because below API 26 the
    * platform identifies the focus holder by the listener instance.
    */
   public static int abandonAudioFocus(AudioManager audioManager, AudioFocusRequestCompat focusRequest) {
      if (Build.VERSION.SDK_INT >= 26) {
         return audioManager.abandonAudioFocusRequest(focusRequest.getAudioFocusRequest());
      } else {
         return audioManager.abandonAudioFocus(focusRequest.getOnAudioFocusChangeListener());
      }
   }

   /**
    * Synchronized, so concurrent callers do not fetch the service at the same time. A stored
    * manager is discarded when the caller's application context differs from sContext.
    */
   public static synchronized AudioManager getAudioManager(Context context) {
      Context applicationContext = context.getApplicationContext();
      if (sContext != applicationContext) {
         sAudioManager = null;
      }

      if (sAudioManager != null) {
         return sAudioManager;
      } else {
         Looper looper = Looper.myLooper();
         // On a non-main looper thread the service is fetched on a background executor and awaited
         if (looper != null && looper != Looper.getMainLooper()) {
            ConditionVariable latch = new ConditionVariable();
            BackgroundExecutor.get().execute(() -> {
               // The calling thread waits on the latch, so this write happens before the
               // checkNotNull below reads the field.
               sAudioManager = (AudioManager)applicationContext.getSystemService("audio");
               latch.open();
            });
            latch.blockUninterruptible();
            return (AudioManager)Assertions.checkNotNull(sAudioManager);
         } else {
            sAudioManager = (AudioManager)applicationContext.getSystemService("audio");
            return (AudioManager)Assertions.checkNotNull(sAudioManager);
         }
      }
   }

   public static int getStreamMaxVolume(AudioManager audioManager, int streamType) {
      return audioManager.getStreamMaxVolume(streamType);
   }

   public static int getStreamMinVolume(AudioManager audioManager, int streamType) {
      // getStreamMinVolume exists only from API 28; earlier levels report 0 as the minimum.
      if (Build.VERSION.SDK_INT >= 28) {
         return audioManager.getStreamMinVolume(streamType);
      } else {
         return 0;
      }
   }

   public static int getStreamVolume(AudioManager audioManager, int streamType) {
      // If the platform call throws a RuntimeException, the failure is logged and the stream's
      // maximum volume is returned, so callers get a number instead of an exception.
      try {
         return audioManager.getStreamVolume(streamType);
      } catch (RuntimeException e) {
         Log.w("AudioManagerCompat", "Could not retrieve stream volume for stream type " + streamType, e);
         return audioManager.getStreamMaxVolume(streamType);
      }
   }

   public static boolean isStreamMute(AudioManager audioManager, int streamType) {
      return audioManager.isStreamMute(streamType);
   }

   public static int requestAudioFocus(AudioManager audioManager, AudioFocusRequestCompat focusRequest) {
      if (Build.VERSION.SDK_INT >= 26) {
         return audioManager.requestAudioFocus(focusRequest.getAudioFocusRequest());
      } else {
         return audioManager.requestAudioFocus(
            focusRequest.getOnAudioFocusChangeListener(), focusRequest.getAudioAttributes().c(), focusRequest.getFocusGain()
         );
      }
   }
}
