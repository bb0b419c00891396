/*
 * Builds a Koin module from one CoreDataModule instance, registering a token provider, two
 * HttpClient singletons, client factories and file helpers. Each get() resolves an argument by its
 * expected type when the singleton is first requested, so every such type must be registered in
 * some loaded module.
 */
package org.koin.ksp.generated

import auth.TokenProvider
import com.melnenix.core.data.CoreDataModule
import com.melnenix.core.data.internalFiles.DefaultFileUtils
import com.melnenix.core.data.internalFiles.InternalFiles
import com.melnenix.core.data.networking.DownloadHttpClientFactory
import com.melnenix.core.data.networking.HttpClientFactory
import files.FileUtils
import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

public fun CoreDataModule.getModule(): Module = getCom_melnenix_core_data_CoreDataModule()

public fun getCom_melnenix_core_data_CoreDataModule(): Module = module {
  val moduleInstance = CoreDataModule()
  single<TokenProvider>  { _ -> moduleInstance.provideTokenProvider() } bind TokenProvider::class
  single<HttpClient>  { _ -> moduleInstance.provideHttpClient(get()) } bind HttpClient::class
  // This second client differs from the one above only by the "DOWNLOADS" qualifier; an unqualified
  // get() yields the other client.
  single<HttpClient>(StringQualifier("DOWNLOADS"))  { _ -> moduleInstance.provideDownloadHttpClient() } bind HttpClient::class
  // Each of the six get() calls resolves by the type of its matching constructor parameter, so any
  // change to the constructor's parameters needs these calls changed to match.
  single<HttpClientFactory> { _ ->
      HttpClientFactory(get(),
                        get(),
                        get(),
                        get(),
                        get(),
                        get()) }
  // Needs nothing from the container, unlike HttpClientFactory.
  single<DownloadHttpClientFactory> { _ -> DownloadHttpClientFactory() }
  single<DefaultFileUtils> { _ -> DefaultFileUtils(get()) } bind FileUtils::class
  single<InternalFiles> { _ -> InternalFiles(get()) }
}
