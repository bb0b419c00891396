/*
 * Registers config storage with Koin: a repository singleton that depends on a local data store
 * singleton, each bound to its interface so either lookup type works.
 */
package org.koin.ksp.generated

import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.data.ConfigRepositoryDefault
import com.melnenix.core.config.data.local.ConfigLocalDataStoreDefault
import fm.ConfigLocalDataStore
import gm.ConfigRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

public val ConfigDataModule.module: Module
	get() = com_melnenix_core_config_data_ConfigDataModule

public val com_melnenix_core_config_data_ConfigDataModule: Module
	get() = module {
	single {
		ConfigRepositoryDefault(get<ConfigLocalDataStore>())
	} bind(ConfigRepository::class)
	single {
		// The first argument is found by the "config-app" qualifier and the third by inferred
		// parameter type; a definition under that qualifier must be registered or resolution
		// throws.
		ConfigLocalDataStoreDefault(get(StringQualifier("config-app")), get<CryptoManager>(), get())
	} bind(ConfigLocalDataStore::class)
	
}
