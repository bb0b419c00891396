/*
 * Storage and network contract for survey work: sending answers, keeping answer drafts and
 * elapsed-time counters per survey, and reading the user's last survey and saved draft.
 */
package com.valtevel.brasarex.ui.survey.detail_survey;

import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

public interface SurveyRepository {

  void sendSurvey(
          String idRecord,
          String idSurvey,
          ArrayList items,
          long duration,
          String questions,
          String coordinates);

  void clearAnswers(String idSurvey);

  void saveAnswers(ArrayList answers, String idSurvey);

  void clearCounter(String surveyId);

  ArrayList loadAnswers(String idSurvey);

  void setPresenter(SurveyPresenter surveyPresenter);

  /**
   * Adds timeSpent to the stored total for tag and returns the new accumulated value.
   */
  long incrementCounter(String tag, long timeSpent);

  ResponseLogin getUserData();

  String getLastSurveyId();

  String getSavedDraft(String idSurvey);
}
