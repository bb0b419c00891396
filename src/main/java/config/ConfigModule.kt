package config

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The app's configuration store (client, user, session, languages): one DataStore per process for
 * this file name; ConfigLocalDataStoreDefault resolves it by the "config-app" qualifier.
 */
val Context.configDataStore by preferencesDataStore("config-app")

private val configModule = module {
    single(named("config-app")) { createConfigApp() }
}

fun getConfigModule() = configModule

private fun Scope.createConfigApp(): DataStore<Preferences> = androidContext().configDataStore
