package com.melnenix.core.media.audioplayer.data.source.local

import dao.AudioTrackDao
import entity.AudioTrackEntity
import com.melnenix.core.media.audioplayer.domain.model.AudioTrack
import org.koin.core.annotation.Single
import com.melnenix.core.media.audioplayer.domain.source.AudioTrackLocalSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [AudioTrackLocalSource] implementation that persists [AudioTrack] entities in a Room database.
 *
 * This class acts as the source of truth for locally stored audio track information, including
 * playback progress, metadata, download status, and playback position. It uses [AudioTrackDao] to
 * perform database operations and maps between Room entities and domain models via [AudioTrack.toDataModel]/[AudioTrackEntity.toUiModel].
 *
 * ### Responsibilities:
 * - Fetch a single or multiple [AudioTrack]s by URL(s), reactively observable.
 * - Save or update tracks in the database.
 * - Update individual track metadata.
 * - Update the stored URI and download state of a track.
 *
 * @property audioTrackDao The [AudioTrackDao] used for all database I/O operations.
 * @see AudioTrackLocalSource
 * @see AudioTrackDao
 */
@Single
internal class AudioTrackLocalSourceRoom(
  private val audioTrackDao: AudioTrackDao,
) : AudioTrackLocalSource {
  /**
   * Null when no row exists for url.
   */
  override suspend fun getAudioTrack(url: String): AudioTrack? = audioTrackDao.getAudioTrack(url)?.toUiModel()

  /**
   * Each list the DAO emits is converted as a whole. An empty list maps to an empty list.
   */
  override fun getAudioTracks(urls: List<String>): Flow<List<AudioTrack>> = EntityFlow(audioTrackDao.getAudioTracks(urls))

  override suspend fun saveAudioTrack(audio: List<AudioTrack>) {
    val audioEntities =
      audio.map {
        // This costs one lookup per element before the single write. For a url already stored,
        // only title, description and imageUrl come from the input. For example, a stored
        // currentTime of 120 stays 120 even if the input says 0.
        val oldAudioTrack = getAudioTrack(it.url)
        val audioTrackWithPlaybackProgress =
          oldAudioTrack?.copy(
            title = it.title,
            description = it.description,
            imageUrl = it.imageUrl,
          ) ?: it
        // New urls are saved exactly as given, progress fields included.
        audioTrackWithPlaybackProgress.toDataModel()
      }
    audioTrackDao.upsertAll(audioEntities)
  }

  override suspend fun updateAudioTrack(audio: AudioTrack) {
    // The whole entity is written, including the progress and download fields taken from audio.
    audioTrackDao.upsert(audio.toDataModel())
  }

  override suspend fun updateTrackUri(audio: AudioTrack) {
    // Only url, uri and stored are passed. Playback fields of audio are not sent.
    audioTrackDao.updateUriAndStored(
      url = audio.url,
      uri = audio.uri,
      stored = audio.stored,
    )
  }

  class EntityFlow(
    private val upstream: Flow<List<AudioTrackEntity>>,
  ) : Flow<List<AudioTrack>> {
    /**
     * Each list is converted inline during the upstream emission. Nothing is buffered, and order
     * is preserved.
     */
    override suspend fun collect(collector: FlowCollector<List<AudioTrack>>) {
      upstream.collect(EntityFlowCollector(collector))
    }

    private class EntityFlowCollector(
      private val downstream: FlowCollector<List<AudioTrack>>,
    ) : FlowCollector<List<AudioTrackEntity>> {
      override suspend fun emit(value: List<AudioTrackEntity>) {
        downstream.emit(value.map { it.toUiModel() })
      }
    }
  }
}
