/*
 * Shows a meeting-room invitation as a full activity that a presenter drives through the view
 * callbacks. onCreate inflates the layout, creates the presenter with this view and hands it the
 * intent extras, then hides the content block until setButtonsVisible(true) is called. Every
 * onResume asks the presenter to fetch the invitation, and the title, message, icon and button
 * texts arrive through the setters. Button clicks go back to the presenter as accept, reject or
 * dismiss. navigateToRoom, showRejectError and close are the ways this screen can end.
 */
package com.valtevel.brasarex.ui.wall.meetting_room.dialo_invitation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import binding.MeetingRoomInvitationBinding;
import app.dialogs.DialogHelper;
import app.meetingroom.invitation.InvitationCallback;
import app.meetingroom.invitation.InvitationPresenterImpl;
import app.meetingroom.invitation.InvitationView;

/**
 * Diálogo de invitación a una sala de reuniones.
 */

public class MeetingRoomInvitationDialog extends BaseActivity implements InvitationView {

    /**
     * Created in onCreate, which runs before onResume, so the fetch in onResume always has a
     * presenter; all clicks also go through it.
     */
    private InvitationCallback presenter;
    private MeetingRoomInvitationBinding binding;

    @Override
    public void errorService(HappyException error) {
        handleError(error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and goes through close, so leaving this way also plays
        // the fade transition.
        close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = MeetingRoomInvitationBinding.inflate(inflater);
        View view = binding.getRoot();
        setContentView(view);
        presenter = new InvitationPresenterImpl(this);
        // The extras are passed only when an intent exists; getExtras itself may still be null and
        // is handed over as is.
        if (getIntent() != null)
            presenter.setExtras(getIntent().getExtras());
        // INVISIBLE rather than GONE keeps the block's space in the layout while the invitation
        // loads, so nothing shifts when it is shown.
        binding.content.getRoot().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the invitation is
        // requested again each time.
        presenter.fetchInvitation();
    }

    @Override
    public void setIcon(String icon) {
        // CenterCrop fills the square first, then a 30 dp corner radius on the 60 dp override
        // below turns the square into a circle.
        RequestOptions requestOptions = new RequestOptions()
            .transform(
                new CenterCrop(),
                new RoundedCorners(ContextUtils.dpToPx(30))
            );

        // The icon is either a drawable resource id or an image URL
        try {
            // A numeric string such as "2131230800" parses and is loaded as a resource id; any
            // other text, such as an image URL, throws and is loaded as a string in the catch
            // branch.
            int icon_id = Integer.parseInt(icon);
            GlideUtils.getRequestManager(this)
                .load(icon_id)
                .apply(requestOptions)
                .override(ContextUtils.dpToPx(60), ContextUtils.dpToPx(60))
                .into(binding.content.icon);
        } catch (NumberFormatException numberFormatException) {
            GlideUtils.getRequestManager(this)
                .load(icon)
                .apply(requestOptions)
                .override(ContextUtils.dpToPx(60), ContextUtils.dpToPx(60))
                .into(binding.content.icon);
        }
    }

    @Override
    public void navigateToRoom(Bundle extras) {
        // The extras are forwarded unchanged, so they must carry the "meeting_room" or
        // "identifier" entry that RoomChatActivity reads.
        Intent intent = new Intent(this, RoomChatActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
        // Finishing here removes the invitation from the back stack, so back from the room does
        // not return to it.
        finish();
    }

    @Override
    public void setTitle(String name) {
        binding.content.title.setText(name);
    }

    @Override
    public void setAcceptText(String text) {
        binding.content.acceptButton.setText(text);
        // The accept button gets its colour and click listener only here, so it does nothing until
        // the presenter supplies its text.
        binding.content.acceptButton.setColorButton(CommonUtils.accentColor);
        binding.content.acceptButton.setClickListener(this::onAcceptClicked);
    }

    @Override
    public void setRejectText(String text) {
        // The reject button is made visible only by this setter, together with its text and
        // handler.
        binding.content.rejectButton.setVisibility(View.VISIBLE);
        binding.content.rejectButton.setText(text);
        binding.content.rejectButton.setTextColor(CommonUtils.accentColor);
        binding.content.rejectButton.setOnClickListener(this::onDeclineClicked);
    }

    @Override
    public void showRejectError(HappyException error) {
        // The dialog's single button calls onErrorDismissed, which asks the presenter to dismiss,
        // so a failed rejection ends through the presenter too.
        DialogHelper.showConfirmDialogCancelable(
            this,
            SessionStore.getText("ERROR"),
            error.getMessage(),
            SessionStore.getText("ACCEPT"),
            this::onErrorDismissed,
            false
        );
    }

    @Override
    public void close() {
        finish();
        // The transition override is called right after finish so the closing uses the fade
        // animations instead of the default one.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        if (visible)
            binding.content.getRoot().setVisibility(View.VISIBLE);
        else
            binding.content.getRoot().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setCancelText(String text) {
        binding.content.cancelButton.setVisibility(View.VISIBLE);
        binding.content.cancelButton.setText(text);
        // Despite the handler's name, the cancel button only asks the presenter to dismiss.
        binding.content.cancelButton.setOnClickListener(this::onJoinClicked);
    }

    @Override
    public void setMessage(String text) {
        binding.content.message.setText(text);
    }

    private void onErrorDismissed(DialogInterface dialog, int which) {
        presenter.dismiss();
    }

    private void onAcceptClicked(View view) {
        presenter.acceptInvitation();
    }

    private void onJoinClicked(View view) {
        presenter.dismiss();
    }

    private void onDeclineClicked(View view) {
        presenter.rejectInvitation();
    }
}
