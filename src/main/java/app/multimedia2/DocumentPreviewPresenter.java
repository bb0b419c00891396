/*
 * Defines the presenter that MediaPreviewFragment drives. The fragment hands it its arguments
 * through onRestoreState, starts it with onLoadStart, and passes on taps, dialog answers and
 * video-end events. DocumentEmailPresenter reports loading, error and email-sent results back
 * through it.
 */
package app.multimedia2;

import android.os.Bundle;
import android.view.View;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface DocumentPreviewPresenter {
    void onRestoreState(Bundle bundle);
    void onLoadStart();
    void errorService(HappyException e);
    void showMessage(String message);
    void finishLoading();
    void sendEmail(Document document, String destination, String subject);
    void onEmailSentResult(String name, String destination);
    void onLongPressView(View view);
    void onPrimaryAction();
    void onDownloadAccepted(Document document);
    void onSaveCancelled();
    Document getSelectedDocument();
    boolean isDownloadEnabled();
    void onFileChosen(MultimediaFile file);
    void onVideoEnded(String url);
}
