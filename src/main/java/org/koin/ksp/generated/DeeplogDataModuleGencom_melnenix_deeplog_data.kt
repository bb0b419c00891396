/*
 * Wires the deeplog data layer: a repository singleton over a local source backed by
 * DeeplogDatabase and a remote source. Each implementation is also bound to its interface type,
 * which lets the repository's interface lookups find the concrete definitions.
 */
package org.koin.ksp.generated

import com.melnenix.deeplog.data.DeeplogDataModule
import com.melnenix.deeplog.data.DeeplogLocalRepositoryDefault
import com.melnenix.deeplog.data.local.DeeplogDatabase
import com.melnenix.deeplog.data.local.DeeplogLocalDataSourceDefault
import com.melnenix.deeplog.data.remote.DeeplogRemoteDataSourceDefault
import iq.DeeplogRepository
import jq.DeeplogLocalSource
import jq.DeeplogRemoteSource
import org.koin.dsl.bind

public fun getCom_melnenix_deeplog_data_DeeplogDataModule(): org.koin.core.module.Module = org.koin.dsl.module {
		// The local and remote sources are declared below this line, but that still works because
		// they are resolved only on the first request.
		single<DeeplogLocalRepositoryDefault>() { _ -> DeeplogLocalRepositoryDefault(get<DeeplogLocalSource>(), get<DeeplogRemoteSource>()) }.bind(DeeplogRepository::class)
		// The constructor argument is found by its inferred type, so some loaded module must
		// define that type.
		single<DeeplogRemoteDataSourceDefault>() { _ -> DeeplogRemoteDataSourceDefault(get()) }.bind(DeeplogRemoteSource::class)
		single<DeeplogLocalDataSourceDefault>() { _ -> DeeplogLocalDataSourceDefault(get<DeeplogDatabase>()) }.bind(DeeplogLocalSource::class)
	}

public val DeeplogDataModule.module : org.koin.core.module.Module get() = getCom_melnenix_deeplog_data_DeeplogDataModule()
