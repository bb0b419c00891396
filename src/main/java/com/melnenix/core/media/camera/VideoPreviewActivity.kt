/*
 * Plays the video from the "media_uri" intent extra in an ExoPlayer and reports the user's accept
 * or discard choice to the caller. onCreate builds the player and attaches it to playerView.
 * onStart sets it to play, onStop pauses it and onDestroy releases it, so it must exist before
 * onStart runs. Accept returns RESULT_OK with the URI string under "accepted_media_uri", and
 * discard deletes the item and returns RESULT_CANCELED.
 */
package com.melnenix.core.media.camera

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.lacasadelascarcasas.casebook.R
import databinding.ActivityVideoPreviewBinding

class VideoPreviewActivity : AppCompatActivity() {

    private var mediaUri: Uri? = null
    private lateinit var player: ExoPlayer
    private lateinit var binding: ActivityVideoPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = ActivityVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.container)

        // The insets listener is set on the view with id main, found by lookup rather than through
        // the binding. That view gets padding equal to the system bars, as applyWindowInsets
        // shows.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { view, insets ->
            applyWindowInsets(view, insets)
        }

        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player

        mediaUri =
        @Suppress("DEPRECATION")
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra("media_uri", Uri::class.java)
            else
                intent.getParcelableExtra("media_uri")

        // With no URI the player gets no media item and is never prepared, so nothing plays, but
        // both buttons still work.
        mediaUri?.let { uri ->
            val mediaItem = MediaItem.fromUri(uri)
            player.setMediaItem(mediaItem)
            player.prepare()
        }

        binding.acceptButton.setOnClickListener {
            acceptMedia(it)
        }

        binding.discardButton.setOnClickListener {
            discardMedia(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // playWhenReady starts playback as soon as the prepared item is ready. It also resumes
        // playback each time the activity returns after onStop paused it.
        player.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    private fun acceptMedia(view: View) {
        val intent = Intent().apply {
            putExtra("accepted_media_uri", mediaUri.toString())
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun discardMedia(view: View) {
        mediaUri?.let { uri ->
            contentResolver.delete(uri, null, null)
        }
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }
}
