package audio

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The delegate gives one shared DataStore per process for this file name; consumers resolve it by
 * the "audio-player" qualifier.
 */
val Context.audioDataStore by preferencesDataStore("audio-player")

private val audioModule = module {
    single(named("audio-player")) { createAudioPlayer() }
}

fun getAudioModule() = audioModule

private fun Scope.createAudioPlayer(): DataStore<Preferences> = androidContext().audioDataStore
