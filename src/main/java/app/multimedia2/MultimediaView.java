/*
 * Display side of the media preview, driven by MultimediaPresenterImpl. It renders GIFs, videos
 * and files with a session id, shows option popups and anchored share menus, reports downloads and
 * alerts, launches intents, and supplies the Context the presenter uses for its email data source
 * and router.
 */
package app.multimedia2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valtevel.brasarex.beans.DialogPopupOption;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface MultimediaView {

    /**
     * MultimediaPresenterImpl passes a video thumbnail URL as the second argument.
     */
    void showVideo(String url, String mediaContentId, String sessionId);

    void showFile(String url, String title, String sessionId);

    void showGif(String url, String sessionId);

    void showDownloadOption();

    void showOptions(ArrayList<DialogPopupOption> options);

    void showAlert(String title, String message);

    void openDownloadedDocument(Document document);

    void setDate(String date);

    void showShareMenu(View view, Document document);

    void openDocument(Document document);

    void showDownloadStatus(boolean downloaded);

    void showMessage(String message);

    Context getContext();

    void errorService(HappyException e);

    void finishLoading();

    void openIntent(Intent intent);
}
