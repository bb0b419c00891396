package audio

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The audio player's store: one DataStore per start of the app's Koin (once a process) for this
 * file name, so a start never reads a store that an earlier one kept; consumers resolve it by the
 * "audio-player" qualifier.
 */
private val audioModule = module {
    single(named("audio-player")) { createAudioPlayer() }
}

fun getAudioModule() = audioModule

private fun Scope.createAudioPlayer(): DataStore<Preferences> =
    PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile("audio-player") }
