package com.melnenix.core.media.audioplayer.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnenix.core.media.audioplayer.data.source.list.AudioTrackListSourceMemory
import com.melnenix.core.media.audioplayer.data.source.local.AudioTrackDatabase
import com.melnenix.core.media.audioplayer.data.source.local.AudioTrackLocalSourceRoom
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import com.melnenix.core.media.audioplayer.domain.model.TrackPosition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valtevel.brasarex.AppTestRunner

/** The audio player's tracks: stored progress survives a reload of the list, and the playlist moves. */
@RunWith(AppTestRunner::class)
class AudioPlayerTracksTest {
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), AudioTrackDatabase::class.java
    ).allowMainThreadQueries().build()

    @After
    fun close() = database.close()

    @Test
    fun reloadingAListKeepsTheStoredProgressAndTakesTheNewTexts() = runBlocking {
        val source = AudioTrackLocalSourceRoom(database.getAudioTrackDao())
        source.saveAudioTrack(listOf(AudioTrack(url = "https://h/a.mp3", title = "Old", totalDuration = 60_000)))
        source.updateAudioTrack(source.getAudioTrack("https://h/a.mp3")!!.copy(currentPlaybackTime = 30_000))

        source.saveAudioTrack(listOf(AudioTrack(url = "https://h/a.mp3", title = "New")))

        val stored = source.getAudioTracks(listOf("https://h/a.mp3")).first().single()
        assertEquals("New", stored.title)
        assertEquals(30_000L, stored.currentPlaybackTime)
        assertEquals(60_000L, stored.totalDuration)
    }

    @Test
    fun nextStopsAtTheEndUnlessLoopingAndReversingFlipsThePosition() = runBlocking {
        val playlist = AudioTrackListSourceMemory()
        val urls = listOf("a", "b", "c")
        playlist.setUrls(urls)
        playlist.updateTracks(urls.map { AudioTrack(url = it) })
        playlist.initTrack("b")
        assertEquals("b", playlist.selectTrack.first()?.url)

        playlist.next(false)
        playlist.next(false)
        assertEquals("c", playlist.selectTrack.first()?.url)
        assertEquals(TrackPosition.LAST, playlist.trackPosition.value)

        playlist.setLooping(true)
        playlist.next(false)
        assertEquals("a", playlist.selectTrack.first()?.url)

        // Reversed, the first track of the list is shown last.
        playlist.setReverse(true)
        assertEquals("a", playlist.selectTrack.first()?.url)
        assertEquals(TrackPosition.LAST, playlist.trackPosition.value)
    }
}
