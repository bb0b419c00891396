/*
 * Runs a full-screen CameraX capture screen. onCreate asks for the process camera provider, and
 * once it arrives bindCamera posts bindUseCases, which builds preview, photo and video use cases
 * for the current lens and aspect ratio and binds them to this activity's lifecycle. The capture
 * button takes a photo or starts and stops a recording depending on photoMode, and each saved file
 * opens in a preview activity through mediaPreviewLauncher. When the preview reports an accepted
 * URI, it is returned as media_uri and the activity finishes. imageCapture, videoCapture and
 * recording are shared by the binding code, click handlers, recording callbacks and orientation
 * listener.
 */
package com.melnenix.core.media.camera

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.image2.OrientationRangeProvider
import com.lacasadelascarcasas.casebook.R
import cameraui.hide
import cameraui.show
import databinding.CameraBinding
import logging.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException

/** Activity that captures photos and videos with CameraX */
class CameraActivity : AppCompatActivity() {

    private val binding by lazy {
        CameraBinding.inflate(layoutInflater)
    }

    /**
     * true sends capture clicks to takePhoto and false sends them to toggleVideoRecording; only
     * the tab handlers change it.
     */
    private var photoMode = true

    /**
     * Read when the use cases are rebuilt and when a photo is taken, to mirror front-camera shots.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * One ratio is shared by the preview, the photo resolution selector and the recorder, so saved
     * media match what the preview frames.
     */
    private var aspectRatio = AspectRatio.RATIO_16_9

    /**
     * Assigned only inside the provider future's listener; bindUseCases relies on it being set.
     */
    private lateinit var cameraProvider: ProcessCameraProvider
    private lateinit var cameraSelector: CameraSelector

    /**
     * videoCapture and imageCapture are replaced on every bindUseCases call; recording is non-null
     * only between starting a recording and stopping it or its failing.
     */
    private lateinit var videoCapture: VideoCapture<Recorder>
    private var recording: Recording? = null
    private lateinit var imageCapture: ImageCapture

    private var camera: Camera? = null

    /**
     * Posts the recording ticker on the main thread, where the timer view may be updated.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var orientationListener: OrientationEventListener? = null

    private lateinit var mediaPreviewLauncher: ActivityResultLauncher<Intent>

    /**
     * Recomputes the shown time from the chronometer base each second and reposts itself until
     * stopRecordingTimer removes it. For example, 3,725,000 ms elapsed gives 3725 s, so seconds 5,
     * minutes 62 % 60 = 2 and hours 1, shown as 01:02:05.
     */
    private val recordingTicker = object : Runnable {
        override fun run() {
            val elapsed = SystemClock.elapsedRealtime() - binding.recordingTimer.base
            val totalSeconds = elapsed / 1000
            val seconds = (totalSeconds % 60).toInt()
            val minutes = ((elapsed / (1000 * 60)) % 60).toInt()
            val hours = ((elapsed / (1000 * 60 * 60)) % 24).toInt()

            // Hours appear only from one hour on, so 125 s shows as 02:05; hours wrap at 24.
            binding.recordingTimer.text = if (hours > 0) {
                String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            }
            mainHandler.postDelayed(this, 1000)
        }
    }

    private fun startRecordingTimer() {
        binding.recordingTimer.show()
        // Resetting the base to now makes the first tick read 00:00, and post runs that tick at
        // once rather than after a second.
        binding.recordingTimer.base = SystemClock.elapsedRealtime()
        binding.recordingTimer.start()
        mainHandler.post(recordingTicker)
    }

    private fun stopRecordingTimer() {
        binding.recordingTimer.hide()
        binding.recordingTimer.stop()
        mainHandler.removeCallbacks(recordingTicker)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.root)
        // Pads the container by the system bar insets so controls stay clear of them under
        // edge-to-edge, and passes the insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.cameraContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Missing extras and a missing show_videos key both count as false, which leaves the
        // photo/video selector as the layout defines it.
        val showVideos = intent.extras
            ?.getBoolean("show_videos")
            ?: false

        if (showVideos) {
            binding.modeSelector.visibility = View.VISIBLE
        }

