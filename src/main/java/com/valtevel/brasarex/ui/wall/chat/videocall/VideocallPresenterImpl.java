package com.valtevel.brasarex.ui.wall.chat.videocall;

import android.os.Bundle;

import app.login3.LoginSyncPresenter;
import app.login3.SyncCallback;
import app.login3.SyncView;

class VideocallPresenterImpl implements SyncCallback {

  private final SyncView view;
  private final LoginSyncPresenter roomManager;
  private String url;
  private String areaId;
  private String meetingRoom;
  public VideocallPresenterImpl(SyncView view) {
    this.view = view;
    this.roomManager = new LoginSyncPresenter(view.getContext());
  }

  @Override
  public void onSyncStarted() {
    view.hideEmpty();
    view.showEmpty();
    view.showMessage(url);
  }

  @Override
  public void onSyncFinished() {
    roomManager.syncData(areaId, meetingRoom);
  }

  @Override
  public void onSyncRestored(Bundle extras) {
    if (extras != null) {
      url = extras.getString("key_url");
      areaId = extras.getString("area_id");
      meetingRoom = extras.getString("meeting_room");
    }
  }
}
