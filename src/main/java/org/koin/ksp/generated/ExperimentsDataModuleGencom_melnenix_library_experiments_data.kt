/*
 * Registers the experiments repository and its two datasources with Koin. Code asking for
 * ExperimentsRepository gets ExperimentsRepositoryDefault, which is wired to a remote datasource
 * over ApiClient and a local one over KeyValueStorage and LocalStorage.
 */
package org.koin.ksp.generated

import com.melnenix.library.experiments.data.ExperimentsDataModule
import com.melnenix.library.experiments.data.ExperimentsRepositoryDefault
import com.melnenix.library.experiments.data.local.ExperimentsLocalDatasourceDefault
import com.melnenix.library.experiments.data.remote.ExperimentsRemoteDatasourceDefault
import experiments.ExperimentsRepository
import experimentsdata.ExperimentsLocalDatasource
import experimentsdata.ExperimentsRemoteDatasource
import keyvalue.KeyValueStorage
import localstore.LocalStorage
import network.ApiClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definitions for ExperimentsDataModule.
 */
val ExperimentsDataModule.module: Module
    get() = com_melnenix_library_experiments_data_ExperimentsDataModule

public val com_melnenix_library_experiments_data_ExperimentsDataModule: Module = module {
    // Each single is built once, on first request, and later lookups by either the concrete class
    // or the bound interface share that instance. The datasources are resolved by interface, so
    // rebinding either interface changes what the repository receives.
    single() { ExperimentsRepositoryDefault(get<ExperimentsRemoteDatasource>(),get<ExperimentsLocalDatasource>()) } bind(ExperimentsRepository::class)
    single() { ExperimentsRemoteDatasourceDefault(get<ApiClient>()) } bind(ExperimentsRemoteDatasource::class)
    // KeyValueStorage and LocalStorage must come from another loaded module, or resolving this
    // datasource throws.
    single() { ExperimentsLocalDatasourceDefault(get<KeyValueStorage>(),get<LocalStorage>()) } bind(ExperimentsLocalDatasource::class)
}
