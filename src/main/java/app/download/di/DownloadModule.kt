/*
 * Registers the download stack with Koin as singletons, so each is built once per container on
 * first request. The remote datasource wraps the client qualified "DOWNLOADS", and the repository
 * wraps that datasource. DownloadFile and FileStore both wrap that one repository instance. The
 * manager combines those two.
 */
package app.download.di

import com.melnenix.library.downloadmanager.data.DefaultDownloadRepository
import com.melnenix.library.downloadmanager.data.remote.DefaultDownloadRemoteDatasource
import com.melnenix.library.downloadmanager.domain.defaults.DefaultDownloadFile
import downloaddomain.DownloadFile
import downloaddomain.DownloadManager
import downloaddomain.FileStore
import downloadimpl.DefaultDownloadManager
import downloadimpl.DefaultFileStore
import downloadremote.DownloadRemoteDatasource
import downloadrepository.DownloadRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module

val downloadModule =
    module {
        single<DownloadRemoteDatasource> {
            DefaultDownloadRemoteDatasource(
                downloadClient = get(named("DOWNLOADS")),
            )
        }
        single<DownloadRepository> {
            DefaultDownloadRepository(
                remote = get(),
            )
        }
        single<DownloadFile> {
            DefaultDownloadFile(
                repository = get(),
            )
        }
        single<FileStore> {
            DefaultFileStore(
                downloadRepository = get(),
            )
        }
        single<DownloadManager> {
            DefaultDownloadManager(
                downloadFile = get(),
                fileStore = get(),
            )
        }
    }
