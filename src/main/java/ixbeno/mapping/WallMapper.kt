/*
 * Copies audio tracks field by field between the stored entity and the UI model, so both types
 * share these ten fields.
 */
package ixbeno.mapping

import model.AudioTrack
import entity.AudioTrackEntity

fun AudioTrackEntity.toUiModel() = AudioTrack(
    id = id, title = title, artist = artist, album = album, duration = duration, path = path,
    size = size, mimeType = mimeType, bitrate = bitrate, year = year
)

/**
 * A new field must be added to both functions, or it is lost on a round trip.
 */
fun AudioTrack.toDataModel() = AudioTrackEntity(
    id = id, title = title, artist = artist, album = album, duration = duration, path = path,
    size = size, mimeType = mimeType, bitrate = bitrate, year = year
)
