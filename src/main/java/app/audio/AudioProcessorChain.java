/*
 * Operations a playback pipeline uses on a processor chain: applying playback parameters and
 * silence skipping, and mapping durations and skipped output frames.
 */
package app.audio;

import androidx.media3.common.audio.AudioProcessor;

import androidx.media3.common.PlaybackParameters;

/**
 * Provides a chain of {@link AudioProcessor AudioProcessors}.
 */
public interface AudioProcessorChain {
	AudioProcessor[] getAudioProcessors();

	PlaybackParameters applyPlaybackParameters(PlaybackParameters playbackParameters);

	boolean applySkipSilenceEnabled(boolean skipSilenceEnabled);

	long getSkippedOutputFrameCount();

	long getMediaDuration(long unadjustedDurationUs);
}
