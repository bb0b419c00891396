package org.koin.ksp.generated

import com.melnenix.bravoVio.data.BravoVioDataModule
import com.melnenix.bravoVio.data.datasource.remote.DefaultBravoVioRemoteDataSource
import com.melnenix.bravoVio.data.repository.DefaultBravoVioRepository
import legaltextsdata.BravoVioRemoteDataSource
import lf0.c_2
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import legaltextsdomain.BravoVioRepository

val com_melnenix_bravovio_data_BravoVioDataModule : Module
  get() = module {
  // bind makes this same singleton available to callers that ask for BravoVioRepository.
  single { DefaultBravoVioRepository(get<BravoVioRemoteDataSource>()) } bind(BravoVioRepository::class)
  // The repository above resolves this entry through its bind. A loaded module must also provide
  // c_2.
  single { DefaultBravoVioRemoteDataSource(get<c_2>()) } bind(BravoVioRemoteDataSource::class)
  }

val BravoVioDataModule.module: Module
  get() = com_melnenix_bravovio_data_BravoVioDataModule
