/*
 * Calls a presenter makes back to the evaluation screen: loading indicators, errors, messages,
 * no-connection and empty states, showing or updating an evaluation, refreshing the list and
 * reading the current evaluation.
 */
package app.evaluation;

import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface EvaluationView {
    void startLoading(String message, boolean show);
    void finishLoading();
    void errorService(HappyException exception);

    void showMessage(String msg);

    void showNoConnection();

    void showEvaluation(UserPeriodComplete evaluation);

    void showEmptyState();

    void updateEvaluation(UserPeriodComplete result);

    void refreshList();

    UserPeriodComplete getEvaluation();
    void showSavedMessage();
}
