/*
 * Operations the presenter calls on the survey screen: reading the current answers, title and next
 * question id; showing question views, progress, navigation buttons and the action bar title;
 * showing toasts, alerts, errors and the empty state; and receiving the survey data and the send
 * outcome.
 */
package com.valtevel.brasarex.ui.survey.detail_survey;

import android.text.Spanned;

import app.base.BaseView;

import com.valtevel.brasarex.dto.response.ResponseSendSurvey;
import com.valtevel.brasarex.dto.response.ResponseSurvey;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import survey.question.QuestionView;

public interface SurveyView extends BaseView {

  /**
   * Returns the answers from the question currently shown, or an empty list when none is shown.
   */
  ArrayList getSurveyItems();

  String getSurveyTitle();

  String getSurveyId();

  void setSaveVisibility(int visibility);

  void showLoadingAnimation();

  void setProgressMax(int max);

  /**
   * The three flags set, in order, the visibility of the next, previous and save buttons.
   */
  void setNavigation(String message, boolean showNext, boolean showPrevious, boolean showSave);

  void setActionBarTitle(Spanned title);

  void showMessage(String message);
  void showAlert(String title, String message);
  void onSurveySaved(String savingMessage);

  void setCurrentProgress(int progress);

  void errorService(HappyException e);

  /**
   * The gallery flag counts as one extra option alongside the survey's documents and URL.
   */
  void setSurvey(ResponseSurvey survey, boolean gallery);

  void clearContent();

  void setNextVisibility(int visible);

  void setSurveyView(QuestionView questionView);

  void onSurveySent(ResponseSendSurvey response);

  void showEmptyState();
}
