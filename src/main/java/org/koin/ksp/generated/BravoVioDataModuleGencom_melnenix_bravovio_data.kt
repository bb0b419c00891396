package org.koin.ksp.generated

import com.melnenix.bravoVio.data.BravoVioDataModule
import com.melnenix.bravoVio.data.datasource.remote.DefaultBravoVioRemoteDataSource
import com.melnenix.bravoVio.data.repository.DefaultBravoVioRepository
import com.melnenix.bravoVio.data.datasource.remote.BravoVioRemoteDataSource
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import bravovio.BravoVioRepository

val com_melnenix_bravovio_data_BravoVioDataModule : Module
  get() = module {
  // bind makes this same singleton available to callers that ask for BravoVioRepository.
  single { DefaultBravoVioRepository(get<BravoVioRemoteDataSource>()) } bind(BravoVioRepository::class)
  // The repository above resolves this entry through its bind. A loaded module must also provide
  // HttpClient.
  single { DefaultBravoVioRemoteDataSource(get<HttpClient>()) } bind(BravoVioRemoteDataSource::class)
  }

val BravoVioDataModule.module: Module
  get() = com_melnenix_bravovio_data_BravoVioDataModule
