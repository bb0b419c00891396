/*
 * Feeds back-gesture events to a coroutine: send pushes into a buffered channel, and a job started
 * at construction passes that channel, as a one-shot flow, to the progress handler. close lets the
 * flow finish after buffered events; cancel ends it with an exception and stops the job.
 */
package e

import androidx.activity.OnBackPressedCallback
import androidx.activity.c_2
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

private class OnBackCallback(
    scope: CoroutineScope,
    private var _enabled: Boolean,
    progress: suspend (Flow<c_2>) -> Unit,
    callback: OnBackPressedCallback
) {
    val channel = Channel<c_2>(Channel.BUFFERED, BufferOverflow.SUSPEND)
    private val job: Job = scope.launch {
        // Checked only once, at launch: if the callback is disabled then, progress never runs and
        // sent events stay unread.
        if (!callback.isEnabled) return@launch
        // Set once the progress flow has been collected to its end
        var collected = false
        progress(channel.consumeAsFlow().onCompletion { collected = true })
        if (!collected) {
            throw IllegalStateException("You must collect the progress flow")
        }
    }

    var isEnabled: Boolean
        get() = _enabled
        set(value) {
            _enabled = value
        }

    fun cancel() {
        channel.cancel(CancellationException("onBack cancelled"))
        job.cancel()
    }

    fun close(): Boolean {
        return channel.close()
    }

    /**
     * Never suspends; the result is a failure when the buffer is full or the channel is closed.
     */
    fun send(event: c_2): ChannelResult<Unit> {
        return channel.trySend(event)
    }
}
