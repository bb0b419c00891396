package storage

/** Which kind of folder a stored file goes to: the app's own folder of that kind or the shared media collection. */
enum class StorageDirectory {
    IMAGES,
    VIDEO,
    AUDIO,
    DOWNLOADS,
    DOCUMENTS,
}
