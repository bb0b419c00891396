/*
 * Hosts the chat fragment of one meeting room. onCreate takes the room id from a serialized
 * MeetingRoom extra, which also fills a custom action bar, or else from an "identifier" string.
 * With a non-empty id it adds a new fragment on first creation or picks up the restored one after
 * recreation. Back presses and the home arrow go to the fragment when there is one, and onDestroy
 * asks it to release its presenter.
 */
package com.valtevel.brasarex.ui.wall.meetting_room.room;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.base.BaseActivity;
import app.binding.ActivitySurveyBinding;
import chattoolbar.MeetingRoomTitleView;
import app.meetingroom.MeetingRoomChatFragment;

public class RoomChatActivity extends BaseActivity {

    private ActivitySurveyBinding binding;
    /**
     * Stays null when no room id was found, in which case back falls through to the default
     * behaviour.
     */
    private MeetingRoomChatFragment presenter;

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Empty by default, so when neither extra is present no fragment is created.
        String roomId = "";
        setSupportActionBar(binding.toolbar);
        MeetingRoom room = (MeetingRoom) getIntent().getSerializableExtra("meeting_room");
        if (room != null) {
            setupRoomActionBar(room);
            roomId = room.getId();
        } else if (getIntent().hasExtra("identifier")) {
            roomId = getIntent().getStringExtra("identifier");
        }
        if (!TextUtils.isEmpty(roomId)) {
            // On recreation the fragment manager restores the fragment into the container itself,
            // so adding a new one there would stack a duplicate.
            if (savedInstanceState == null) {
                presenter = MeetingRoomChatFragment.newInstance(roomId);
                getSupportFragmentManager().beginTransaction().add(R.id.container, presenter).commit();
            } else {
                // Looked up again because the field is lost on recreation.
                presenter = (MeetingRoomChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Released only when a fragment was set up, since a screen without a room id has none.
            presenter.releasePresenter();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts exactly like back, so the fragment also gets to handle it.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setupRoomActionBar(MeetingRoom room) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            MeetingRoomTitleView titleView;
            // A title view is built only on the first call; later calls reuse the custom view
            // already set.
            if (actionBar.getCustomView() == null) {
                titleView = new MeetingRoomTitleView(this);
                actionBar.setCustomView(titleView.getView());
            } else {
                titleView = (MeetingRoomTitleView) actionBar.getCustomView();
            }
            titleView.setIconUserAvailabilityVisibility(false);
            titleView.setTitle(room.getName());
            titleView.setIcon(room.getIcon());
            // The member count becomes the subtitle; for example, 3 users turns "3" into the value
            // that replacePlaceholderX puts into the template.
            String subtitle = String.valueOf(room.getUsers().size()),
                textString = SessionStore.getText("SUBTITLE_MEETING_ROOM_CHAT");
            titleView.setSubtitle(CommonUtils.replacePlaceholderX(textString, subtitle));
            // The icon and default title are cleared so that only the custom title view is shown.
            actionBar.setIcon((Drawable) null);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            Drawable backIcon = getResources().getDrawable(R.drawable.ic_keyboard_backspace);
            // The back arrow is tinted with the accent colour before it is set as the up
            // indicator.
            backIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(backIcon);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0F);
        }
    }
}
