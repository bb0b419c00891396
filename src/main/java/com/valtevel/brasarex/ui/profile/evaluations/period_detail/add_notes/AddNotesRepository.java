/*
 * Runs the network saves and reads the local cache for the notes screen. Both sends build a URL
 * from the login session, app version code and language, then hand it to a fetcher with this
 * object as callback. A ticket save stores the raw response source under a key from the login id,
 * ticket guid and level. A period save stores the period JSON under the user-period key that
 * getCachedNotes reads. No request is sent without a login, and callbacks do nothing before
 * setPresenter.
 */
package com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import periods.UserPeriodFetcher;
import app.ticket.TicketItemWithSourceFetcher;

class AddNotesRepository implements AddNotesInteractor, UserPeriodFetcher.Callback,
        TicketItemWithSourceFetcher.ItemWithSourceCallback {

  private final Context context;
  private AddNotesPresenterContract presenter;
  private final DbHelper cache;

  public AddNotesRepository(Context context) {
    this.context = context;
    this.cache = DbHelper.getInstance(context);
  }

  @Override
  public void onItemWithSourceLoaded(ResponseTicketItem item, String source) {
    if (presenter != null) {
      ResponseLogin login = getLogin();
      cache.putValue(
              CacheKeys.managedTicketKey(
                      login.getId(),
                      item.getTicket().getGuid(),
                      item.getTicket().getLevelId()
              ),
              source
      );
      presenter.onTicketSaved(item);
      presenter.finishLoading();
    }
  }

  @Override
  public void onSaveSuccess(UserPeriodComplete userPeriodComplete, Bundle bundle,
                            String jsonPeriod) {
    if (presenter != null) {
      // Bundle.getString returns null for a missing "cache" entry, so the JSON then counts as
      // changed and is cached and reported.
      if (!jsonPeriod.equals(bundle.getString("cache"))) {
        cache.putValue(
                CacheKeys.userPeriodKey(String.valueOf(bundle.getInt("user_period_id"))), jsonPeriod);
        presenter.onNotesSaved(userPeriodComplete);
      }
      // Called whether or not the notes changed, so the loading dialog always closes on success.
      presenter.finishLoading();
    }
  }

  public ResponseLogin getLogin() {
    return ResponseLogin.getInstance(context);
  }

  @Override
  public void sendEvaluation(String ticketId, String observations, int levelTicketId,
                             int levelId, boolean isEvaluator) {
    ResponseLogin login = getLogin();
    // Without a login nothing is sent and no loading dialog is shown.
    if (login != null) {
      String path = UrlBuilder.ticketObservationsUrl(
              login.getSessionId(), ticketId, observations, levelTicketId, levelId,
              isEvaluator, ContextUtils.getAppVersionCode(context),
              ContextUtils.getAppLanguage(context));
      if (presenter != null) {
        presenter.startLoading(SessionStore.getText("SEND"), false);
      }
      TicketItemWithSourceFetcher.loadTicketItemWithSource(path, this);
    }
  }

  @Override
  public String getCachedNotes(String userPeriodId) {
    return cache.getValue(CacheKeys.userPeriodKey(userPeriodId));
  }

  @Override
  public void failureCall(HappyException exception) {
    if (presenter != null) {
      presenter.errorService(exception);
      presenter.finishLoading();
    }
  }

  @Override
  public void saveNotes(int userPeriodId, String comment) {
    ResponseLogin login = getLogin();
    if (login != null) {
      String path = UrlBuilder.periodNotesUrl(
              login.getSessionId(), userPeriodId, comment,
              ContextUtils.getAppVersionCode(context),
              ContextUtils.getAppLanguage(context));
      if (presenter != null) {
        presenter.startLoading(SessionStore.getText("SAVING"), false);
      }
      Bundle extras = new Bundle();
      // The id travels in the extras so onSaveSuccess can rebuild the cache key.
      extras.putInt("user_period_id", userPeriodId);
      UserPeriodFetcher.loadUserPeriod(path, extras, this);
    }
  }

  @Override
  public void setPresenter(AddNotesPresenterContract contract) {
    presenter = contract;
  }
}
