package audioproviders

import androidx.fragment.app.Fragment

/** Makes the audio player screen for a host that handles its [DownloadActions]. */
interface AudioPlayerFragmentProvider {
    fun createFragment(downloadActions: DownloadActions): Fragment
}
