package app.audio;

import androidx.media3.common.audio.AudioProcessor;

import t7.h0_2;

/**
 * Provides a chain of {@link AudioProcessor AudioProcessors}.
 */
public interface AudioProcessorChain {
	AudioProcessor[] getAudioProcessors();

	h0_2 applyPlaybackParameters(h0_2 playbackParameters);

	boolean applySkipSilenceEnabled(boolean skipSilenceEnabled);

	long getSkippedOutputFrameCount();

	/**
	 * Turns an unadjusted duration in microseconds into a media duration.
	 */
	long getMediaDuration(long unadjustedDurationUs);
}
