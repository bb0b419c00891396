/*
 * Provides the personal information repository and its remote datasource.
 * DefaultInformationRepository reads through InformationRemoteDatasource, which uses a Ktor
 * HttpClient.
 */
package org.koin.ksp.generated

import com.melnenix.features.profile.personalInfo.data.InformationDataModule
import com.melnenix.features.profile.personalInfo.data.datasource.remote.DefaultInformationRemoteDatasource
import com.melnenix.features.profile.personalInfo.data.repository.DefaultInformationRepository
import datasource.InformationRemoteDatasource
import io.ktor.client.HttpClient
import repositories.InformationRepository
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin definitions for InformationDataModule.
 */
val InformationDataModule.module: Module
    get() = com_melnenix_features_profile_personalinfo_data_InformationDataModule

public val com_melnenix_features_profile_personalinfo_data_InformationDataModule: Module = module {
    // The repository asks for the interface, so it receives the DefaultInformationRemoteDatasource
    // bound below. That same instance is shared with any direct lookups of the concrete class.
    single() { DefaultInformationRepository(get<InformationRemoteDatasource>()) } bind(InformationRepository::class)
    // HttpClient is not declared here and must be supplied by another loaded module before this
    // singleton is first built.
    single() { DefaultInformationRemoteDatasource(get<HttpClient>()) } bind(InformationRemoteDatasource::class)
}
