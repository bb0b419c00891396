package com.valtevel.brasarex.ui.wall.chat.videocall;

import java.util.List;

import com.gun0912.tedpermission.PermissionListener;

class PermissionResultListener implements PermissionListener {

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
