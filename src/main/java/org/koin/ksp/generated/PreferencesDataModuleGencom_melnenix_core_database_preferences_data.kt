/*
 * Wires encrypted preference storage in Koin. A MasterKey singleton feeds a SharedPreferences
 * singleton qualified as "commonSharedPreferences". PreferencesHappyDefault combines that with the
 * "ioDispatcher" dispatcher and is exposed as Preferences. One PreferencesDataModule instance,
 * made when the module is built, serves both provider calls.
 */
package org.koin.ksp.generated

import android.content.Context
import android.content.SharedPreferences
import com.melnenix.core.database.preferences.data.PreferencesDataModule
import com.melnenix.core.database.preferences.data.PreferencesHappyDefault
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import um.Preferences
import androidx.security.crypto.MasterKey

@Suppress(
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "ktlint",
)
public val PreferencesDataModule.module: Module
  get() = com_melnenix_core_database_preferences_data_PreferencesDataModule

public val com_melnenix_core_database_preferences_data_PreferencesDataModule: Module
    get() = module {
	val moduleInstance = PreferencesDataModule()
	single(StringQualifier("commonSharedPreferences")) {
		moduleInstance.provideSharedPreferences(get<Context>(), get<MasterKey>())
	} bind SharedPreferences::class
	// This can follow its consumer, because singles are resolved lazily on first request.
	single() {
		moduleInstance.provideMasterKey(get<Context>())
	} bind MasterKey::class
	single() {
		// The qualifier strings must match the definitions exactly; a mismatch fails at
		// resolution.
		PreferencesHappyDefault(get<SharedPreferences>(StringQualifier("commonSharedPreferences")), get<CoroutineDispatcher>(StringQualifier("ioDispatcher")))
	} bind Preferences::class
}
