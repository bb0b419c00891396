package com.melnenix.core.media.exoplayer

import android.content.Context
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import player.ExoPlayerSourceFactory
import logging.Logger
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

@Module
@ComponentScan
internal class ExoPlayerModule {

    /**
     * One shared player per Koin container. Injection sites must ask for the DEFAULT_VIDEO_PLAYER
     * name.
     */
    @Single
    @Named(DEFAULT_VIDEO_PLAYER)
    fun provideExoplayer(context: Context, tokenProvider: ExoPlayerSourceFactory): ExoPlayer {

        val retryDelays: List<Long> = listOf(FIRST_RETRY, SECOND_RETRY, THIRD_RETRY)

        val errorLoadPolicy = RetryLoadErrorPolicy(retryDelays)

        // Lets redirects switch between http and https, which DefaultHttpDataSource refuses by
        // default.
        val httpFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)

        val authHttpFactory = AuthHttpDataSourceFactory(httpFactory, tokenProvider)

        // DefaultDataSource sends only http(s) URIs through authHttpFactory. File, content and
        // asset URIs use their own sources and get no token.
        val dataSourceFactory = DefaultDataSource.Factory(context, authHttpFactory)

        return ExoPlayer.Builder(context)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context)
                    .setDataSourceFactory(dataSourceFactory)
                    .setLoadErrorHandlingPolicy(errorLoadPolicy)
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
    }

    // Retries a failed load after a fixed delay per attempt; gives up once the delays are used up.
    class RetryLoadErrorPolicy(private val retryDelays: List<Long>) : DefaultLoadErrorHandlingPolicy() {
        /**
         * Every load error is logged. A value of 1 for loadErrorInfo.errorCount gives 5000 and 3 gives
         * 15000. 0 or anything above 3 returns C.TIME_UNSET.
         */
        override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
            Logger.e(
                DEFAULT_VIDEO_PLAYER,
                loadErrorInfo.exception.message,
                loadErrorInfo.exception
            )
            return if (loadErrorInfo.errorCount in 1..retryDelays.size) {
                retryDelays[loadErrorInfo.errorCount - 1]
            } else {
                C.TIME_UNSET
            }
        }

        /**
         * Returns the number of delays whatever i is, so adding a delay raises this too.
         */
        override fun getMinimumLoadableRetryCount(i: Int): Int {
            return retryDelays.size
        }
    }

    // Adds a bearer token header to each HTTP request when a token is available.
    class AuthHttpDataSourceFactory(private val factory: DefaultHttpDataSource.Factory, private val tokenSource: ExoPlayerSourceFactory) : DataSource.Factory {
        @Synchronized
        override fun createDataSource(): HttpDataSource {
            // The token is read on every createDataSource, so each new source picks up the current
            // token. Only a non-empty token sets the header. A source that carries the token keeps
            // its redirects on one protocol.
            val token = tokenSource.token()
            factory.setAllowCrossProtocolRedirects(token.isNullOrEmpty())
            val dataSource = factory.createDataSource()

            if (token.isNullOrEmpty()) {
                dataSource.clearAllRequestProperties()
            } else {
                dataSource.setRequestProperty("Authorization", "Bearer $token")
            }

            return dataSource
        }
    }

    companion object {
        const val DEFAULT_VIDEO_PLAYER: String = "default_video_player"
        const val FIRST_RETRY: Long = 5000
        const val SECOND_RETRY: Long = 10000
        const val THIRD_RETRY: Long = 15000
    }
}
