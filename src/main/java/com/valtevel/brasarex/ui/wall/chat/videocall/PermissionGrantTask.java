package com.valtevel.brasarex.ui.wall.chat.videocall;

import android.Manifest;
import android.webkit.PermissionRequest;

import com.valtevel.brasarex.utils.Localizer;

import com.gun0912.tedpermission.normal.TedPermission;

class PermissionGrantTask implements Runnable {
    final PermissionRequest request;

    PermissionGrantTask(VideocallChromeClient permissionListener, PermissionRequest request) {
      this.request = request;
    }

    @Override
    public void run() {
      TedPermission.create()
          .setPermissionListener(new PermissionResultListener(this))
          .setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS)
          .setDeniedCloseButtonText(Localizer.getText("CLOSE"))
          .setGotoSettingButtonText(Localizer.getText("SETTINGS"))
      .check();
    }
  }
