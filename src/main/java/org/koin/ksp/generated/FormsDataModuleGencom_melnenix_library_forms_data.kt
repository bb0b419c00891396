/*
 * Wires FormsRepositoryDefault to FormsRemoteDataSourceDefault, which sends its requests through a
 * Ktor HttpClient.
 */
package org.koin.ksp.generated

import com.melnenix.library.forms.data.FormsDataModule
import com.melnenix.library.forms.data.FormsRepositoryDefault
import com.melnenix.library.forms.data.remote.FormsRemoteDataSourceDefault
import bz.FormsRepository
import datasource.FormsDataSource
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definitions for FormsDataModule.
 */
val FormsDataModule.module: Module
    get() = com_melnenix_library_forms_data_FormsDataModule

public val com_melnenix_library_forms_data_FormsDataModule: Module = module {
    // The datasource is fetched by its concrete class, not by FormsDataSource, so a different
    // FormsDataSource binding would not reach this repository.
    single() { FormsRepositoryDefault(get<FormsRemoteDataSourceDefault>()) } bind(FormsRepository::class)
    // HttpClient is not declared here and has to come from another loaded module.
    single() { FormsRemoteDataSourceDefault(get<HttpClient>()) } bind(FormsDataSource::class)
}
