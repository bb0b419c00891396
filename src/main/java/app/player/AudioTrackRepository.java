package app.player;

import java.util.List;

import com.melnenix.core.media.audioplayer.domain.model.AudioTrack;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Single lookups and writes suspend; getAudioTracks returns an Flow directly without a
 * Continuation.
 */
public interface AudioTrackRepository {
    Object getAudioTrack(String id, Continuation continuation);

    Flow getAudioTracks(List ids);

    Object saveAudioTrack(List tracks, Continuation continuation);

    Object updateAudioTrack(AudioTrack audioTrack, Continuation continuation);

    Object updateTrackUri(AudioTrack audioTrack, Continuation continuation);
}
