/*
 * Shows the meeting rooms grouped by area in an expandable list, lets the user search them, and
 * returns the chosen room to the caller as the activity result. The activity does no logic of its
 * own and only carries out what its presenter asks. onCreate inflates the layout and creates the
 * presenter. The presenter's start() then calls back into setChildClickListener and setupListeners
 * and asks the model to load the rooms. After that the presenter pushes the adapter, group
 * expansion, dialogs and the final finishWithResult. Each user action is passed straight to it.
 */
package com.valtevel.brasarex.ui.personal_groups.selector_meeting_room;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.binding.ActivityExpandableListBinding;
import app.dialogs.DialogHelper;
import app.meetingroom2.MeetingRoomAdapter;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.SessionStore;

import meetingroom.SelectorMeetingRoomPresenterContract;
import meetingroom.SelectorMeetingRoomView;

public class SelectorMeetingRoomActivity extends BaseActivity implements SelectorMeetingRoomView {

    /**
     * Inflated layout whose list and etSearch are used by the presenter's callbacks, so it must
     * exist before presenter.start() runs.
     */
    private ActivityExpandableListBinding binding;
    private SelectorMeetingRoomPresenterContract presenter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExpandableListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Created only after setContentView, because start() on the next lines immediately calls
        // setChildClickListener and setupListeners, which use the binding.
        presenter = new SelectorMeetingRoomPresenter(this);
        setupToolbar();
        presenter.start();
    }

    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the keyboard search action filters. Returning false leaves the action unconsumed,
        // so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = view.getText().toString();
            presenter.filterRooms(text, true);
        }
        return false;
    }

    private void onSearchCleared() {
        // An empty search text makes the presenter show every area unfiltered again.
        presenter.filterRooms("", false);
    }

    private boolean onMeetingRoomClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // The presenter resolves the room from the adapter's current (possibly filtered)
        // positions. Returning false reports the click as unhandled to the list.
        presenter.onChildClick(groupPosition, childPosition);
        return false;
    }

    private void onConfirmEnter(MeetingRoom room, DialogInterface dialog, int which) {
        // Positive button of the confirm dialog. The screen closes only later, if the join
        // response comes back with an ok status.
        presenter.joinRoom(room);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(SessionStore.getText("VIRTUAL_MEETING_ROOMS"));
            // If the arrow cannot be loaded, the default up indicator is kept; otherwise it is
            // tinted with the accent colour.
            Drawable drawable = DrawableLoader.getDrawable(getResources(), R.drawable.icon_arrow_left, null);
            if(drawable != null){
                drawable.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Used as the dialog host, because getContext() below returns the application context rather
     * than this activity.
     */
    public SelectorMeetingRoomActivity getActivity() {
        return this;
    }

    @Override
    public void showConfirmEnterDialog(String message, MeetingRoom room) {
        // Shown with an empty title; accepting passes the captured room on to onConfirmEnter.
        DialogHelper.showConfirmWithCancel(getActivity(),
                "",
                message,
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialog, which) -> onConfirmEnter(room, dialog, which));
    }

    @Override
    public void expandGroups(int count) {
        // Opens groups 0 to count-1; e.g. a filtered list of 3 areas opens groups 0, 1 and 2, so
        // every matching room is visible.
        for (int groupIndex = 0; groupIndex < count; groupIndex++) {
            binding.list.expandGroup(groupIndex);
        }
    }

    @Override
    public void setAdapter(MeetingRoomAdapter adapter) {
        binding.list.setAdapter(adapter);
    }

    @Override
    public void finishWithResult(MeetingRoom room) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the room from the result extras under "meeting_room".
        bundle.putSerializable("meeting_room",room);
        intent.putExtras(bundle);
        // Result code signalling that a meeting room was chosen
        setResult(156, intent);
        finish();
    }

    @Override
    public void setupListeners() {
        // Runs from presenter.start(), before any rooms are loaded.
        CommonUtils.tintEditText(binding.etSearch);
        binding.etSearch.setOnEditorActionListener((view, actionId, event) -> onSearchEditorAction(view, actionId, event));
        binding.etSearch.setListener( ()->onSearchCleared());
    }

    @Override
    public void showMessage(String message) {
        // Messages appear in the loading dialog, which stays open until finishLoading hides it.
        setLoadingMessage(message);
        showLoadingDialog();
    }

    @Override
    public void setChildClickListener() {
        binding.list.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> onMeetingRoomClick(parent, view, groupPosition, childPosition, id));
    }

    @Override
    public void errorService(HappyException error) {
        handleError(error);
    }

    @Override
    public void finishLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        // The presenter hands this application context to the model, which uses it for the login
        // lookup and URL parameters.
        return getApplicationContext();
    }

    @Override
    public void showWarning(String title, String message) {
        DialogHelper.showMessage(this, title, message);
    }
}
