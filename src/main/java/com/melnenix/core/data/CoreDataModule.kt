/*
 * Koin module that registers this package's annotated components and three singletons: the main
 * HttpClient built by the injected HttpClientFactory, a separate downloads HttpClient and an
 * ExoPlayerSourceFactory.
 */
package com.melnenix.core.data

import com.melnenix.core.data.networking.DownloadHttpClientFactory
import com.melnenix.core.data.networking.HttpClientFactory
import io.ktor.client.HttpClient
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import player.ExoPlayerSourceFactory

@Module
@ComponentScan
class CoreDataModule {
    @Single
    fun provideHttpClient(
        httpClientFactory: HttpClientFactory
    ): HttpClient {
        return httpClientFactory.build()
    }

    /**
     * Callers must ask for "DOWNLOADS" to get this client, while unqualified HttpClient requests
     * get the one above.
     */
    @Single
    @Named("DOWNLOADS")
    fun provideDownloadHttpClient(): HttpClient {
        return DownloadHttpClientFactory().build()
    }

    @Single
    fun provideTokenProvider(): ExoPlayerSourceFactory {
        return ExoPlayerSourceFactory()
    }
}
