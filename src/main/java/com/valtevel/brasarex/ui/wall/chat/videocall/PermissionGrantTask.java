package com.valtevel.brasarex.ui.wall.chat.videocall;

import android.Manifest;
import android.webkit.PermissionRequest;

import com.valtevel.brasarex.utils.Localizer;

import permissions.PermissionRequest2;

class PermissionGrantTask implements Runnable {
    final PermissionRequest request;

    PermissionGrantTask(VideocallChromeClient permissionListener, PermissionRequest request) {
      this.request = request;
    }

    @Override
    public void run() {
      PermissionRequest2.create()
          .setListener(new PermissionResultListener(this))
          .setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS)
          .setCloseButtonText(Localizer.getText("CLOSE"))
          .setSettingsButtonText(Localizer.getText("SETTINGS"))
      .check();
    }
  }
