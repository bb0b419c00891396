/*
 * Shows one audio chat message as a play or download button, a waveform and a duration label. When
 * the message carries both an audio URL and a duration, setup either wires the button to a
 * MediaPlayer over the locally cached file or, if no cached file exists yet, to a download
 * listener. A finished download comes back through onSuccess, which reruns setupPlayer and
 * recomputes the duration. The click listeners and the view share player, needsPrepare,
 * currentPlayTime and progressAnimator, which moves the waveform's progress from 0 to 100 over the
 * clip's length.
 */
package com.valtevel.brasarex.customviews;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.SoundDownloadTask;

import app.base.BaseActivity;
import app.binding.AudioChatBinding;
import app.dialogs.DialogHelper;
import app.image.ActivityImageRequestBuilder;
import app.image.ImageRequestBuilder;
import app.storage2.AudioDirectory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import rm.com.audiowave.AudioWaveView;

public class AudioChatView extends LinearLayout implements SoundDownloadTask.DownloadCallback
{
	/**
	 * Created by setupPlayer only when the cached file exists, and replaced with a new instance
	 * after each completed playback.
	 */
	private MediaPlayer player;
	private AudioDirectory fileCache;
	private MsgChat message;
	private AudioViews views;
	private ObjectAnimator progressAnimator;
	private ImageRequestBuilder iconHelper;
	private String fileName;
	/**
	 * Stays true until a pause, so the next click resumes with start() instead of preparing again;
	 * completion sets it back to true for the fresh player.
	 */
	private boolean needsPrepare = true;
	/**
	 * Animator play time in milliseconds, saved on pause so the waveform progress resumes where it
	 * stopped.
	 */
	private long currentPlayTime = 0;
	private int durationSeconds;

	public AudioChatView(Activity activity, MsgChat message)
	{
		super(activity);

		this.message = message;

		this.iconHelper = new ActivityImageRequestBuilder(this.getContext());

		this.setupViews();
	}

