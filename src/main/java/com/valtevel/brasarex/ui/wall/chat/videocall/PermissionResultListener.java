package com.valtevel.brasarex.ui.wall.chat.videocall;

import java.util.List;

import listeners.PermissionCallback;

class PermissionResultListener implements PermissionCallback {

  final PermissionGrantTask grantTask;

  PermissionResultListener(PermissionGrantTask grantTask) {
    this.grantTask = grantTask;
  }

  @Override
  public void onPermissionDenied(List<String> deniedPermission) {
    grantTask.request.deny();
  }

  @Override
  public void onPermissionGranted() {
    grantTask.request.grant(grantTask.request.getResources());
  }

}
