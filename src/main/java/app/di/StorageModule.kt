/*
 * Wires storage into Koin. Four parameterized factories each pick a writer, existence checker, URI
 * provider or deleter for a StorageLocation and StorageDirectory. A fifth factory supplies a
 * function that builds a FileStorage from those same two values. Calling that function resolves
 * all four parts through one Koin scope, then wraps them in InternalFileStorage for
 * EXTERNAL_PRIVATE or ExternalFileStorage for EXTERNAL_PUBLIC.
 */
package app.di

import android.content.Context
import app.media.storage.StorageLocalDatasource
import app.storage.MediaFileWriter
import app.storage.MediaStoreDeleter
import app.storage.MediaStoreExistenceChecker
import app.storage.MediaStoreUriResolver
import storage.ExternalFileStorage
import storage.FileDeleter
import storage.FileExistenceChecker
import storage.FileUriProvider
import storage.FileWriter
import storage.FileManager as FileStorage
import storage.StorageDirectory
import storage.StorageLocation
import storage.InternalFileStorage
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module
import storage.DeleteFileAction
import storage.FileExistenceAction
import storage.FileUriAction
import storage.FileWriteAction
import usecase.GetUriForFileUseCase
import usecase.SaveFileUseCase

val storageModule: Module = module {
    declareDataBindings(this)
    // The media storage and the storage helpers' use cases (SaveFileJavaHelper, GetUriForFileJavaHelper).
    single { StorageLocalDatasource(get(), get(), get(), get()) }
    // A factory builds a new use case on each injection, and get() resolves its one dependency by
    // type.
    factory { SaveFileUseCase(get()) }
    factory { GetUriForFileUseCase(get()) }
}

private fun declareDataBindings(module: Module) {
    // Each lookup receives its own parameter holder as it, so every lookup yields a new part for
    // the given location and directory; resolving this type without parameters fails at elementAt.
    module.factory {
        createDeviceSource(
            context = get(),
            params = it
        )
    }
    module.factory {
        createCacheSource(
            context = get(),
            params = it
        )
    }
    module.factory {
        createStore(
            context = get(),
            params = it
        )
    }
    module.factory {
        createProvider(
            context = get(),
            params = it
        )
    }

    // The definition's receiver is the Koin Scope, captured so the returned function can resolve
    // parts on every later call.
    module.factory {
        createFactory(
            scope = this,
        )
    }
}

private fun createDeviceSource(
    context: Context,
    params: ParametersHolder
): FileWriter {
    // Parameters are read by position and type, so index 0 must be the StorageLocation and index 1
    // the StorageDirectory, as the createParamsFor helpers supply them.
    val type: StorageLocation = params.elementAt(0, StorageLocation::class)
    val location: StorageDirectory = params.elementAt(1, StorageDirectory::class)
    // The when has no else branch, so a new StorageLocation value must be handled here before the
    // code compiles; the same holds for the three factories below and createService.
    return when (type) {
        StorageLocation.EXTERNAL_PRIVATE -> FileWriteAction(context, location)
        StorageLocation.EXTERNAL_PUBLIC -> MediaFileWriter(context, location)
    }
}

private fun createCacheSource(
    context: Context,
    params: ParametersHolder
): FileExistenceChecker {
    val type: StorageLocation = params.elementAt(0, StorageLocation::class)
    val location: StorageDirectory = params.elementAt(1, StorageDirectory::class)
    return when (type) {
        StorageLocation.EXTERNAL_PRIVATE -> FileExistenceAction(context, location)
        StorageLocation.EXTERNAL_PUBLIC -> MediaStoreExistenceChecker(context, location)
    }
}

private fun createStore(
    context: Context,
    params: ParametersHolder
): FileUriProvider {
    val type: StorageLocation = params.elementAt(0, StorageLocation::class)
    val location: StorageDirectory = params.elementAt(1, StorageDirectory::class)
    return when (type) {
        StorageLocation.EXTERNAL_PRIVATE -> FileUriAction(context, location)
        StorageLocation.EXTERNAL_PUBLIC -> MediaStoreUriResolver(context, location)
    }
}

private fun createProvider(
    context: Context,
    params: ParametersHolder
): FileDeleter {
    val type: StorageLocation = params.elementAt(0, StorageLocation::class)
    val location: StorageDirectory = params.elementAt(1, StorageDirectory::class)
    return when (type) {
        StorageLocation.EXTERNAL_PRIVATE -> DeleteFileAction(context, location)
        StorageLocation.EXTERNAL_PUBLIC -> MediaStoreDeleter(context, location)
    }
}

// Factory function resolving a FileStorage for the given location and directory.
private fun createFactory(
    scope: Scope
): (StorageLocation, StorageDirectory) -> FileStorage =
    { type, location ->
        createService(scope, type, location)
    }

private fun createService(
    scope: Scope,
    type: StorageLocation,
    location: StorageDirectory
): FileStorage {
    // Each get runs the matching factory above with a new parameter set, so every call builds four
    // new parts; for example, (EXTERNAL_PUBLIC, dir) yields MediaFileWriter,
    // MediaStoreExistenceChecker, MediaStoreUriResolver and MediaStoreDeleter, all for dir.
    val saver = scope.get<FileWriter> { createParamsForType(type, location) }
    val checker = scope.get<FileExistenceChecker> { createParamsForLocation(type, location) }
    val provider = scope.get<FileUriProvider> { createParamsForRoute(type, location) }
    val remover = scope.get<FileDeleter> { createParamsForSource(type, location) }
    // The parts are passed by argument name: the deleter fills explicitCacheSource and the
    // existence checker fills explicitStore, with the same mapping in both branches.
    return when (type) {
        StorageLocation.EXTERNAL_PRIVATE -> InternalFileStorage(
            explicitDeviceSource = saver,
            explicitCacheSource = remover,
            explicitStore = checker,
            explicitProvider = provider
        )

        StorageLocation.EXTERNAL_PUBLIC -> ExternalFileStorage(
            explicitDeviceSource = saver,
            explicitCacheSource = remover,
            explicitStore = checker,
            explicitProvider = provider
        )
    }
}

/**
 * All four helpers build the same holder, (type, location) in that order, which matches the
 * indices read by the factories.
 */
private fun createParamsForType(type: StorageLocation, location: StorageDirectory) =
    parametersOf(type, location)

private fun createParamsForLocation(type: StorageLocation, location: StorageDirectory) =
    parametersOf(type, location)

private fun createParamsForRoute(type: StorageLocation, location: StorageDirectory) =
    parametersOf(type, location)

private fun createParamsForSource(type: StorageLocation, location: StorageDirectory) =
    parametersOf(type, location)
