/*
 * Koin module that provides the audio player's Room database and DAO as singletons, plus a named
 * ExoPlayer with token-aware HTTP loading and a fixed retry schedule. Media requests pass from
 * DefaultMediaSourceFactory to DefaultDataSource.Factory to AuthorizedHttpDataSourceFactory, which
 * picks an HTTP factory for each new data source from the current token.
 */
package com.melnenix.core.media.audioplayer.data

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.room.Room
import dao.AudioTrackDao
import com.melnenix.core.media.audioplayer.data.source.local.AudioTrackDatabase
import player.ExoPlayerSourceFactory
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single
import logging.Logger

@ComponentScan
@Module
class AudioPlayerDataModule {

    /**
     * A single instance means the whole app shares one database file, named by
     * AUDIO_TRACK_DATABASE_NAME, and the DAO below is taken from it.
     */
    @Single
    fun provideAudioTrackDatabase(
        context: Context,
    ): AudioTrackDatabase = Room.databaseBuilder(
        context,
        AudioTrackDatabase::class.java,
        AUDIO_TRACK_DATABASE_NAME
    ).build()

    @Single
    fun provideAudioTrackDao(database: AudioTrackDatabase): AudioTrackDao =
        database.getAudioTrackDao()


    /**
     * Consumers must ask for the Player with this same qualifier; the token is read each time a
     * data source is created, not once here, so a changed token applies to later loads.
     */
    @Named("audio_player_exoplayer")
    @Single
    fun provideExoplayer(
        context: Context,
        tokenProvider: ExoPlayerSourceFactory
    ): Player {
        val retryLoadErrorPolicy = RetryLoadErrorPolicy(
            listOf(
                FIRST_RETRY,
                SECOND_RETRY,
                THIRD_RETRY
            )
        )
        // Allows redirects between http and https for loads sent without a token, which the
        // default factory refuses.
        val dataSourceFactory = AuthorizedHttpDataSourceFactory(
            DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true),
            tokenProvider
        )
        // DefaultDataSource.Factory hands only network URIs to the HTTP factory and serves local
        // schemes itself; setHandleAudioBecomingNoisy pauses playback when output becomes noisy,
        // such as when headphones are unplugged.
        return ExoPlayer.Builder(context).setMediaSourceFactory(
            DefaultMediaSourceFactory(context)
                .setDataSourceFactory(
                    DefaultDataSource.Factory(
                        context,
                        dataSourceFactory
                    )
                )
                .setLoadErrorHandlingPolicy(retryLoadErrorPolicy)
        )
            .setHandleAudioBecomingNoisy(true)
            .build()
    }

    // Adds a bearer token when one is available, otherwise clears the request headers.
    private class AuthorizedHttpDataSourceFactory(
        private val factory: DefaultHttpDataSource.Factory,
        private val tokenProvider: ExoPlayerSourceFactory
    ) : DataSource.Factory {
        // Used when a token is sent, so redirects never change protocol.
        private val tokenFactory = DefaultHttpDataSource.Factory()

        override fun createDataSource(): HttpDataSource {
            // An empty token counts as absent, so it falls back to the redirect-permitting factory
            // with no Authorization header.
            val bearer = tokenProvider.token()?.takeIf { it.isNotEmpty() }
            val dataSource = (if (bearer != null) tokenFactory else factory).createDataSource()
            // Without a token the request properties of this data source are cleared, so no
            // Authorization header goes out.
            bearer
                ?.let { token -> dataSource.setRequestProperty("Authorization", "Bearer $token") }
                ?: dataSource.clearAllRequestProperties()
            return dataSource
        }
    }

    // Retries failed loads with the given delays, one per attempt.
    private class RetryLoadErrorPolicy(
        private val retryDelays: List<Long>
    ) : DefaultLoadErrorHandlingPolicy() {
        /**
         * ExoPlayer calls this after each failed load attempt and uses the returned value as the
         * wait before the next attempt.
         */
        override fun getRetryDelayMsFor(
            loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo
        ): Long {
            // Every failure is logged, including the last one, which is not retried.
            Logger.default.error(
                "audio_player_exoplayer",
                loadErrorInfo.exception.message,
                loadErrorInfo.exception
            )
            // errorCount includes the current failure, so it is 1 on the first failure.
            val retryCount = loadErrorInfo.errorCount

            // Example with the three delays: errorCount 1 gives 5_000 ms, 2 gives 10_000, 3 gives
            // 15_000; 4 falls outside 1..3 and returns C.TIME_UNSET, which tells ExoPlayer to stop
            // retrying and report the error.
            if(retryCount !in 1..retryDelays.size) {
                return C.TIME_UNSET
            }

            return retryDelays[retryCount - 1]
        }

        /**
         * ExoPlayer retries at least this many times, three with the list above, before a load
         * error may be propagated.
         */
        override fun getMinimumLoadableRetryCount(dataType: Int): Int =
            retryDelays.size
    }

    /**
     * Retry delays in milliseconds, applied in list order by RetryLoadErrorPolicy.
     */
    companion object {
        const val FIRST_RETRY = 5_000L
        const val SECOND_RETRY = 10_000L
        const val THIRD_RETRY = 15_000L
        private const val AUDIO_TRACK_DATABASE_NAME = "audioplayer.db"
    }
}
