package storage

/**
 * The four file actions of one [StorageLocation] and [StorageDirectory], as the storage module
 * wires them (see app/di/StorageModule.kt).
 */
interface FileManager {
    fun writer(): FileWriter

    fun checkFileExistence(): FileExistenceChecker

    fun uriProvider(): FileUriProvider

    fun deleter(): FileDeleter
}

/** Files in the app's own external folders. */
class InternalFileStorage(
    private val explicitDeviceSource: FileWriter,
    private val explicitCacheSource: FileDeleter,
    private val explicitStore: FileExistenceChecker,
    private val explicitProvider: FileUriProvider,
) : FileManager {
    override fun writer() = explicitDeviceSource

    override fun checkFileExistence() = explicitStore

    override fun uriProvider() = explicitProvider

    override fun deleter() = explicitCacheSource
}

/** Files in the shared MediaStore collections. */
class ExternalFileStorage(
    private val explicitDeviceSource: FileWriter,
    private val explicitCacheSource: FileDeleter,
    private val explicitStore: FileExistenceChecker,
    private val explicitProvider: FileUriProvider,
) : FileManager {
    override fun writer() = explicitDeviceSource

    override fun checkFileExistence() = explicitStore

    override fun uriProvider() = explicitProvider

    override fun deleter() = explicitCacheSource
}
