package app.photo;

/**
 * Told by AddPhotoView about its attachments: every pending upload has ended, the row was
 * emptied, or one file finished uploading. Hosts override the events they act on.
 */
public interface AddPhotoListener {

    default void onUploadFinished() {
    }

    default void onFilesCleared() {
    }

    default void onFileUploaded() {
    }
}
