/*
 * Ordered list of TrackInfo records; a track's index is its position from addTrack, and the other
 * methods address tracks by that index, throwing IndexOutOfBoundsException for an index not yet
 * added.
 */
package app.media.tracks;

import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.List;

public class TrackList {
    private List<TrackInfo> tracks = new ArrayList<>(2);

    public void addTrack(MediaFormat format) {
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setFormat(format);
        tracks.add(trackInfo);
    }

    public List<TrackInfo> getTracks() {
        // Returns the backing list itself, so changes made by the caller show up here.
        return tracks;
    }

    public void addTimeOffset(int trackIndex, long timeOffset) {
        TrackInfo trackInfo = tracks.get(trackIndex);
        // Offsets accumulate: from the initial -1, adding 1000 and then 500 leaves 1499.
        trackInfo.setTimeUs(trackInfo.getTimeUs() + timeOffset);
    }

    public void setTrackFormat(int trackIndex, MediaFormat outputFormat) {
        tracks.get(trackIndex).setOutputFormat(outputFormat);
    }

    public void setTrackLabels(int trackIndex, String language, String title) {
        TrackInfo trackInfo = tracks.get(trackIndex);
        trackInfo.setLanguage(language);
        trackInfo.setTitle(title);
    }
}
