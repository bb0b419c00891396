package app.whatsup;

import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseView;

import items.WhatsupItem;

/**
 * The "what's up" screen as its presenter drives it: sections of rows, the screens a row opens,
 * and the messages that block or close it.
 */
public interface WhatsupView extends BaseView {

    void clearItems();

    /** A section's header: its icon (drawable resource), title and alpha. */
    void addSectionHeader(int icon, String title, float alpha);

    void addItem(WhatsupItem.Data item, String tag, float alpha);

    /** Closes the section: its last row gets no separator. */
    void endSection();

    void showError();

    void showLegalRequired();

    void showMessage(String message);

    void showLegalMessage(String message);

    void showPriorityTasks(String message);

    void finishAlerts();

    void openPost(String postId);

    void openPrivatePost(String postId);

    void openSurvey(String surveyId);

    void openProcess(String processId);

    void openWorkingHours(ResponseWorkingHoursStatus status, ResponseLogin login);

    void openBravoVio(ArrayList<Legal> legals);

    void openPasswordChange();

    void errorService(HappyException e);
}
