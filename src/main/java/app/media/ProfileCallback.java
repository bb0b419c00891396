package app.media;

/**
 * Told by MediaUploader about its queue: progress of the running file in percent, each file's
 * result, and the end of the queue (all sent or cancelled).
 */
public interface ProfileCallback {

    void onUploadProgress(long progress);

    void onUploadResult(ProfileRecord record);

    default void onUploadAborted() {
    }
}
