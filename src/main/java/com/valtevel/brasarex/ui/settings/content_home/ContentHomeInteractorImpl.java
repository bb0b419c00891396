/*
 * Fetches and updates the user's content groups, using the stored login for the session id and a
 * per-user key in local storage as a cache. loadGroups returns any cached list at once and also
 * starts a request, whose callbacks rewrite the cache and report through the listener. updateGroup
 * sends one group's change. Every callback does nothing, caching included, while no listener is
 * set, so setListener must come before requests for their results to be kept or shown.
 */
package com.valtevel.brasarex.ui.settings.content_home;

import android.content.Context;

import com.valtevel.brasarex.beans.GroupContentHome;
import com.valtevel.brasarex.dto.response.ResponseItemList;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Logger;

import requests.GroupRequest;
import app.api.requests.ResponseRequest;
import app.cache4.CacheKeys;
import app.cache4.DbHelper;

public class ContentHomeInteractorImpl
    implements ContentHomeInteractor, GroupRequest.GroupCallback,
    ResponseRequest.ResponseCallback {

  private final DbHelper storage;
  private final Context context;
  private ChangeStatusListener listener;

  public ContentHomeInteractorImpl(Context context) {
    this.context = context;
    storage = DbHelper.getInstance(context);
  }

  @Override
  public void updateGroup(GroupContentHome group, boolean active) {
    final ResponseLogin login = getLoginResponse();
    // With no stored login nothing is sent and no message or callback follows.
    if (login == null) {
      return;
    }
    String url = UrlBuilder.updateGroupUrl(login.getSessionId(), group.getId(),
        active,
        ContextUtils.getAppVersionCode(context),
        ContextUtils.getAppLanguage(context));
    if (this.listener != null) {
      this.listener.showMessage(Localizer.getText("UPDATING"));
    }
    GroupRequest.send(url, this);
  }

  @Override
  public ResponseItemList loadGroups() {

    final ResponseLogin login = getLoginResponse();
    // Starts empty so callers get a response object even with no login, no cache or a cache that
    // fails to parse.
    ResponseItemList response = new ResponseItemList();

    if (login == null) {
      return response;
    }

    String cachedValue = this.storage.getValue(CacheKeys.wallSettingsKey(login.getId()));

    if (cachedValue != null) {
      try {
        response = JsonResponseParser.parseGroupContentHome(cachedValue);
      } catch (HappyException e) {
        Logger.error("ContentHomeInteractor", "json parse", e);
      }
    }
    String url = UrlBuilder.groupsUrl(login.getSessionId(),
        ContextUtils.getAppVersionCode(context),
        ContextUtils.getAppLanguage(context));

    // The loading message appears only when there is nothing cached to show meanwhile.
    if (this.listener != null && response.getItems().isEmpty()) {
      this.listener.showMessage(Localizer.getText("LOADING"));
    }

    // Sent whether or not the cache hit, and its outcome arrives through onResponse,
    // onResponseSaved or failureCall rather than the return value.
    ResponseRequest.getResponse(url, this);

    return response;
  }

  @Override
  public void setListener(ChangeStatusListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResponseSaved(ResponseItemList response, String originalResponse) {
    if (this.listener != null) {
      final ResponseLogin login = getLoginResponse();
      if (login != null) {
        storage.putValue(CacheKeys.wallSettingsKey(login.getId()), originalResponse);
      }
      this.listener.finishLoading();
    }
  }

  @Override
  public void onResponse(ResponseItemList response, String originalResponse) {
    if (this.listener != null) {
      final ResponseLogin login = getLoginResponse();
      if (login != null) {
        storage.putValue(CacheKeys.wallSettingsKey(login.getId()), originalResponse);
      }
      this.listener.onGroupsLoaded(response);
      this.listener.finishLoading();
    }
  }

  @Override
  public void failureCall(HappyException e) {
    if (this.listener != null) {
      this.listener.errorService(e);
      this.listener.finishLoading();
    }
  }

  public ResponseLogin getLoginResponse() {
    return ResponseLogin.getInstance(context);
  }
}
