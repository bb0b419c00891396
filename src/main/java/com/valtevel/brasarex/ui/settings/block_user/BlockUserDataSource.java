package com.valtevel.brasarex.ui.settings.block_user;

import com.valtevel.brasarex.dto.response.ResponseBlockedUser;

/**
 * The blocked and muted coworkers: the cached list at once, the server's answer through the
 * presenter set as listener.
 */
interface BlockUserDataSource {

    ResponseBlockedUser loadBlockedUsers();

    void setListener(BlockUserPresenterCallback listener);
}
