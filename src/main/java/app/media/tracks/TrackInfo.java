/*
 * Mutable per-track record holding input and output formats, language, title and a time value in
 * microseconds.
 */
package app.media.tracks;

import android.media.MediaFormat;

public class TrackInfo {
    private String language;
    private MediaFormat format;
    private MediaFormat outputFormat;
    /**
     * Starts at -1, so offsets added through TrackList build on -1 unless setTimeUs ran first.
     */
    private long timeUs = -1;
    private String title;

    public long getTimeUs() {
        return timeUs;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFormat(MediaFormat format) {
        this.format = format;
    }

    public void setOutputFormat(MediaFormat outputFormat) {
        this.outputFormat = outputFormat;
    }
}
