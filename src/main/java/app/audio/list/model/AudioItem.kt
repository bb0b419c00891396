package app.audio.list.model

import app.player.speed.PlaybackSpeed
import com.valtevel.brasarex.beans.Document

/**
 * One row of an audio category: the document's texts and rights, whether it is stored on the
 * phone, and what the player reports of it ([isActive] while it plays, [progress] in thousandths
 * of a percent, [isChecked] once listened to the end). [isSelected] shows the row's options.
 */
data class AudioItem(
    val id: String,
    val date: String,
    val image: String?,
    val name: String,
    val videoTime: String,
    var isFavourite: Boolean,
    var isDownloaded: Boolean,
    val canDownload: Boolean,
    val canSend: Boolean,
    val canSendByEmail: Boolean,
    val canEdit: Boolean,
    val isActive: Boolean,
    val document: Document,
    val isSelected: Boolean = false,
    val isChecked: Boolean = false,
    val progress: Int = 0,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.SPEED_1,
)
