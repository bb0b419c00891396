package app.player;

import java.util.List;

import app.model.AudioTrack;
import kotlin.coroutines.Continuation;

import ql0.f_2;

/**
 * Single lookups and writes suspend; getAudioTracks returns an f_2 directly without a
 * Continuation.
 */
public interface AudioTrackRepository {
    Object getAudioTrack(String id, Continuation continuation);

    f_2 getAudioTracks(List ids);

    Object saveAudioTrack(List tracks, Continuation continuation);

    Object updateAudioTrack(AudioTrack audioTrack, Continuation continuation);

    Object updateTrackUri(AudioTrack audioTrack, Continuation continuation);
}
