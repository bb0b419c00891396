package app.documents.model

/**
 * What a personal documents entry is, with the code the server and the legacy list use:
 * the "download all" row (-1), a folder (0) or a document file (1).
 */
enum class DocumentProfileType(val code: Int) {
    DOWNLOAD_ALL(-1),
    FOLDER(0),
    FILE(1)
}
