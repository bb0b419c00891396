// Stand-in for the android-youtube-player "custom-ui" add-on's player controls (served outside
// Maven Central only): an overlay on the player whose tap toggles play and pause, with a
// full-screen button that calls the listener the app sets.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class DefaultPlayerUiController {

    private final FrameLayout rootView;
    private final ImageView fullscreenButton;
    private boolean playing;

    public DefaultPlayerUiController(View youTubePlayerView, YouTubePlayer youTubePlayer) {
        rootView = new FrameLayout(youTubePlayerView.getContext());
        // Here a tap anywhere on the overlay plays or pauses; the library's controller has its own
        // play button, seek bar and menu, which this stub lacks.
        rootView.setOnClickListener(v -> {
            if (playing) youTubePlayer.pause();
            else youTubePlayer.play();
        });
        youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
                playing = state == PlayerConstants.PlayerState.PLAYING;
            }
        });
        fullscreenButton = new ImageView(youTubePlayerView.getContext());
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        rootView.addView(fullscreenButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public View getRootView() {
        return rootView;
    }

    public DefaultPlayerUiController setFullscreenButtonClickListener(View.OnClickListener listener) {
        fullscreenButton.setOnClickListener(listener);
        return this;
    }
}
