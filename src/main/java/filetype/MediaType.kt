package filetype

/** The kind of media file the storage manager stores, which decides its folder and collection. */
enum class MediaType {
    AUDIO,
    VIDEO,
    IMAGE,
    DOCUMENT,
}
