/*
 * Contract the screen and the repository use to drive a survey: moving between questions, saving,
 * discarding and sending, loading state, errors, and queries on the loaded survey, unsaved changes
 * and gallery image paths.
 */
package com.valtevel.brasarex.ui.survey.detail_survey;

import com.valtevel.brasarex.dto.response.ResponseSendSurvey;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface SurveyPresenter {

  void moveToNext();

  void finishLoading();

  void startLoading(String loadingMessage, boolean progress);

  void moveToPrevious();

  void saveSurvey();

  void discardSurvey();

  boolean isDataLoaded();

  boolean hasUnsavedChanges();

  void errorService(HappyException e);

  /**
   * The repository calls this only when the send response has status 1.
   */
  void onSurveySent(ResponseSendSurvey ressponse);

  ArrayList getImagePaths();

  ResponseSurvey getSurvey();
}
