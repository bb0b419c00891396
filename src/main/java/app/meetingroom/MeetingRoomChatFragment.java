/*
 * Implements the meeting-room chat screen on top of ChatFragment. onCreateView creates the
 * presenter, which then drives this view through the MeetingDetailView callbacks: confirmation
 * dialogs, the member avatar header, the room background and the options popup. Most dialog accept
 * buttons and picker selections call back into the presenter, cast to MeetingChatView. Several
 * paths finish the hosting activity. The avatar header is built lazily on the first showMessage
 * call, and showMembers does nothing until then. The options menu item is kept in a field so a tap
 * on it can be recognized and used to anchor the room-action popup.
 */
package app.meetingroom;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.CoworkerSelectionListener;
import com.valtevel.brasarex.utils.Localizer;

import app.base.BaseActivity;

import app.dialogs.DialogHelper;

import app.chat.ChatFragment;
import app.chat.ChatListener;

import java.util.ArrayList;

import app.coworker.ui.CoworkerAvatarRow;

import app.popup.PopupScreen;

import app.res.attrs.DrawableLoader;

public class MeetingRoomChatFragment extends ChatFragment implements MeetingDetailView, CoworkerSelectionListener {
    /**
     * Avatar row of room members. It stays null until showMessage first runs, and showMembers
     * skips updates while it is null.
     */
    private CoworkerAvatarRow roomHeader;
    /**
     * Saved in onCreateOptionsMenu so onOptionsItemSelected can match the tapped item by id.
     */
    private MenuItem optionsMenuItem;

    /**
     * Accept on the kick dialog. The presenter's removeCoworker forwards the room id and the
     * coworker id to its chat contract.
     */
    private void onKickConfirmed(Coworker coworker, View view) {
        ((MeetingChatView) this.presenter).removeCoworker(coworker);
    }

    /**
     * The avatar row's click listener passes the member view here. Its tag must hold a Coworker,
     * or the cast throws. With a non-null view, the presenter shows a kick/profile menu anchored
     * on that view.
     */
    private void onCoworkerItemClick(View view) {
        ((ChatListener) this.presenter).showCoworkerCard((Coworker) view.getTag(), view);
    }

    /**
     * Declining the enter-room prompt leaves the screen, because the room was not joined.
     */
    private void onCloseDialogConfirmed(DialogInterface dialogInterface, int which) {
        close();
    }

    /**
     * Accepting the enter-room prompt asks the presenter to join the room that was shown in the
     * prompt.
     */
    private void onEnterConfirmed(MeetingRoom meetingRoom, DialogInterface dialogInterface, int which) {
        ((MeetingChatView) this.presenter).showJoinedRoom(meetingRoom);
    }

    /**
     * Goes through showProgress, which finishes the activity and releases resources, so accepting
     * the warning exits the room screen.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int which) {
        showProgress();
    }

    /**
     * The closed-door warning has only one button, and it closes the screen.
     */
    private void onWarningClosed(DialogInterface dialogInterface, int which) {
        close();
    }

    /**
     * The "meeting_room" key must match the key MeetingRoomChatPresenterImpl.readArguments reads
     * into its roomId.
     */
    public static MeetingRoomChatFragment newInstance(String roomId) {
        MeetingRoomChatFragment meetingRoomChatFragment = new MeetingRoomChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("meeting_room", roomId);
        bundle.putBoolean("is_individual", false);
        meetingRoomChatFragment.setArguments(bundle);
        return meetingRoomChatFragment;
    }

    @Override
    public void showRename(String title, String message) {
        // Reached from the presenter's showJoinDialog when a joined room is being left. Accept
        // runs onExitConfirmed, which ends the screen.
        DialogHelper.showConfirmDialog((BaseActivity) getActivity(), title, message, Localizer.getText("ACCEPT"), (dialogInterface, which) -> onExitConfirmed(dialogInterface, which));
    }

