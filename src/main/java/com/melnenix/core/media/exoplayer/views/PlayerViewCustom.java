package com.melnenix.core.media.exoplayer.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

/**
 * The feed's player view: its controller's fullscreen button runs the given click listener, its
 * volume is switched on or off, and it takes the height that keeps the video's aspect ratio.
 */
public class PlayerViewCustom extends PlayerView {

    public enum VolumeState { ON, OFF }

    private VolumeState volumeState = VolumeState.OFF;

    public PlayerViewCustom(Context context) {
        super(context);
    }

    public void setControllerClickListener(View.OnClickListener listener, boolean fullscreen) {
        setFullscreenButtonState(fullscreen);
        setFullscreenButtonClickListener(isFullScreen -> listener.onClick(this));
    }

    public VolumeState getVolumeState() {
        return volumeState;
    }

    public void setVolumeControl(VolumeState state) {
        volumeState = state;
        Player player = getPlayer();
        if (player != null) {
            player.setVolume(state == VolumeState.ON ? 1f : 0f);
        }
    }

    /** A size below zero is a layout size (MATCH_PARENT); a video size keeps its aspect ratio across the width. */
    public void setPlayerSize(int width, int height) {
        if (width > 0 && height > 0) {
            height = getResources().getDisplayMetrics().widthPixels * height / width;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void pause() {
        if (getPlayer() != null) {
            getPlayer().pause();
        }
    }

    public void resume() {
        if (getPlayer() != null) {
            getPlayer().play();
        }
    }
}
