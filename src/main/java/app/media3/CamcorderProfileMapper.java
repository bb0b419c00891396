/*
 * Converts an Android CamcorderProfile into an f1_2 value, passing the profile's duration and file
 * format together with one audio track list and one video track list. Each list holds exactly one
 * entry built from the matching profile fields, so a profile always yields a single audio and a
 * single video track.
 */
package app.media3;

import android.media.CamcorderProfile;

import j0.f1_2;

import java.util.ArrayList;
import java.util.List;

abstract class CamcorderProfileMapper {

    public static f1_2 toMediaProfile(CamcorderProfile cp) {
        return f1_2.b_2.h(
            cp.duration,
            cp.fileFormat,
            buildAudioTracks(cp),
            buildVideoTracks(cp)
        );
    }

    private static List buildAudioTracks(CamcorderProfile cp) {
        List tracks = new ArrayList<>();
        int codec = cp.audioCodec;
        // The codec is passed raw and also through f1_2.g and f1_2.a, alongside bit rate, sample
        // rate and channel count.
        tracks.add(f1_2.a_2.a(
            codec,
            f1_2.g(codec),
            cp.audioBitRate,
            cp.audioSampleRate,
            cp.audioChannels,
            f1_2.a(cp.audioCodec)
        ));
        return tracks;
    }

    private static List buildVideoTracks(CamcorderProfile cp) {
        List tracks = new ArrayList<>();
        int codec = cp.videoCodec;
        // Passes the codec, its f1_2.f mapping, bit rate, frame rate and frame size, followed by
        // four fixed arguments.
        tracks.add(f1_2.c_2.a(
            codec,
            f1_2.f(codec),
            cp.videoBitRate,
            cp.videoFrameRate,
            cp.videoFrameWidth,
            cp.videoFrameHeight,
            -1,
            8,
            0,
            0
        ));
        return tracks;
    }
}
