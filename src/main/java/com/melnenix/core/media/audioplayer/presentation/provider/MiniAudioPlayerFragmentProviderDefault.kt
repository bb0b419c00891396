/*
 * Gives callers of the MiniAudioPlayerFragmentProvider contract the compact player fragment,
 * created through MiniPlayerFragment.newInstance with no arguments.
 */
package com.melnenix.core.media.audioplayer.presentation.provider

import androidx.fragment.app.Fragment
import app.player.ui.MiniPlayerFragment
import org.koin.core.annotation.Single
import audioproviders.MiniAudioPlayerFragmentProvider

@Single
class MiniAudioPlayerFragmentProviderDefault : MiniAudioPlayerFragmentProvider {
    override fun createFragment(): Fragment =
        MiniPlayerFragment.newInstance()
}