	/**
	 * Reads the cached file into an array sized from the file length, for use as the waveform's
	 * raw data; on an IOException the array is returned as filled so far, with any unread bytes
	 * left at zero.
	 */
	private byte [] getByteArray()
	{
		File file = new File(this.fileCache.getFileUri(this.fileName).toString());
		byte[] byteData = new byte[(int) file.length()];

		FileInputStream in = null;

		try
		{
			in = new FileInputStream(file);

			while (in.read(byteData) > 0) { }

		}
		catch (IOException e)
		{
			Logger.error("AudioChatView", "recover file", e);
			Logger.error("AudioChatView", "", e);

		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					Logger.error("AudioChatView", "inputstream close", e);
				}
			}
		}

		return  byteData;
	}

	/**
	 * Returns seconds: from the file's metadata when cached (65432 ms becomes 65), otherwise
	 * parsed from the message's own duration string; any RuntimeException, such as parseInt on a
	 * null or non-numeric value, leaves the result at 0.
	 */
	private int getDurationSound()
	{
		int duration = 0;
		MediaMetadataRetriever retriever = null;

		try
		{
			File file =  new File(this.fileCache.getFileUri(this.fileName).toString());

			if (file.exists())
			{
				retriever = new MediaMetadataRetriever();
				retriever.setDataSource(this.getContext(), Uri.parse(file.getPath()));
				duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				duration = duration / 1000;
			}
			else
			{
				duration = Integer.parseInt(this.message.getAudioDuration());
			}
		}
		catch (RuntimeException ex)
		{
			Logger.error("AudioChatView", "duration sound", ex);
		}
		finally
		{
			if (retriever != null)
			{
				try
				{
					retriever.release();
					// MediaMetadataRetriever implements AutoCloseable only from API 29, so close()
					// is called only on those versions.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
					{
						retriever.close();
					}
				}
				catch (IOException e)
				{
					Logger.error("AudioChatView", "duration sound", e);
				}
			}
		}

		return  duration;
	}

	/**
	 * Without an audio URL and a duration the view stays empty and progressAnimator stays null.
	 */
	private void setupViews()
	{
		LayoutInflater layoutInfater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AudioChatBinding binding = AudioChatBinding.inflate(layoutInfater, this, true);

		this.fileCache = new AudioDirectory(this.getContext());

		this.views = new AudioViews(binding);

		if (this.message.getAudioUrl() != null && this.message.getAudioDuration() != null)
		{
			this.fileName = this.message.getNameFile();
			this.views.waveView.setWaveColor(CommonUtils.accentColor);
			this.views.waveView.setTouchable(false);

			this.setupPlayer();

			this.views.playButton.setColorFilter(this.getContext().getResources().getColor(R.color.neutral_primary), PorterDuff.Mode.SRC_ATOP);
			this.durationSeconds = this.getDurationSound();
			this.views.durationText.setMaxLines(2);
			this.views.durationText.setText(DateUtils.formatClock(this.durationSeconds));


			// For a 65 s clip the duration becomes 65000 ms; the 1000L keeps the multiplication in
			// long arithmetic.
			this.progressAnimator = ObjectAnimator.ofFloat(this.views.waveView, "progress", 0, 100);
			this.progressAnimator.setDuration(this.durationSeconds * 1000L);
		}
	}

	/**
	 * With a cached file it shows the play icon, builds a new player and feeds the waveform;
	 * otherwise it shows the cloud icon and a download listener. A live message auto-clicks in
	 * both branches, but the flag is cleared only on the play path, so after a download onSuccess
	 * calls this again and playback starts by itself.
	 */
	private void setupPlayer()
	{
		File file =  new File(this.fileCache.getFileUri(this.fileName).toString());

		if (file.exists())
		{
			this.iconHelper.into(this.views.playButton).setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.chatcell_icon_play));
			PlayClickListener listener = new PlayClickListener();
			this.views.playButton.setOnClickListener(listener);

			this.player = new MediaPlayer();

			try
			{
				// A failing setDataSource is only logged, leaving the player without a source.
				this.player.setDataSource(file.getPath());

				this.player.setLooping(false);
			}
			catch (IOException e)
			{
				Logger.error("AudioChatView", "prepare wave", e);
			}

			this.views.waveView.setRawData(this.getByteArray());

			if (this.message.isLiveMsg())
			{
				this.message.setLiveMsg(false);
				this.views.playButton.callOnClick();
			}
		}
		else
		{
			DownloadClickListener listener = new DownloadClickListener();
			this.views.playButton.setOnClickListener(listener);
			this.iconHelper.into(this.views.playButton).setImageDrawable(this.getContext().getResources().getDrawable(R.drawable.documentcell_icon_cloud));

			if (this.message.isLiveMsg())
			{
				this.views.playButton.callOnClick();
			}
		}
	}

	/**
	 * Exceptions are swallowed, which covers a null player when the file was never cached and a
	 * player that is already released.
	 */
	public void releasePlayer()
	{
		try
		{
			this.player.stop();
			this.player.release();
		}
		catch (Exception e) { }
	}

	public class AudioViews
	{
		ImageView playButton;
		AudioWaveView waveView;
		TextViewCF durationText;

		public AudioViews(AudioChatBinding binding)
		{
			this.playButton = binding.playButton;
			this.waveView = binding.waveView;
			this.durationText = binding.durationText;
		}
	}

	/**
	 * Toggles playback: a pause stores the animator time and cancels it; a play either prepares
	 * asynchronously and starts in onPrepared, or resumes directly after a pause. Any exception is
	 * logged and the click ignored.
	 */
	public class PlayClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			try
			{
				if (player.isPlaying())
				{
					player.pause();
					currentPlayTime = progressAnimator.getCurrentPlayTime();
					progressAnimator.cancel();
					iconHelper.into(views.playButton).setImageDrawable(getContext().getResources().getDrawable(R.drawable.chatcell_icon_play));
					needsPrepare = false;
				}
				else
				{
					if (needsPrepare)
					{
						player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
						{
							@Override
							public void onPrepared(MediaPlayer mediaPlayer)
							{
								mediaPlayer.start();
								progressAnimator.setCurrentPlayTime(currentPlayTime);
								progressAnimator.start();
							}
						});

						player.prepareAsync();
					}
					else
					{
						player.start();
						progressAnimator.start();
						progressAnimator.setCurrentPlayTime(currentPlayTime);
					}

					iconHelper.into(views.playButton).setImageDrawable(getContext().getResources().getDrawable(R.drawable.chatcell_icon_pause));

					// On completion the finished player is released, progress resets to 0,
					// setupPlayer builds a new player with a new listener, and needsPrepare forces
					// the next click to prepare it.
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {

							iconHelper.into(views.playButton).setImageDrawable(getContext().getResources().getDrawable(R.drawable.chatcell_icon_play));

							mediaPlayer.release();

							currentPlayTime = 0;

							// The released player is replaced by a fresh one
							setupPlayer();
							progressAnimator.setCurrentPlayTime(currentPlayTime);
							needsPrepare = true;
						}
					});
				}
			}
			catch (Exception ex)
			{
				Logger.error("AudioChatView", "play click", ex);
			}
		}
	}

	/**
	 * Downloads the audio with this view as the callback, so the result arrives in onError or
	 * onSuccess.
	 */
	public class DownloadClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			SoundDownloadTask task = new SoundDownloadTask(AudioChatView.this.getContext(), AudioChatView.this.message.getAudioUrl(), AudioChatView.this);
			task.checkStorageAndDownload();
		}
	}

	@Override
	public void onError(String message) {
		// The hosting Activity must be a BaseActivity, or this cast throws ClassCastException.
		DialogHelper.showMessage((BaseActivity) this.getContext(), SessionStore.getText("ERROR"), message);
	}

	@Override
	public void onSuccess()
	{
		// Now that the file exists, the player is rebuilt first so that the duration is read from
		// the file's metadata and rescales both the animator and the label.
		this.setupPlayer();
		this.durationSeconds = this.getDurationSound();
		this.progressAnimator.setDuration(this.durationSeconds * 1000L);
		this.views.durationText.setText(DateUtils.formatClock(this.durationSeconds));
	}
}
