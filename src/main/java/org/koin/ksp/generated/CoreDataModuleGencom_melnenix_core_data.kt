package org.koin.ksp.generated

import auth.TokenProvider
import com.melnenix.core.data.CoreDataModule
import com.melnenix.core.data.internalFiles.DefaultFileUtils
import com.melnenix.core.data.internalFiles.InternalFiles
import com.melnenix.core.data.networking.DownloadHttpClientFactory
import com.melnenix.core.data.networking.HttpClientFactory
import files.FileUtils
import lf0.c_2
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

public fun CoreDataModule.getModule(): Module = getCom_melnenix_core_data_CoreDataModule()

public fun getCom_melnenix_core_data_CoreDataModule(): Module = module {
  val moduleInstance = CoreDataModule()
  single<TokenProvider>  { _ -> moduleInstance.provideTokenProvider() } bind TokenProvider::class
  single<c_2>  { _ -> moduleInstance.provideHttpClient(get()) } bind c_2::class
  // This second c_2 differs from the one above only by the "DOWNLOADS" qualifier; an unqualified
  // get() yields the other client.
  single<c_2>(StringQualifier("DOWNLOADS"))  { _ -> moduleInstance.provideDownloadHttpClient() } bind c_2::class
  // Each of the six arguments is resolved by type from the graph, so a missing definition fails
  // when this singleton is first created.
  single<HttpClientFactory> { _ ->
      HttpClientFactory(get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get()) }
  single<DownloadHttpClientFactory> { _ -> DownloadHttpClientFactory() }
  single<DefaultFileUtils> { _ -> DefaultFileUtils(get()) } bind FileUtils::class
  single<InternalFiles> { _ -> InternalFiles(get()) }
}
