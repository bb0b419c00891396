/*
 * Shows a Compose navigation destination in a transparent, edge-to-edge activity drawn over the
 * screen that launched it. Callers first build the launch intent with createIntent or newIntent.
 * That call stores the destination, the calling activity (when it is a VisibilityListener) or a
 * bitmap captured from it, in companion fields. onCreate then takes these: it tells the host true
 * and drops it, moves the bitmap into the instance, and renders the background under a transparent
 * Scaffold. Back finishes the activity, while a popup finishes it with a string result.
 */
package com.melnenix.core.presentation.composeEntry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import callbacks.VisibilityListener
import common.captureBitmap
import common.findActivity
import navigation.NavigationDestination
import navigation.NavigationApi
import org.koin.android.ext.android.inject
import com.lacasadelascarcasas.casebook.R
import app.environments.state.Scaffold
import app.environments.state.rememberScaffoldState
import app.theme.BrasarexTheme
import theme.overlay

internal class TransparentComposeEntryActivity : ComponentActivity() {

    /**
     * Resolved lazily from Koin, so the first lookup happens inside setContent, not at
     * construction.
     */
    private val viewModel: NavigationApi by inject()

    /**
     * Instance copy of the snapshot, so a later createIntent clearing pendingBitmap does not
     * change this screen.
     */
    private var backgroundBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls clear their companion values, so a recreated instance finds no bitmap and
        // uses the fallback background.
        releaseHost()
        consumePendingBitmap()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()

        // The destination is never cleared and survives recreation. Without a prior createIntent
        // or storeDestination, no content is set and the activity stays open.
        val destination = destination ?: return
        setContent {
            BrasarexTheme {
                BackgroundImage()
                // The transparent container lets BackgroundImage, drawn first, show through
                // beneath the navigation content.
                Scaffold(
                    state = rememberScaffoldState(
                        containerColor = Color.Transparent,
                    ),
                ) { scaffoldState ->
                    viewModel.Navigation(
                        navTo = destination,
                        onBack = { finish() },
                        onPopup = { setResultAndFinish(it) },
                        scaffoldState = scaffoldState,
                    )
                }
            }
        }
    }

    private fun releaseHost() {
        // The host is told true, then released, so the companion stops holding the calling
        // activity.
        pendingHost?.onVisibilityChanged(true)
        pendingHost = null
    }

    private fun consumePendingBitmap() {
        backgroundBitmap = pendingBitmap
        pendingBitmap = null
    }

    private fun setResultAndFinish(it: String) {
        // Callers read the result under the "string_result" key.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("string_result", it) })
        finish()
    }

    @Composable
    private fun BackgroundImage() {
        // Blurred snapshot of the calling screen, or a tinted fallback drawable before Android 12
        backgroundBitmap?.let {
            Image(
                modifier = Modifier
                    .fillMaxSize()
                    .blur(16.dp),
                painter = BitmapPainter(image = it.asImageBitmap()),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        } ?: run {
            // From S upward, with no bitmap nothing is drawn here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                Image(
                    painter = painterResource(R.drawable.background_compose_entry_dialog),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(overlay()),
                    alpha = 0.92f,
                )
            }
        }
    }

    companion object {
        /**
         * These are static fields shared by createIntent and onCreate, so only one pending launch
         * is held. A second createIntent before the first activity starts overwrites it.
         */
        private var destination: NavigationDestination? = null
        private var pendingHost: VisibilityListener? = null
        private var pendingBitmap: Bitmap? = null

        fun createIntent(context: Context, destination: NavigationDestination): Intent {
            storeDestination(destination)
            // Clears the previous launch's values so none carry over into this one.
            pendingHost = null
            pendingBitmap = null
            // If no activity is found, both values stay null and the background falls back.
            findActivity(context)?.let { host ->
                when (host) {
                    is VisibilityListener -> {
                        // A listener host gets no snapshot, so pendingBitmap stays null.
                        pendingHost = host
                    }
                    else -> {
                        pendingBitmap = captureBitmap(host)
                    }
                }
            }
            return Intent(context, TransparentComposeEntryActivity::class.java)
        }

        fun newIntent(context: Context, destination: NavigationDestination): Intent =
            createIntent(context, destination)

        /**
         * Stores the destination to be opened inside the transparent activity.
         */
        fun storeDestination(destination: NavigationDestination) {
            TransparentComposeEntryActivity.destination = destination
        }
    }
}
