package com.melnenix.core.metrics.wall.domain

import com.melnenix.core.config.domain.ConfigJavaHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import metrics.SendIxbeNo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import usecases.SetGroupTimestamp
import wallmetric.WallMetric
import wallmetricusecase.AddWallMetric

/** H2: posts seen on the wall are stored under the current group and sent to the server once. */
@RunWith(AppTestRunner::class)
class WallMetricsTest {
    @Test
    fun visualisationsCarryTheirGroupAndAreSentOnce() = Started.server().use { server -> runBlocking(Dispatchers.IO) {
        get<SetGroupTimestamp>(SetGroupTimestamp::class.java)(4, 1_000L)
        get<SetGroupTimestamp>(SetGroupTimestamp::class.java)(5, 2_000L)
        val add = get<AddWallMetric>(AddWallMetric::class.java)
        add(WallMetric(postId = 71, type = 1, eventId = null, idEventDate = null))
        add(WallMetric(postId = 72, type = 3, eventId = 9, idEventDate = 12))

        val send = get<SendIxbeNo>(SendIxbeNo::class.java)
        send(false)
        send(false)

        val sent = server.store.all("wall_visualizations").map { it.asJsonObject }
        assertEquals(listOf(71, 72), sent.map { it.get("post_id").asInt }.sorted())
        assertEquals(setOf(5), sent.map { it.get("group").asInt }.toSet())
        assertEquals(setOf(2_000L), sent.map { it.get("timestamp").asLong }.toSet())
        assertEquals(9, sent.first { it.get("post_id").asInt == 72 }.get("event_id").asInt)
    } }
}
