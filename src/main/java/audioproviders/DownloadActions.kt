package audioproviders

/**
 * What the audio player screen asks of its host: download or delete the current track (the
 * player's ReaderEvent.DownloadTrack and DeleteTrack).
 */
interface DownloadActions {
    fun onDownloadTrack()
    fun onDeleteTrack()
}
