package storage

/** Where a file is stored: the app's private external folders or the shared, public MediaStore. */
enum class StorageLocation {
    EXTERNAL_PRIVATE,
    EXTERNAL_PUBLIC,
}
