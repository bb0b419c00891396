/*
 * Connects BlockUserView with the interactor: start shows whatever the cache holds, and later
 * network results arrive through onBlockedUsersLoaded, both passing through showUsers. Loading and
 * error events from the interactor are forwarded to the view. Row taps become a call to
 * showBlockOptions for the tapped coworker.
 */
package com.valtevel.brasarex.ui.settings.block_user;

import android.view.View;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseBlockedUser;
import com.valtevel.brasarex.utils.exceptions.HappyException;

class BlockUserPresenter implements BlockUserPresenterCallback {

    private final BlockUserView       view;
    private final BlockUserDataSource interactor;

    private BlockedUsersAdapter  adapter;
    private ResponseBlockedUser blockedUsers;

    public BlockUserPresenter(BlockUserView view) {
        this.view       = view;
        interactor      = new BlockUserInteractor(view.getContext());
        interactor.setListener(this);
    }

    private void onCoworkerClicked(View view) {
        // The tag is the Coworker that the adapter stores on the row when binding it; a row
        // without a tag is ignored.
        Object tag = view.getTag();
        if (tag != null) {
            Coworker selectedCoworker = (Coworker) tag;

            // Block type 1 is muted, 2 is blocked
            boolean showSilence = selectedCoworker.getBlockType() != 1;
            boolean showBlock = selectedCoworker.getBlockType() != 2;
            this.view.showBlockOptions(selectedCoworker.getId(),
                    selectedCoworker.getCompleteName(),
                    view,
                    showSilence,
                    showBlock);
        }
    }

    private void showUsers() {
        if (blockedUsers.getCoworkers().isEmpty()) {
            view.showEmptyState();
        } else {
            view.showList();
            if (this.adapter == null) {
                // The adapter is built once around the first coworker list; later lists are copied
                // into it by setData.
                this.adapter = new BlockedUsersAdapter(view.getContext(),
                        blockedUsers.getCoworkers(),
                        this::onCoworkerClicked
                );
            } else {
                adapter.setData(blockedUsers.getCoworkers());
            }
            view.setAdapter(adapter);
        }
    }

    @Override
    public void start() {
        blockedUsers  = interactor.loadBlockedUsers();
        if (blockedUsers != null) {
            showUsers();
        }
    }

    @Override
    public void onBlockedUsersLoaded(ResponseBlockedUser users) {
        this.blockedUsers = users;
        showUsers();
    }

    @Override
    public void refresh() {
        // The returned cached list is ignored here; only a network reply that differs from the
        // cache updates the screen, through onBlockedUsersLoaded.
        interactor.loadBlockedUsers();
    }

    @Override
    public void errorService(HappyException ex) {
        view.errorService(ex);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean isCancelable) {
        view.showMessage(message);
    }
}