    @Override
    public void showCloseDialog() {
        // The dialog is titled with getRoomId, which returns the room name, and uses getToken, the
        // room icon, as its image. Accept calls the presenter's hideProgress, which sets the room
        // status to 1. Cancel does nothing.
        DialogHelper.showMessageDialog((BaseActivity) getActivity(), ((MeetingChatView) this.presenter).getRoomId(), Localizer.getText("MEETING_ROOM_CONFIRM_CLOSE_DOOR"), ((MeetingChatView) this.presenter).getToken(), Localizer.getText("ACCEPT"), Localizer.getText("CANCEL"), CommonUtils.accentColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MeetingChatView) MeetingRoomChatFragment.this.presenter).hideProgress();
            }
        }, (view) -> {}, true);
    }

    @Override
    public void showError(String imageUrl) {
        // The presenter can call this after the fragment is detached; with no activity, nothing is
        // changed.
        if (getActivity() != null) {
            // With no image URL, the root gets the layout drawable tinted with bg_base. The return
            // keeps Glide from loading an empty URL.
            if (TextUtils.isEmpty(imageUrl)) {
                this.binding.getRoot().setBackground(DrawableLoader.getDrawable(getResources(), R.drawable.background_layout, null));
                this.binding.getRoot().getBackground().setColorFilter(getResources().getColor(R.color.bg_base), PorterDuff.Mode.SRC_ATOP);
                return;
            }
            // A real URL is center-cropped into backgroundImage, over the root background.
            GlideUtils.getRequestManager(getActivity()).load(imageUrl).centerCrop().into(this.binding.backgroundImage);
        }
    }

    @Override
    public void showLoading() {
        // Accept calls the presenter's showEmptyState, which sets the room status to 0.
        DialogHelper.showMessageDialog((BaseActivity) getActivity(), ((MeetingChatView) this.presenter).getRoomId(), Localizer.getText("MEETING_ROOM_CONFIRM_OPEN_DOOR"), ((MeetingChatView) this.presenter).getToken(), Localizer.getText("ACCEPT"), Localizer.getText("CANCEL"), CommonUtils.accentColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MeetingChatView) MeetingRoomChatFragment.this.presenter).showEmptyState();
            }
        }, (view) -> {}, true);
    }

    @Override
    public void hideLoading() {
        // Accept calls the presenter's showRoomList, which asks the chat contract to end the room.
        DialogHelper.showMessageDialog((BaseActivity) getActivity(), ((MeetingChatView) this.presenter).getRoomId(), Localizer.getText("MEETING_ROOM_CONFIRM_END"), ((MeetingChatView) this.presenter).getToken(), Localizer.getText("ACCEPT"), Localizer.getText("CANCEL"), CommonUtils.accentColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MeetingChatView) MeetingRoomChatFragment.this.presenter).showRoomList();
            }
        }, (view) -> {}, true);
    }

    @Override
    public void showMember(String message, MeetingRoom meetingRoom) {
        // Enter-room prompt with an empty title. The message already contains the room name.
        // Accept joins the room and cancel finishes the activity.
        DialogHelper.showConfirmCancelableTwo((BaseActivity) getActivity(), "", message, Localizer.getText("ACCEPT"), Localizer.getText("CANCEL"), (dialogInterface, which) -> {
            onEnterConfirmed(meetingRoom, dialogInterface, which);
        }, (dialogInterface, which) -> {
            onCloseDialogConfirmed(dialogInterface, which);
        }, false);
    }

    @Override
    public void showMembers(ArrayList arrayList, boolean hasBusy) {
        // Copied to a local before the null check. Before showMessage has created the header, the
        // member list is dropped.
        CoworkerAvatarRow coworkerAvatarRow = this.roomHeader;
        if (coworkerAvatarRow != null) {
            coworkerAvatarRow.show(arrayList, hasBusy);
        }
    }

    @Override
    public void onCoworkerSelected(Coworker coworker, int index) {
        ((MeetingChatView) this.presenter).addCoworker(coworker);
    }

    @Override
    public void showMessage(String message) {
        // On the first call, the header is created and inserted at index 1 of the chat container's
        // parent, which must be a RelativeLayout. The chat container's ALIGN_PARENT_TOP rule is
        // then swapped for BELOW the header's id, so messages start under the avatars.
        if (this.roomHeader == null) {
            CoworkerAvatarRow coworkerAvatarRow = new CoworkerAvatarRow(getActivity());
            this.roomHeader = coworkerAvatarRow;
            coworkerAvatarRow.setClickListener((view) -> onCoworkerItemClick(view));
            ((RelativeLayout) this.binding.chatContainer.getParent()).addView(this.roomHeader, 1);
            ((RelativeLayout.LayoutParams) this.binding.chatContainer.getLayoutParams()).removeRule(10);
            ((RelativeLayout.LayoutParams) this.binding.chatContainer.getLayoutParams()).addRule(3, this.roomHeader.getId());
        }
        // Runs on every call, not only on creation: the header is reset to full width, content
        // height, pinned to the parent top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(10);
        this.roomHeader.setLayoutParams(layoutParams);
    }

    @Override
    public void close() {
        // The null check covers calls that arrive after detachment. Without an activity there is
        // nothing to finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showCoworker(Coworker coworker) {
        // Titled with the coworker's full name and image. Accept starts the kick through
        // onKickConfirmed.
        DialogHelper.showMessageDialog((BaseActivity) getContext(), coworker.getCompleteName(), Localizer.getText("MEETING_ROOM_WALL_CONFIRM_KICK"), coworker.getImage(), Localizer.getText("ACCEPT"), Localizer.getText("CANCEL"), CommonUtils.accentColor, (view) -> {
            onKickConfirmed(coworker, view);
        }, (view) -> {}, true);
    }

    @Override
    public void showRoomDetail(MeetingRoom meetingRoom) {
        // The host must be a RoomChatActivity or the cast throws. The action bar is rebuilt each
        // time the presenter applies room data.
        if (getActivity() != null) {
            ((RoomChatActivity) getActivity()).setupRoomActionBar(meetingRoom);
        }
    }

    @Override
    public void showProgress() {
        // Reached from onExitConfirmed and from the presenter's showJoinDialog. The activity is
        // finished first, then base resources are released.
        getActivity().finish();
        releaseResources();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Item id 12 is compared in onOptionsItemSelected and used to find the anchor view.
        MenuItem add = menu.add(0, 12, 2, "Options");
        // Stored so the click handler can compare ids.
        this.optionsMenuItem = add;
        add.setIcon(R.drawable.wallcell_icon_options);
        // The icon is tinted with the app accent color.
        this.optionsMenuItem.getIcon().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        this.optionsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The presenter constructor casts this fragment to GroupChatView and builds its
        // MeetingChatPresenter from getActivity(). It is assigned before the base view is created.
        this.presenter = new MeetingRoomChatPresenterImpl(this);
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Without this, onCreateOptionsMenu is never called and the options item does not exist.
        setHasOptionsMenu(true);
        return onCreateView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        MenuItem optionsItem = this.optionsMenuItem;
        if (optionsItem != null && optionsItem.getItemId() == menuItem.getItemId()) {
            // The list is empty while the presenter is read-only, and then no popup opens.
            ArrayList chats = ((MeetingChatView) this.presenter).getChats();
            // The anchor is looked up by the menu item's id in the activity's views.
            View findViewById = getActivity().findViewById(menuItem.getItemId());
            if (!chats.isEmpty()) {
                new PopupScreen((Activity) getContext(), findViewById).showOptionsList(chats);
            }
        }
        // Always falls through to the base handler, whichever branch ran.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void showConfirm(String title, String message) {
        // Used for the closed-door error on first load. OK closes the screen.
        DialogHelper.showConfirmDialogCancelable((BaseActivity) getContext(), title, message, Localizer.getText("ACCEPT"), (dialogInterface, which) -> {
            onWarningClosed(dialogInterface, which);
        }, false);
    }

    @Override
    public void reload() {
        ((MeetingChatView) this.presenter).setRefreshing(true);
        clearState();
    }

    @Override
    public void showEmptyList() {
        // Called by the presenter only after the share link was put on the clipboard.
        Toast.makeText(getContext(), Localizer.getText("COPY_LINK"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean handleBackPressed() {
        ((MeetingChatView) this.presenter).showJoinDialog();
        // Returns false on both presenter paths.
        return false;
    }

    @Override
    public void showRetry() {
        ((RelativeLayout.LayoutParams) this.binding.messagesContainer.getLayoutParams()).setMargins(0, ContextUtils.dpToPx(51), 0, 0);
    }

    @Override
    public void showSuccess() {
        // Opens the coworker picker with this fragment as listener. A pick lands in
        // onCoworkerSelected and becomes an invite in the presenter.
        DialogHelper.showCoworkerSearchHashtags((BaseActivity) getActivity(), Localizer.getText("SELECT_COWORKER"), ((MeetingChatView) this.presenter).getUserData(), this, 0);
    }

    @Override
    public void showWarning() {
        // Accept calls the presenter's showRoomError, which asks the chat contract to leave the
        // room.
        DialogHelper.showMessageDialog((BaseActivity) getActivity(), ((MeetingChatView) this.presenter).getRoomId(), Localizer.getText("MEETING_ROOM_CONFIRM_LEAVE"), ((MeetingChatView) this.presenter).getToken(), Localizer.getText("ACCEPT"), Localizer.getText("CANCEL"), CommonUtils.accentColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MeetingChatView) MeetingRoomChatFragment.this.presenter).showRoomError();
            }
        }, (view) -> {}, true);
    }
}
