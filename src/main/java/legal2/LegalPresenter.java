/*
 * Declares the callbacks a screen offers its legal model, covering loading state, terms text,
 * received legal data, errors and moving on.
 */
package legal2;

import android.content.Intent;

import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.session.SessionManager;

public interface LegalPresenter {

    void start();

    void openDocument();

    void readIntent(Intent intent);

    boolean hasVersionId();

    SessionManager getLoadingDialog();

    void errorService(HappyException e);

    void submitAnswer();

    void finishLoading();

    void confirmAnswer();

    void setAcceptedFlag(boolean flag);

    void goNext();

    void showTerms(String text);

    void onLegalReceived(Legal legal);

    void onAnswerResult(int versionId, boolean illegal);

    /**
     * LegalModelImpl calls this before each request, always with cancelable false, and each of its
     * callbacks pairs it with finishLoading.
     */
    void startLoading(String text, boolean cancelable);

}
