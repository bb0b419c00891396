package audioproviders

/**
 * What the audio player screen asks of its host: play or pause the list's playback, and, where
 * the host offers them, download or delete the current track (a host without them ignores them).
 */
interface DownloadActions {
    fun onPlayRequested()
    fun onPauseRequested()
    fun onDownloadTrack() {}
    fun onDeleteTrack() {}
}
