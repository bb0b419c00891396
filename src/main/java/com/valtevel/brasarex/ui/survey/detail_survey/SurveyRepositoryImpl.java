/*
 * Keeps per-user survey state in DbHelper under keys built from the survey id and the user id.
 * Answers are stored as Gson JSON, and elapsed-time counters and saved draft values as strings.
 * Completed surveys are sent through SurveySender, with this object as the callback. Every
 * operation first looks up the logged-in user and does nothing, or returns a default, when there
 * is none. setPresenter must be called before sendSurvey or any callback, because those use the
 * presenter directly.
 */
package com.valtevel.brasarex.ui.survey.detail_survey;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevel.brasarex.beans.Question;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseSendSurvey;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.survey2.SurveySender;

import java.util.ArrayList;

import app.cache4.DbHelper;
import app.cache4.CacheKeys;

class SurveyRepositoryImpl implements SurveyRepository, SurveySender.SurveySendCallback {

  private final DbHelper preferences;
  private final Context context;
  private SurveyPresenter presenter;

  public SurveyRepositoryImpl(Context context) {
    this.context = context;
    this.preferences = DbHelper.getInstance(context);
  }

  @Override
  public void sendSurvey(
          String idRecord,
          String idSurvey,
          ArrayList items,
          long duration,
          String questions,
          String coordinates) {
    // Without a user, no URL is built, no loading is shown and nothing is sent.
    ResponseLogin user = this.getUserData();

    if (user != null) {
      String url =
              UrlBuilder.buildSendSurveyUrl(
                      user.getSessionId(),
                      idRecord,
                      idSurvey,
                      items,
                      duration,
                      questions,
                      coordinates,
                      ContextUtils.getAppVersionCode(context),
                      ContextUtils.getAppLanguage(context));

      // Loading starts before the request; both onSurveySent and failureCall call finishLoading to
      // close it.
      presenter.startLoading(SessionStore.getText("SENDING"), false);
      SurveySender.sendSurvey(url, this);
    }
  }

  @Override
  public void clearAnswers(String idSurvey) {
    ResponseLogin user = this.getUserData();
    if (user != null) {
      preferences.deleteKey(CacheKeys.answersKey(idSurvey, user.getId()));
    }
  }

  @Override
  public void saveAnswers(ArrayList answers, String idSurvey) {
    ResponseLogin user = this.getUserData();
    if (user != null) {
      // Serialized with Gson so that loadAnswers can read it back as a list of Question.
      String answerStr = new Gson().toJson(answers);
      preferences.putValue(CacheKeys.answersKey(idSurvey, user.getId()), answerStr);
    }
  }

  @Override
  public void clearCounter(String idSurvey) {
    ResponseLogin user = this.getUserData();
    if (user != null) {
      preferences.deleteKey(CacheKeys.counterKey(idSurvey, user.getId()));
    }
  }

  @Override
  public ArrayList loadAnswers(String idSurvey) {
    Gson gson = new Gson();
    ResponseLogin user = this.getUserData();
    // Stays an empty list only when there is no user; otherwise the result is whatever Gson parses
    // from the stored JSON.
    ArrayList result = new ArrayList();
    if (user != null) {
      result =
              gson.fromJson(
                      preferences.getValue(CacheKeys.answersKey(idSurvey, user.getId())),
                      new TypeToken<ArrayList<Question>>() {}.getType());
    }

    return result;
  }

  @Override
  public void setPresenter(SurveyPresenter surveyPresenter) {
    this.presenter = surveyPresenter;
  }

  @Override
  public void failureCall(HappyException exception) {
    presenter.finishLoading();
    if (presenter != null) {
      presenter.errorService(exception);
    }
  }

  @Override
  public long incrementCounter(String surveyId, long elapsedTime) {

    ResponseLogin user = this.getUserData();
    if (user != null) {

      long previous = 0;

      // A missing or non-numeric stored value counts as 0 instead of failing.
      try {
        previous =
                Long.parseLong(preferences.getValue(CacheKeys.counterKey(surveyId, getUserData().getId())));
      } catch (Exception e) {
        previous = 0;
      }
      // Example: a stored "120" plus an elapsedTime of 30 stores and returns 150; with no user,
      // the input is returned unchanged and nothing is stored.
      elapsedTime = previous + elapsedTime;
      preferences.putValue(
              CacheKeys.counterKey(surveyId, user.getId()), String.valueOf(elapsedTime));
    }
    return elapsedTime;
  }

  @Override
  public ResponseLogin getUserData() {
    return ResponseLogin.getInstance(context);
  }

  @Override
  public void onSurveySent(ResponseSendSurvey responseSend) {
    presenter.finishLoading();
    // Only status 1 reaches the presenter; any other status just closes the loading state.
    if (responseSend.getStatus() == 1) {
      presenter.onSurveySent(responseSend);
    }
  }

  @Override
  public String getLastSurveyId() {
    ResponseLogin user = this.getUserData();
    if (user != null) {
      // The last survey id is looked up by the user id alone, not by a survey-scoped key.
      return preferences.getStoredValue(user.getId());
    }
    return "";
  }

  @Override
  public String getSavedDraft(String idSurvey) {
    ResponseLogin user = this.getUserData();
    if (user != null) {
      // Returns an empty string when there is no user.
      // The start time that the survey screen stores when the survey starts (SurveyDataManager.saveLastUpdateTime).
      return preferences.getValue(CacheKeys.lastOpenedKey(idSurvey, user.getId()));
    }
    return "";
  }
}
