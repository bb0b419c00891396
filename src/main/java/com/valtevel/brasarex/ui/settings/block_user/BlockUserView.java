/*
 * Callbacks the presenter uses to drive the blocked-users screen: switching between list and empty
 * state, installing the adapter, showing loading messages and errors, and offering per-user
 * options.
 */
package com.valtevel.brasarex.ui.settings.block_user;

import android.view.View;

import app.base.BaseView;

import com.valtevel.brasarex.utils.exceptions.HappyException;

interface BlockUserView extends BaseView {

    void showList();

    void setAdapter(BlockedUsersAdapter adapter);

    void errorService(HappyException ex);

    void showEmptyState();

    void showMessage(String message);
    
    void showBlockOptions(String userId, String userName, View v, boolean showSilence, boolean showBlock);
}
