/*
 * One RecyclerView row that serves as the view for its own presenter. bind tags the root with the
 * room and hands it to the presenter, which calls back into the setters below to fill the row. A
 * leave click asks the presenter for a confirmation, and the dialog's accept and cancel buttons
 * call joinRoom and resetJoining. Errors and the dialog go through the activity, which is cast to
 * BaseActivity.
 */
package app.meetingroom3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.binding.ItemMeetingRoomBinding;
import app.dialogs.DialogHelper;

import app.roomdetails.MeetingRoomDetailsDialog;

public class MeetingRoomViewHolder extends RecyclerView.ViewHolder implements MeetingRoomView {


    private final ItemMeetingRoomBinding binding;
    private final MeetingRoomPresenter presenter;
    private final Activity activity;

    public MeetingRoomViewHolder(Activity activity, ItemMeetingRoomBinding binding) {
        super(binding.getRoot());


        this.binding = binding;
        this.activity = activity;

        // Must come after the binding assignment, because the presenter's constructor builds its
        // service from getContext, which reads binding.
        presenter = new MeetingRoomPresenterImpl(this);
    }

    @Override
    public void setDoorState(boolean isClosed) {

        // Starts from the open text and the success colour; a closed room replaces both.
        String doorStateText = SessionStore.getText("OPEN_DOOR");
        int colorId = R.color.success_base;

        if (isClosed) {
            doorStateText = SessionStore.getText("CLOSED_DOOR");
            colorId = R.color.danger_dark_base;
        }

        binding.doorState.setText(doorStateText);
        binding.doorState.setTextColor(binding.getRoot().getContext().getResources().getColor(colorId));
    }

    @Override
    public void showDetailsDialog(MeetingRoom room) {

        MeetingRoomDetailsDialog detailsDialog = new MeetingRoomDetailsDialog(binding.getRoot().getContext(), room);
        detailsDialog.show();
    }

    @Override
    public void setUsersText(boolean isClosed, String usersText) {
        // The user line is hidden for closed rooms and whenever the summary is empty, as it is for
        // a room with no users.
        if (isClosed || TextUtils.isEmpty(usersText)) {
            binding.users.setVisibility(View.GONE);
        } else {
            binding.users.setVisibility(View.VISIBLE);
            binding.users.setText(usersText);
        }
    }

    public void bind(MeetingRoom room, int position) {

        binding.getRoot().setTag(room);
        presenter.bind(room, position);
    }

    @Override
    public void errorService(HappyException happyException) {
        // Only a null activity is checked; any other value must be a BaseActivity for the cast to
        // succeed.
        if (activity != null) {
            ((BaseActivity) activity).handleError(happyException);
        }
    }

    @Override
    public void showLeaveConfirm(String name) {
        // The message is the localized confirm text with the room name in its placeholder. Accept
        // goes to onConfirmJoin. Cancel goes to onCancelLeave, which clears the presenter's guard
        // so the dialog can open again.
        DialogHelper.showConfirmCancelableTwo(((BaseActivity) activity), "",
                CommonUtils.replacePlaceholderX(SessionStore.getText("MEETING_ROOM_WALL_CONFIRM_LEAVE"), name),
                SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), (dialog, which) -> onConfirmJoin(dialog, which),
                (dialog, which) -> onCancelLeave(dialog, which), false);
    }

    private void onConfirmJoin(DialogInterface dialogInterface, int wich) {
        presenter.joinRoom();
    }

    private void onCancelLeave(DialogInterface dialogInterface, int wich) {
        presenter.resetJoining();
    }

    @Override
    public Context getContext() {
        return binding.getRoot().getContext();
    }

    @Override
    public void setLeaveButton(String joinData) {
        // Null or empty join data collapses the button to one pixel tall, invisible and without a
        // listener, so the row reserves no space for it and clicks do nothing.
        if (TextUtils.isEmpty(joinData)) {
            binding.leaveButton.setVisibility(View.INVISIBLE);
            binding.leaveButton.setText("");
            binding.leaveButton.setMinimumHeight(0);
            binding.leaveButton.setHeight(1);
            binding.leaveButton.setOnClickListener(null);

        } else {

            // Otherwise the button shows the localized leave text, is at least 38dp tall, is
            // tinted with the accent colour and is wired to requestLeave.
            binding.leaveButton.setVisibility(View.VISIBLE);
            String leaveText = SessionStore.getText("OPTION_LEAVE_ROOM");

            binding.leaveButton.setText(leaveText);
            binding.leaveButton.setMinimumHeight((ContextUtils.dpToPx(38)));
            binding.leaveButton.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            binding.leaveButton.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            binding.leaveButton.setOnClickListener(v -> onLeaveClick(v));
        }
    }

    private void onLeaveClick(View v) {
        presenter.requestLeave();
    }

    @Override
    public void loadIcon(String icon, int position) {

        RequestBuilder<?> requestBuilder = GlideUtils.getRequestManager(binding.getRoot().getContext())
                .load(icon).centerCrop();
        // The value passed as position sets both the requested width and the requested height of
        // the image.
        requestBuilder = requestBuilder.override(position, position);
        // Rounds the top-left and top-right corners by 5dp and leaves the bottom corners square.
        requestBuilder = requestBuilder.transform(new GranularRoundedCorners(ContextUtils.dpToPx(5), ContextUtils.dpToPx(5), 0.0F, 0.0F));

        requestBuilder.into((ImageView) binding.icon);

        // The details listener is set here, so it is refreshed on every bind.
        binding.details.setOnClickListener(v -> onDetailsClick(v));
    }

    @Override
    public void setName(String name) {
        binding.name.setText(name);
    }

    private void onDetailsClick(View v) {
        presenter.openDetails();
    }
}
