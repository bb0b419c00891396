/*
 * Keeps a set of MediaCodecs registered with an Android LoudnessCodecController tied to one audio
 * session, and passes each loudness parameter update through a LoudnessListener before returning
 * it to the platform. Codecs added before configure are only tracked. Each configure call closes
 * any old controller, builds a new one and re-registers the tracked codecs, and release clears the
 * set and closes the controller.
 */
package app.media;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.HashSet;
import java.util.Iterator;

import androidx.media3.common.util.Assertions;

public final class LoudnessController {

    public interface LoudnessListener {

        /**
         * Returns the platform's parameters unchanged; the no-argument constructor uses it.
         */
        LoudnessListener IDENTITY = p -> p;

        Bundle process(Bundle codecParameters);

    }

    private final HashSet<MediaCodec> codecs = new HashSet<>();
    private final LoudnessListener listener;
    private LoudnessCodecController controller;

    public LoudnessController() {
        this(LoudnessListener.IDENTITY);
    }

    public LoudnessController(LoudnessListener listener) {
        this.listener = listener;
    }

    public void addCodec(MediaCodec codec) {
        // Without a controller the codec is only tracked; with one, it is tracked only if the
        // controller accepts it. Adding the same codec twice fails checkState.
        if (controller == null || controller.addMediaCodec(codec)) {
            Assertions.checkState(codecs.add(codec));
        }
    }

    public void release() {
        codecs.clear();
        if (controller != null) {
            controller.close();
        }
    }

    public void removeCodec(MediaCodec codec) {
        // removeMediaCodec is called only for codecs this class was tracking.
        if (codecs.remove(codec) && controller != null) {
            controller.removeMediaCodec(codec);
        }
    }

    public void configure(int audioSession) {
        if (controller != null) {
            controller.close();
            controller = null;
        }

        // The direct executor runs the listener on whichever thread delivers the update.
        controller = LoudnessCodecController.create(
                audioSession,
                MoreExecutors.directExecutor(),
                new LoudnessCodecController.OnLoudnessCodecUpdateListener() {
                    @Override
                    public Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle params) {
                        return listener.process(params);
                    }
                }
        );

        // Codecs the new controller rejects are no longer tracked
        for (Iterator<MediaCodec> iterator = codecs.iterator(); iterator.hasNext(); ) {
            MediaCodec codec = iterator.next();
            if (!controller.addMediaCodec(codec)) {
                iterator.remove();
            }
        }
    }
}
