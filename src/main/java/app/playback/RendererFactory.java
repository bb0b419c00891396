/*
 * Contract for building an array of k2_2 objects from an event Handler and four listener or output
 * arguments, and for wrapping one existing k2_2 with those same arguments.
 */
package app.playback;

import android.os.Handler;

import androidx.media3.exoplayer.k2_2;
import androidx.media3.exoplayer.video.n_2;

public interface RendererFactory {

    public k2_2[] createRenderers(
            Handler eventHandler,
            n_2 videoRendererEventListener,
            androidx.media3.exoplayer.audio.e_2 audioRendererEventListener,
            i8.h_2 textRendererOutput,
            g8.b_2 metadataRendererOutput);

    public k2_2 wrapRenderer(k2_2 renderer,
            Handler eventHandler,
            n_2 videoRendererEventListener,
            androidx.media3.exoplayer.audio.e_2 audioRendererEventListener,
            i8.h_2 textRendererOutput,
            g8.b_2 metadataRendererOutput);
}
