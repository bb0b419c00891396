/*
 * Hosts a Compose navigation screen and can return a string result to whoever launched it. A
 * companion intent builder first stores the destination, and onCreate later reads it and hands it
 * to NavigationApi. The screen either finishes plainly or finishes with a string, which
 * handleResult unpacks on the caller's side. Visibility callbacks toggle a blur over the scaffold,
 * and each resume clears it.
 */
package com.melnenix.core.presentation.composeEntry

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import callbacks.StringResultCallback
import callbacks.VisibilityListener
import navigation.NavigationDestination
import kotlinx.coroutines.delay
import navigation.NavigationApi
import org.koin.android.ext.android.inject
import app.environments.state.Scaffold
import app.theme.BrasarexTheme
import app.theme.Dimens

class ComposeEntryActivity : ComponentActivity(), VisibilityListener {
    private val navigationApi: NavigationApi by inject()
    /**
     * Backs progressVisible as Compose state, so each write restarts the LaunchedEffect keyed on
     * it and recomposes the Scaffold modifier.
     */
    private val visibleState = mutableStateOf(false)
    private val progressVisible
        get() = visibleState.value

    /**
     * Uses the same "string_result" key that handleResult reads, so the launcher receives
     * RESULT_OK with this string.
     */
    private fun onStringResult(string: String) {
        setResult(RESULT_OK, Intent().apply { putExtra("string_result", string) })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()
        // If no intent builder has run in this process, destination is null and the activity shows
        // no content.
        destination?.let {
            setContent {
                BrasarexTheme {
                    // Starts at the Dimens progress size and is then overwritten step by step by
                    // the loop below.
                    var progress by remember { mutableStateOf(Dimens.getProgressSize().dp) }
                    // Steps the blur radius by 1 dp every 10 ms, up while visible and down otherwise
                    LaunchedEffect(progressVisible) {
                        if (!progressVisible) {
                            // Counting from 16 down to 0 is 17 steps, so the ramp takes at least
                            // 170 ms.
                            for (x in 16 downTo 0) {
                                delay(10)
                                progress = x.dp
                            }
                        } else {
                            for (x in 0..16) {
                                delay(10)
                                progress = x.dp
                            }
                        }
                    }
                    // Blur applies only while progressVisible is true; otherwise the plain
                    // Modifier is used, whatever progress holds.
                    Scaffold(Modifier.then(if (progressVisible) Modifier.blur(progress) else Modifier)
                    ) { state ->
                        navigationApi.Navigation(
                            it,
                            { finish() },
                            ::onStringResult,
                            state
                        )
                    }
                }
            }
        }
    }

    companion object {
        // Read by the next instance started from one of the intents built below
        private var destination: NavigationDestination? = null

        private fun setDestination(destination: NavigationDestination) {
            this.destination = destination
        }

        fun createIntent(context: Context, destination: NavigationDestination): Intent {
            setDestination(destination)
            return Intent(context, ComposeEntryActivity::class.java)
        }

        fun newIntent(context: Context, destination: NavigationDestination): Intent =
            createIntent(context, destination)

        /**
         * Like createIntent, but the intent carries ACTION_MAIN and an empty Uri as its data.
         */
        fun createMainIntent(context: Context, destination: NavigationDestination): Intent {
            setDestination(destination)
            return Intent(Intent.ACTION_MAIN, Uri.EMPTY, context, ComposeEntryActivity::class.java)
        }

        /**
         * Calls stringResult only for RESULT_OK with a non-null string_result extra; cancelled
         * results and missing extras are ignored.
         */
        fun handleResult(result: ActivityResult, stringResult: StringResultCallback) {
            if (result.resultCode == RESULT_OK) {
                result.data?.getStringExtra("string_result")?.let { stringResult(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the blur each time the activity returns to the foreground.
        setProgressVisible(false)
    }

    override fun onVisibilityChanged(value: Boolean) = setProgressVisible(value)
    private fun setProgressVisible(value: Boolean) {
        visibleState.value = value
    }
}
