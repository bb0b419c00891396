package app.photo;

/**
 * What the photo picker (AddPhotoView) tells the screen that hosts it: every file of the list was
 * removed, one file finished uploading, and the uploads the screen waited on (to send its form)
 * are all done.
 */
public interface AddPhotoListener {
    void onFilesCleared();

    void onFileUploaded();

    void onUploadsFinished();
}
