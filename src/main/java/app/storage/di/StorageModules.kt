/*
 * Registers storage and media bindings in a Koin module that the app loads through getModule.
 * Every binding is declared with single, so Koin builds each instance lazily on first request and
 * then hands the same object to all callers. Dependencies are pulled with get() only when an
 * instance is created, not when the module is declared, so each requested type must be registered
 * in some loaded module by then, or Koin throws at that moment. The three helper bindings at the
 * end wrap other singles, so they share those instances' lifetime.
 */
package app.storage.di

import app.media.data.LocalMediaRepository
import app.media.data.MediaStoreRepository
import app.media.storage.MediaSessionProvider
import app.media.storage.StorageLocalDatasource
import app.net.CacheEntryStore
import app.net.DirectoryCreator
import app.net.EventsInteractor
import app.net.EventsView
import app.net.FileChecker
import app.net.FileCopier
import app.net.FileDeleter
import app.net.FileLister
import app.net.FileMetadataStore
import app.net.FileMover
import app.net.FileReader
import app.net.FileSizeReporter
import app.net.FileUploader
import app.net.FileWriter
import app.net.ImageCache
import app.net.RemoteFetcher
import app.net.ThumbnailCache
import app.net.Uploader
import app.net.UriHandler
import app.storage.domain.StorageBackend
import app.storage.domain.StorageRepository
import app.storage.impl.CacheEntryStoreImpl
import app.storage.impl.DirectoryCreatorImpl
import app.storage.impl.FileCheckerImpl
import app.storage.impl.FileCopierImpl
import app.storage.impl.FileDeleterImpl
import app.storage.impl.FileListerImpl
import app.storage.impl.FileMetadataStoreImpl
import app.storage.impl.FileMoverImpl
import app.storage.impl.FileReaderImpl
import app.storage.impl.FileSizeReporterImpl
import app.storage.impl.FileUploaderImpl
import app.storage.impl.FileWriterImpl
import app.storage.impl.ImageCacheImpl
import app.storage.impl.RemoteFetcherImpl
import app.storage.impl.ThumbnailCacheImpl
import app.storage.impl.UploaderImpl
import com.melnenix.library.storagemanager.impl.helper.CheckFileExistenceJavaHelper
import com.melnenix.library.storagemanager.impl.helper.GetUriForFileJavaHelper
import com.melnenix.library.storagemanager.impl.helper.SaveFileJavaHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Module for storage.
 */
fun getModule() = appModule

/**
 * These calls only set registration order. Resolution happens lazily, so reordering them does not
 * change which instance a get() returns. Registering the same type twice would clash with, or
 * override, the earlier binding, depending on Koin's override setting.
 */
private val appModule = module {
    provideAppStorageManager()
    provideStorageRepository()
    provideStorageBackend()
    provideFileSaver()
    provideFileWriter()
    provideFileDeleter()
    provideRemoteFetcher()
    provideFileUploader()
    provideFileMover()
    provideDirectoryCreator()
    provideImageCache()
    provideThumbnailCache()
    provideFileMetadataStore()
    provideFileReader()
    provideFileSizeReporter()
    provideFileCopier()
    provideFileLister()
    provideFileChecker()
    provideCacheEntryStore()
    provideCheckFileExistenceHelper()
    provideSaveFileHelper()
    provideGetUriForFileHelper()
}

/**
 * androidContext() works only if a context was supplied when Koin was started; otherwise creating
 * this single throws on first request.
 */
private fun Module.provideAppStorageManager() = single<StorageLocalDatasource> {
    StorageLocalDatasource(
        androidContext(),
        get<EventsInteractor>(),
        get<EventsView>(),
        get<UriHandler>()
    )
}

/**
 * Anything asking for StorageRepository receives a MediaStoreRepository built on the one shared
 * StorageLocalDatasource from the binding above.
 */
private fun Module.provideStorageRepository() = single<StorageRepository> {
    MediaStoreRepository(
        get<StorageLocalDatasource>(),
    )
}

/**
 * The MediaSessionProvider is not declared in this module, so it must come from another loaded
 * module before StorageBackend is first resolved.
 */
private fun Module.provideStorageBackend() = single<StorageBackend> {
    LocalMediaRepository(
        get<MediaSessionProvider>()
    )
}

/**
 * Each untyped get() in the Impl bindings below resolves to the type of that constructor's
 * parameter. Changing the parameter's type silently changes which binding is looked up.
 */
private fun Module.provideFileSaver() = single<Uploader> {
    UploaderImpl(get())
}

private fun Module.provideFileWriter() = single<FileWriter> {
    FileWriterImpl(get())
}

private fun Module.provideFileDeleter() = single<FileDeleter> {
    FileDeleterImpl(get())
}

private fun Module.provideRemoteFetcher() = single<RemoteFetcher> {
    RemoteFetcherImpl(get())
}

private fun Module.provideFileUploader() = single<FileUploader> {
    FileUploaderImpl(get())
}

private fun Module.provideFileMover() = single<FileMover> {
    FileMoverImpl(get())
}

private fun Module.provideDirectoryCreator() = single<DirectoryCreator> {
    DirectoryCreatorImpl(get())
}

private fun Module.provideImageCache() = single<ImageCache> {
    ImageCacheImpl(get())
}

private fun Module.provideThumbnailCache() = single<ThumbnailCache> {
    ThumbnailCacheImpl(get())
}

private fun Module.provideFileMetadataStore() = single<FileMetadataStore> {
    FileMetadataStoreImpl(get())
}

private fun Module.provideFileReader() = single<FileReader> {
    FileReaderImpl(get())
}

private fun Module.provideFileSizeReporter() = single<FileSizeReporter> {
    FileSizeReporterImpl(get())
}

private fun Module.provideFileCopier() = single<FileCopier> {
    FileCopierImpl(get())
}

private fun Module.provideFileLister() = single<FileLister> {
    FileListerImpl(get())
}

private fun Module.provideFileChecker() = single<FileChecker> {
    FileCheckerImpl(get())
}

private fun Module.provideCacheEntryStore() = single<CacheEntryStore> {
    CacheEntryStoreImpl(get())
}

/**
 * The argument type is inferred from the helper's constructor, as with the untyped get() calls
 * above.
 */
private fun Module.provideCheckFileExistenceHelper() = single<CheckFileExistenceJavaHelper> {
    CheckFileExistenceJavaHelper(
        get()
    )
}

/**
 * Because Uploader is a single, this helper and every other Uploader consumer share one
 * UploaderImpl, so any state it holds is seen by both.
 */
private fun Module.provideSaveFileHelper() = single<SaveFileJavaHelper> {
    SaveFileJavaHelper(
        get<Uploader>()
    )
}

/**
 * This helper reuses the shared RemoteFetcher single, so it needs provideRemoteFetcher to be
 * registered in the same loaded module set.
 */
private fun Module.provideGetUriForFileHelper() = single<GetUriForFileJavaHelper> {
    GetUriForFileJavaHelper(
        get<RemoteFetcher>()
    )
}
