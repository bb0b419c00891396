/*
 * Provides the deeplog Room database to Koin as one lazily built instance.
 */
package org.koin.ksp.generated

import com.melnenix.deeplog.data.local.DeeplogDatabase
import com.melnenix.deeplog.data.local.DeeplogLocalDataModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val DeeplogLocalDataModule.module: Module
	get() = com_melnenix_deeplog_data_local_DeeplogLocalDataModule

/**
 * The provider takes one dependency from get(), which another loaded module must supply.
 */
public val com_melnenix_deeplog_data_local_DeeplogLocalDataModule: Module
	get() = module(
		createdAtStart = false,
		moduleDeclaration = {
			val moduleInstance = DeeplogLocalDataModule()
			single() { moduleInstance.provideRoomDatabase(get()) } bind DeeplogDatabase::class
		}
	)
