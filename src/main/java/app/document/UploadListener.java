/*
 * Callbacks for the loading, success and failure stages of a document send.
 */
package app.document;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface UploadListener {
    void onUploadComplete();

    void errorService(HappyException ex);

    void finishLoading();

    void startLoading(String text, boolean loginCall);
}
