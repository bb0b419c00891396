/*
 * Screen operations ShareActivity implements for the share flow: the handle methods each read one
 * form of incoming Intent into pending share content, and the rest show loading, the destination
 * list and dialogs, or leave for the wall, notification settings or a result.
 */
package com.valtevel.brasarex.ui.share;

import android.content.Intent;

import app.base.BaseView;

import com.valtevel.brasarex.beans.Destination;

import sharing.DestinationAdapter;

interface ShareView extends BaseView {

    void setAdapter(DestinationAdapter adapter);

    void handleSendText(Intent intent);

    void handleSendImage(Intent intent);

    void handleSendStreamImage(Intent intent);

    void handleSingleStream(Intent intent);

    void handleMultipleStreams(Intent intent);

    void handleMsgChat(Intent intent);

    void handleSendTextWithSubject(Intent intent);

    void setLoading(boolean show);

    void reloadWithTitle(String title);

    void openNotificationSettings(String areaId);

    void onDestinationChosen(Destination destination);

    void showUserRequiredDialog();

    void setTitle(String title);

    void openWall(Destination destination);
}
