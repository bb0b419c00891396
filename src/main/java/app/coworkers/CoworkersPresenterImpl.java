/*
 * Sends coworker requests built from the logged user's session, app version code and language, and
 * reports progress and results to the attached view. Each request first starts loading on the
 * view, and every callback checks the view for null, so results that arrive with no view attached
 * are dropped. updateCoworkerStatus puts the coworker into a Bundle for DoneRequest, and onDone
 * reads it back to call showCoworkerDetail.
 */
package app.coworkers;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.SessionStore;

import app.api.requests.SimpleRequest;
import app.api.requests.DoneRequest;

import app.cache4.DbHelper;

class CoworkersPresenterImpl implements CoworkersPresenter, SimpleRequest.Callback, DoneRequest.DoneCallback {

  private CoworkersPresenterView view;
  private final DbHelper session;
  private final Context context;

  public CoworkersPresenterImpl(Context context){
    this.context = context;
    this.session = DbHelper.getInstance(context);
  }

  @Override
  public void attachView(CoworkersPresenterView view) {
    this.view = view;
  }

  @Override
  public void onRequestFinished() {
    // Ends both the hide and finish loading states once a request completes.
    if(view != null){
      view.hideLoading();
      view.finishLoading();
    }
  }

  @Override
  public void updateCoworkerStatus(String follow, String coworkerId, Coworker coworker) {
    ResponseLogin user = getUserData();
    // With no logged user, nothing is requested and no loading is shown.
    if(user != null){
      String url = UrlBuilder.buildInviteCoworkerUrl(user.getSessionId(), follow, coworkerId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
      if(view != null){
        view.startLoading(SessionStore.getText("LOADING"), false);
      }

      Bundle bundle = new Bundle();
      bundle.putSerializable("coworker", coworker);
      // The coworker travels with the request under "coworker" so onDone can show it afterwards.
      DoneRequest.notifyDone(url, bundle, this);
    }
  }

  @Override
  public void loadCoworkers(String areaId, String search) {
    ResponseLogin user = getUserData();
    if(user != null){
      String url = UrlBuilder.buildCoworkersUrl(user.getSessionId(), areaId, search, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
      if(view != null){
        view.startLoading(SessionStore.getText("LOADING"), false);
      }
      SimpleRequest.execute(url, this);
    }
  }

  @Override
  public void onDone(Bundle bundle) {
    if(view != null){
      view.showCoworkerDetail((Coworker)bundle.getSerializable("coworker"));
      view.finishLoading();
    }
  }

  @Override
  public void failureCall(HappyException exception) {
    if(view != null){
      // Reports the error before ending loading.
      view.errorService(exception);
      view.finishLoading();
    }
  }

  @Override
  public ResponseLogin getUserData(){
    return ResponseLogin.getInstance(context);
  }
}
