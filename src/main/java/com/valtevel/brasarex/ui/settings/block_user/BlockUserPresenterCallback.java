package com.valtevel.brasarex.ui.settings.block_user;

import com.valtevel.brasarex.dto.response.ResponseBlockedUser;
import com.valtevel.brasarex.utils.exceptions.HappyException;

/**
 * The blocked-users presenter as its screen and its interactor see it.
 */
interface BlockUserPresenterCallback {

    void start();

    void refresh();

    void onBlockedUsersLoaded(ResponseBlockedUser users);

    void startLoading(String message, boolean isCancelable);

    void finishLoading();

    void errorService(HappyException ex);
}
