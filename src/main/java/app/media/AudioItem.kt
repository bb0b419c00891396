package app.media

import app.player.speed.PlaybackSpeed
import com.valtevel.brasarex.beans.Document

/**
 * One audio document of a DalraVo list as its rows and its player show it: the [document] with its
 * flags, and the playback of the track made from it (playing, selection, speed and [progress] in
 * thousandths of a percent, 0..100000).
 */
data class AudioItem(
    val id: String,
    val date: String = "",
    val image: String? = null,
    val name: String = "",
    val videoTime: String = "",
    var isFavourite: Boolean = false,
    var isDownloaded: Boolean = false,
    val canDownload: Boolean = false,
    val canSend: Boolean = false,
    val canSendByEmail: Boolean = false,
    val canEdit: Boolean = false,
    val isPlaying: Boolean = false,
    val document: Document,
    val isSelected: Boolean = false,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.SPEED_1,
    val progress: Int = 0,
)
