/*
 * A FrameLayout that stacks a thumbnail ImageView over a PlayerView. initialize builds the
 * ExoPlayer and has to come before setMediaItem, which uses the player directly. pause, resume and
 * release do nothing when there is no player. release clears the player, so a later initialize
 * builds a fresh one.
 */
package com.melnenix.core.media.exoplayer.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

/**
 * A full-screen video: its player view with the thumbnail over it until the first frame shows.
 * When the video ends and downloads are allowed, the player listener is told (the viewer then
 * offers the download).
 */
public class MediaContainerFull extends FrameLayout {

    private final PlayerView playerView;
    private final ImageView thumbnail;
    private ExoPlayer player;
    private boolean activeDownload;
    private Runnable playerListener;

    public MediaContainerFull(Context context) {
        super(context);
        playerView = new PlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added second, so the thumbnail draws above the player view until it is hidden.
        addView(thumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getThumbnail() {
        return thumbnail;
    }

    public void initialize() {
        player = new ExoPlayer.Builder(getContext()).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onRenderedFirstFrame() {
                // The first rendered frame hides the thumbnail, and nothing in this class shows it
                // again.
                thumbnail.setVisibility(GONE);
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // Both flags are read when playback ends. Setting activeDownload or the listener
                // after initialize still takes effect.
                if (state == Player.STATE_ENDED && activeDownload && playerListener != null) {
                    playerListener.run();
                }
            }
        });
        playerView.setPlayer(player);
    }

    public void setActiveDownload(boolean activeDownload) {
        this.activeDownload = activeDownload;
    }

    public void setPlayerListener(Runnable playerListener) {
        this.playerListener = playerListener;
    }

    public void setMediaItem(media.MediaItem item) {
        player.setMediaItem(MediaItem.fromUri(item.getUrl()));
        player.prepare();
        // Playback starts by itself as soon as the prepared item is ready.
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    public void release() {
        if (player != null) {
            // Detaching the view first leaves it without a released player. Nulling the field
            // makes later pause, resume and release calls no-ops.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
