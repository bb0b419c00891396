package com.melnenix.core.metrics.wall.domain

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * H2: with the company's visualisations experiment on, the posts the user sees on the home wall
 * are kept under the wall's group and sent to the server when the app comes back from the
 * background (the session's refresh), once.
 */
@RunWith(AppTestRunner::class)
class WallMetricsTest {
    @Test
    fun postsSeenOnTheHomeWallReachTheServerOnce() = Started.server().use { server ->
        server.store.`object`("server_experiments").getAsJsonObject("com.lacasadelascarcasas.casebook")
            .getAsJsonObject("android").addProperty("visualizations", 1)
        val main = Started.mainScreen()
        WallSteps.card(main, "Quarterly meeting on Friday")
        main.findViewById<RecyclerView>(R.id.RecView).scrollBy(0, 1)

        // (the post's sighting is stored off the main thread: a return before it sends nothing yet)
        Started.waitUntil { backFromTheBackground(); server.store.all("wall_visualizations").size() > 0 }
        backFromTheBackground()

        val sent = server.store.all("wall_visualizations").map { it.asJsonObject }
        assertEquals(sent.toString(), listOf("900"), sent.map { it.get("post_id").asString })
        assertEquals(100, sent.single().get("group").asInt)
        assertEquals(1, sent.single().get("type").asInt)
    }

    private fun backFromTheBackground() {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        repeat(50) { Started.idle(); Thread.sleep(30) }
    }
}
