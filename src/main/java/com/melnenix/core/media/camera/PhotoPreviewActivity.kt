/*
 * Shows one captured item from the "media_uri" intent extra in one of two image views, then
 * reports the user's choice to the caller. onCreate reads the extra, picks the view with
 * ImageUtils.isPortraitOriented and wires both buttons. Accept returns RESULT_OK with the URI as a
 * string under "accepted_media_uri". Discard deletes the item through the content resolver and
 * returns RESULT_CANCELED.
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
import com.bumptech.glide.Glide
import app.image2.ImageUtils
import databinding.ActivityPhotoPreviewBinding

class PhotoPreviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhotoPreviewBinding
    private var mediaUri: Uri? = null
    private var isImage = false
    private var isPhoto = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = ActivityPhotoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.main)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { view, insets ->
            applyWindowInsets(view, insets)
        }

        // From API 33 the typed getParcelableExtra is used, and older levels fall back to the
        // deprecated untyped overload. Either one yields null when the extra is missing.
        mediaUri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("media_uri", Uri::class.java)
        else
            @Suppress("DEPRECATION") intent.getParcelableExtra("media_uri")

        isPhoto = intent.getBooleanExtra("is_photo", true)

        // A true result shows portraitPreviewImage and a false one shows previewImage. Each path
        // hides the other view, so only one is visible at a time.
        isImage = ImageUtils.isPortraitOriented(this, mediaUri)
        if (isImage) {
            showImage()
        } else {
            showVideo()
        }

        binding.acceptButton.setOnClickListener { acceptMedia(it) }
        binding.discardButton.setOnClickListener { discardMedia(it) }
    }

    private fun showVideo() {
        binding.portraitPreviewImage.setVisibility(View.GONE)
        binding.previewImage.setVisibility(View.VISIBLE)
        Glide.with(this).load(mediaUri).into(binding.previewImage)
    }

    private fun showImage() {
        binding.portraitPreviewImage.setVisibility(View.VISIBLE)
        binding.previewImage.setVisibility(View.GONE)
        Glide.with(this).load(mediaUri).into(binding.portraitPreviewImage)
    }

    private fun acceptMedia(view: View) {
        val intent = Intent().apply {
            putExtra("accepted_media_uri", mediaUri.toString())
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun discardMedia(view: View) {
        // The deletion runs before the result is set. With a null URI nothing is deleted, and the
        // caller still gets RESULT_CANCELED.
        mediaUri?.let { uri ->
            contentResolver.delete(uri, null, null)
        }
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * Pads the root by the system bar insets, since enableEdgeToEdge lets content draw behind
         * the bars. The insets are returned unconsumed, so child views still receive them.
         */
        private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }
}
