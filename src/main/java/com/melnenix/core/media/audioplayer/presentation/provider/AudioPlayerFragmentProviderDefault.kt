/*
 * Lets code that knows only the AudioPlayerFragmentProvider contract get the downloads screen,
 * built by DownloadFragment.newInstance around the supplied download actions.
 */
package com.melnenix.core.media.audioplayer.presentation.provider

import androidx.fragment.app.Fragment
import org.koin.core.annotation.Single
import app.downloads.ui.DownloadFragment
import audioproviders.AudioPlayerFragmentProvider
import audioproviders.DownloadActions

@Single
class AudioPlayerFragmentProviderDefault : AudioPlayerFragmentProvider {
    override fun createFragment(downloadActions: DownloadActions): Fragment =
        DownloadFragment.newInstance(downloadActions)
}
