/*
 * Plays one YouTube video full screen. It reads video_id and start_time from the Intent extras,
 * which must be present, and builds the player view itself with custom iframe options. Once the
 * player is ready, it loads the video at that start time and switches to fullscreen. The
 * fullscreen listener places the player's fullscreen view in the container and finishes the
 * activity when fullscreen is exited. The back callback reuses that path by leaving fullscreen
 * when it is active.
 */
package com.valtevel.brasarex.ui.wall;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.base.BaseActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import databinding.ActivityFullScreenBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FullScreenActivity extends BaseActivity {

    private ActivityFullScreenBinding binding;
    private YouTubePlayer player;
    private boolean customViewShown=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFullScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        String videoId = getIntent().getExtras().getString("video_id");
        float startTime = getIntent().getExtras().getFloat("start_time");

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // customViewShown only becomes true in onEnterFullscreen, which follows onReady,
                // so player is set here; leaving fullscreen then finishes the activity through the
                // listener.
                if (customViewShown) {
                    player.toggleFullscreen();
                } else {
                    finish();
                }
            }});

        YouTubePlayerView yt_player = new YouTubePlayerView(this);
        IFramePlayerOptions options = new IFramePlayerOptions.Builder().controls(1).fullscreen(1).build();
        // Automatic initialization is turned off because initialize is called below with these
        // options.
        yt_player.setEnableAutomaticInitialization(false);

        yt_player.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onExitFullscreen() {
                customViewShown = false;
                FullScreenActivity.this.finish();
            }

            @Override
            public void onEnterFullscreen(View view, Function0<Unit> exitAction) {
                customViewShown = true;
                binding.placeholder.setVisibility(View.GONE);
                binding.fullscreenContainer.setVisibility(View.VISIBLE);
                binding.fullscreenContainer.addView(view);
            }
        });

        yt_player.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer p) {
                player = p;
                player.loadVideo(videoId, startTime);
                p.toggleFullscreen();
            }
        }, options);

        // Registering the player view as a lifecycle observer makes it follow this activity's
        // lifecycle.
        getLifecycle().addObserver(yt_player);
    }
}
