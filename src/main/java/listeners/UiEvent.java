package listeners;

import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * What an attachment view tells its host: an upload starting and completing, an attachment
 * deleted, and errors.
 */
public interface UiEvent {
    void onUploadStarted();

    void onUploadCompleted();

    void onDeleted();

    void onError(HappyException happyException);
}
