/*
 * Static helper that builds a video PerformancePoint from width, height and frame rate.
 */
package app.media;

import android.media.MediaCodecInfo;

public abstract class PerformancePoints {

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint create(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

}
