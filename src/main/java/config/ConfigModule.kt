package config

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The app's configuration store (client, user, session, languages): one DataStore per start of the
 * app's Koin (once a process) for this file name, so a start never reads a store that an earlier
 * one kept; ConfigLocalDataStoreDefault resolves it by the "config-app" qualifier.
 */
private val configModule = module {
    single(named("config-app")) { createConfigApp() }
}

fun getConfigModule() = configModule

private fun Scope.createConfigApp(): DataStore<Preferences> =
    PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile("config-app") }