        // Registered in onCreate so it exists before the activity starts. On RESULT_OK with
        // accepted_media_uri, the URI is forwarded as media_uri and the activity closes. Any other
        // result marks the outcome cancelled but keeps the camera open for another try.
        mediaPreviewLauncher = registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val acceptedUri = result.data?.getStringExtra("accepted_media_uri")
                if (acceptedUri != null) {
                    setResult(RESULT_OK, Intent().apply { putExtra("media_uri", acceptedUri) })
                    finish()
                }
            } else {
                setResult(RESULT_CANCELED)
            }
        }

        // The provider arrives asynchronously, so capture clicks may come before any use case
        // exists; the capture handler guards against that.
        bindCameraProvider()

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.switchCameraButton.setOnClickListener {
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                CameraSelector.LENS_FACING_BACK
            } else {
                CameraSelector.LENS_FACING_FRONT
            }

            // Switching lens rebuilds and rebinds all use cases, because the selector is fixed
            // when they are bound.
            bindCamera()
        }

        bindVideoModeTab()
        bindPhotoModeTab()

        binding.captureButton.setOnClickListener {
            // bindUseCases assigns videoCapture just before imageCapture, so an initialized
            // imageCapture means both use cases exist.
            if (!::imageCapture.isInitialized) return@setOnClickListener
            if (photoMode) {
                takePhoto()
            } else {
                toggleVideoRecording()
            }
        }
    }

    /**
     * Changing tabs alters only photoMode and the tab and shutter visuals; preview, photo and
     * video stay bound together either way.
     */
    private fun bindVideoModeTab() {
        binding.videoTab.setOnClickListener {
            photoMode = false

            if (photoMode) {
                binding.captureButton.setImageResource(R.drawable.photo_shutter)
            } else {
                binding.captureButton.setImageResource(R.drawable.video_shutter)
            }

            binding.videoTab.setBackgroundResource(R.drawable.selected_tab)
            binding.videoTab.setTextColor(ContextCompat.getColor(this, R.color.selected_text))

            binding.photoTab.setBackgroundResource(android.R.color.transparent)
            binding.photoTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_text))
        }
    }

    private fun bindPhotoModeTab() {
        binding.photoTab.setOnClickListener {
            photoMode = true

            if (photoMode) {
                binding.captureButton.setImageResource(R.drawable.photo_shutter)
            } else {
                binding.captureButton.setImageResource(R.drawable.video_shutter)
            }

            binding.photoTab.setBackgroundResource(R.drawable.selected_tab)
            binding.photoTab.setTextColor(ContextCompat.getColor(this, R.color.selected_text))

            binding.videoTab.setBackgroundResource(android.R.color.transparent)
            binding.videoTab.setTextColor(ContextCompat.getColor(this, R.color.unselected_text))
        }
    }

    private fun bindCameraProvider() {
        // The listener runs on the main executor, so bindCamera and the view work it leads to
        // happen on the UI thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // Add a listener to the cameraProviderFuture
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            bindCamera()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        // This folder is written to directly only on API 28 and below; newer versions save through
        // MediaStore under Pictures/Images instead.
        val photoDirectory =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Images")
        if (!photoDirectory.exists()) {
            photoDirectory.mkdir()
        }

        val timestamp: String = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault(),
        ).format(System.currentTimeMillis())

        val name = "$timestamp.jpg"

        // Content values describing the saved photo
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from API 29, which is what SDK_INT > P selects.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Images")
            }
        }

        // Front-camera photos are flagged as horizontally reversed so the saved image is flipped;
        // back-camera photos are left as captured.
        val metadata = ImageCapture.Metadata().apply {
            // Invert the front camera photo by flipping it
            isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        }

        // API 29 and up insert a new MediaStore row from contentValues; older versions write a
        // plain file named after the timestamp into photoDirectory.
        val outputOptions =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                ImageCapture.OutputFileOptions.Builder(
                    contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues,
                ).setMetadata(metadata)
                    .build()
            } else {
                val photoFile = File(photoDirectory, name)
                ImageCapture.OutputFileOptions.Builder(photoFile)
                    .setMetadata(metadata)
                    .build()
            }

        // Set up Photo Capture Listener, which is
        // triggered right after photo has been taken
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // A failed photo ends the whole screen with RESULT_CANCELED instead of letting the
                // user retry.
                override fun onError(exc: ImageCaptureException) {
                    Logger.log("CameraActivity", "Photo Capture Failed: ${exc.message}")
                    setResult(RESULT_CANCELED)
                    finish()
                }

                // The saved URI goes to PhotoPreviewActivity, and the mediaPreviewLauncher
                // callback registered in onCreate decides what happens next.
                override fun onImageSaved(photoOutputResults: ImageCapture.OutputFileResults) {
                    val savedUri = photoOutputResults.savedUri
                    Logger.log("CameraActivity", "Photo Capture Succeeded: $savedUri")

                    val previewIntent = Intent(this@CameraActivity, PhotoPreviewActivity::class.java).apply {
                        putExtra("media_uri", savedUri)
                    }
                    mediaPreviewLauncher.launch(previewIntent)
                }
            },
        )
    }

    /**
     * The button stays disabled until the recording callback sees Start or Finalize. With an
     * active recording, this call stops it, halts the timer and clears recording; otherwise it
     * starts the timer and a new recording.
     */
    private fun toggleVideoRecording() {
        binding.captureButton.isEnabled = false
        val currentRecording = recording
        if (currentRecording != null) {
            currentRecording.stop()
            stopRecordingTimer()
            recording = null
            return
        }

        startRecordingTimer()

        val timestamp: String = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault(),
        ).format(System.currentTimeMillis())

        // Videos are named like photos but with .mp4 and, on API 29 and up, placed in the Movies
        // folder.
        val name = "$timestamp.mp4"

        // Content values describing the saved video
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }
        }

        // Unlike photos, videos go through MediaStore on every API level.
        val mediaStoreOutputOptions = MediaStoreOutputOptions
            .Builder(contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            .setContentValues(contentValues)
            .build()

        recording = startVideoRecording(mediaStoreOutputOptions)
    }

    /**
     * Prepares a recording to the given MediaStore output and starts it, with events delivered on
     * the main thread.
     */
    private fun startVideoRecording(mediaStoreOutputOptions: MediaStoreOutputOptions): Recording {
        val pendingRecording = videoCapture.output
            .prepareRecording(this, mediaStoreOutputOptions)

        // Audio is added only when RECORD_AUDIO is already granted; otherwise the video is
        // recorded silently, and no permission is requested here.
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            pendingRecording.withAudioEnabled()
        }

        return pendingRecording.start(ContextCompat.getMainExecutor(this)) { videoRecordEvent ->
            if (videoRecordEvent is VideoRecordEvent.Start) {
                binding.captureButton.apply {
                    setImageResource(R.drawable.video_shutter_stop)
                    isEnabled = true
                }
            } else if (videoRecordEvent is VideoRecordEvent.Finalize) {
                // A successful finalize opens VideoPreviewActivity with the recorded file's URI.
                if (!videoRecordEvent.hasError()) {
                    val savedUri = videoRecordEvent.outputResults.outputUri
                    Logger.log("CameraActivity", "Video Capture Succeeded: $savedUri")

                    val previewIntent = Intent(this, VideoPreviewActivity::class.java).apply {
                        putExtra("media_uri", savedUri)
                    }
                    mediaPreviewLauncher.launch(previewIntent)
                } else {
                    // Clearing recording here means a later capture click starts a fresh recording
                    // instead of trying to stop this failed one.
                    recording?.close()
                    recording = null
                    stopRecordingTimer()
                    Logger.log("CameraActivity", videoRecordEvent.error.toString())
                }
                // Whether finalize succeeded or failed, the shutter returns to its record icon and
                // accepts clicks again.
                binding.captureButton.apply {
                    setImageResource(R.drawable.video_shutter)
                    isEnabled = true
                }
            }
        }
    }

    /**
     * A recording is ended when the activity pauses; going through toggleVideoRecording also stops
     * the timer and clears recording.
     */
    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
        recording?.let {
            it.stop()
            toggleVideoRecording()
        }
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }

    /**
     * Posting to previewView defers binding until the view is attached, so its display and
     * rotation can be read.
     */
    private fun bindCamera() {
        binding.previewView.post { bindUseCases() }
    }

    private fun bindUseCases() {
        val rotation = binding.previewView.display?.rotation ?: Surface.ROTATION_0

        // FALLBACK_RULE_AUTO lets CameraX pick another ratio when the camera cannot supply
        // aspectRatio.
        val resolutionSelector = ResolutionSelector.Builder()
            .setAspectRatioStrategy(
                AspectRatioStrategy(
                    aspectRatio,
                    AspectRatioStrategy.FALLBACK_RULE_AUTO,
                ),
            )
            .build()

        val preview: Preview = Preview.Builder()
            .setResolutionSelector(resolutionSelector)
            .setTargetRotation(rotation)
            .build()

        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // Video aims for HD; when HD is unsupported, the fallback picks a quality near SD, trying
        // higher than SD before lower.
        val recorder = Recorder.Builder()
            .setQualitySelector(
                QualitySelector.from(
                    Quality.HD,
                    FallbackStrategy.higherQualityOrLowerThan(Quality.SD),
                ),
            )
            .setAspectRatio(aspectRatio)
            .build()

        videoCapture = VideoCapture.withOutput(recorder).apply {
            targetRotation = rotation
        }

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setResolutionSelector(resolutionSelector)
            .setTargetRotation(rotation)
            .build()

        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        // The old listener is disabled before a new one is created, so repeated rebinds leave just
        // one active.
        orientationListener?.disable()
        orientationListener = CameraOrientationListener(this).also { it.enable() }

        // Unbind the use cases before rebinding them
        try {
            // Unbinding first lets the freshly built use cases replace the previous set on the
            // same lifecycle.
            cameraProvider.unbindAll()

            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, videoCapture,
            )
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Logger.logError(throwable = exception)
        }
    }

    /**
     * Inner so it can update the activity's current capture use cases. The first matching range
     * wins, checked in the order 270, 180, 90, and anything unmatched counts as ROTATION_0.
     */
    private inner class CameraOrientationListener(
        context: Context,
    ) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            val rotation = when (orientation) {
                in OrientationRangeProvider.range270() -> Surface.ROTATION_270

                in OrientationRangeProvider.range180() -> Surface.ROTATION_180

                in OrientationRangeProvider.range90() -> Surface.ROTATION_90

                else -> Surface.ROTATION_0
            }

            // Only saved photos and videos follow the device; the preview keeps the rotation it
            // was bound with.
            imageCapture.targetRotation = rotation
            videoCapture.targetRotation = rotation
        }
    }
}
