/*
 * Hosts the meeting-room wall screen. onCreateView inflates the layout and builds the presenter,
 * which calls back setupViews before the arguments are read. onResume asks for rooms, and
 * swipe-to-refresh, a code of type 21 and a LEAVE_MEETING_ROOM bus event trigger reloads. The
 * presenter drives the screen back through the view methods: adapter, dialogs, progress and
 * navigation to room chat. Bus and connectivity registrations live only between onStart and
 * onStop.
 */
package app.meetingroom.wall;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.ui.wall.meetting_room.room.RoomChatActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.FragmentMeetingRoomWallBinding;
import app.dialogs.DialogHelper;
import app.events.EventBus;
import app.events.EventListener;
import app.events.BusEvent;
import app.home.CategoryListener;
import app.home.StoryPresenter;

import app.connectivity.ConnectivityListener;
import app.connectivity.ConnectivityMonitor;

import screen.ScreenUtils;

public class MeetingRoomWallFragment extends BaseFragment implements MeetingRoomWallView,
    StoryPresenter, EventListener, ConnectivityListener
{
    private MeetingRoomWallPresenter presenter;
    private FragmentMeetingRoomWallBinding binding;
    private int screenWidth =0;

    // ---------------------------------------------------------------------------------------------
    // -- Eventos
    // ---------------------------------------------------------------------------------------------
    private void reload2()
    {
        // A refresh starts a network load only; the shown rows change when the reply reaches the
        // presenter's onWallLoaded, and finishLoading stops the spinner.
        presenter.refreshList();
    }

    /**
     * The dialog and button index are not used; the room comes from the lambda built in
     * confirmJoin.
     */
    private void onJoinConfirmed(MeetingRoom room, DialogInterface dialog, int which)
    {
        presenter.joinRoom(room);
    }

    /**
     * The category must be non-null, because the presenter calls category.getId() on every load.
     */
    public static BaseFragment newInstance(Category category, CompanyArea companyArea)
    {
        MeetingRoomWallFragment fragment = new MeetingRoomWallFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("group", companyArea);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean onEvent(BusEvent eventType, Bundle params)
    {
        // Returns true only for this event; any other event returns false.
        if( eventType == BusEvent.LEAVE_MEETING_ROOM)
        {
            presenter.loadRooms();
            return true;
        }
        return false;
    }

    @Override
    public void showAdapter(MeetingRoomAdapter roomAdapter)
    {
        binding.recyclerView.setAdapter(roomAdapter);
    }

    @Override
    public void openRoomChat(Bundle bundle)
    {
        Intent intent = new Intent(getActivity(), RoomChatActivity.class);
        intent.putExtras( bundle );
        startActivity(intent);
    }

    @Override
    public void confirmJoin(String message, MeetingRoom room)
    {
        // The title is empty, and the button labels come from SessionStore text keys.
        DialogHelper.showConfirmWithCancel(
                (BaseActivity) getActivity(),
                "",
                message,
                SessionStore.getText( "ACCEPT" ),
                SessionStore.getText( "CANCEL" ),
                (dialog, which) -> onJoinConfirmed(room, dialog, which));
    }

    @Override
    public void setCategoryListener(CategoryListener categoryListener) {

    }

    @Override
    public boolean onCodeEntered(String id, String type, int isEvent) {
        // code 21 asks for the wall to be refreshed
        if(String.valueOf(21).equals(type)) {
            presenter.refreshList();
            return false;
        }
        return true;
    }

    @Override
    public void showLoading(String message)
    {
        // Unlike onMessage, this goes through showInfoMessage and does not open the progress
        // dialog.
        showInfoMessage(message);
    }

    @Override
    public void showMessage(String message)
    {
        // Delegates to onMessage, so a plain message also opens the progress dialog.
        onMessage(message);
    }

    @Override
    public void onMessage(String message)
    {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void openStory(Story story) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void errorService(HappyException e)
    {
        // getActivity returns null once the fragment is detached, so a late failure callback is
        // dropped rather than cast.
        if (getActivity() != null)
        {
            ( (BaseActivity) getActivity() ).handleError(e);
        }
    }

    @Override
    public void finishLoading()
    {
        hideProgressDialog();
        // Both the progress dialog and the swipe spinner are stopped, so every load or join path
        // ends here.
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setupViews()
    {
        if(getContext() != null)
        {
            // Example: a 1080 px screen where 22 dp is 66 px leaves 1014 px, so getColumnWidth
            // returns 507.
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            screenWidth -= ContextUtils.dpToPx(22);
            // Stored before any adapter exists, because the presenter reads getColumnWidth when it
            // first creates the adapter.
            this.screenWidth = screenWidth;

            int defaultColumnCount = 2;
            // getColumnWidth also divides by 2, so the column count and that divisor must change
            // together.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(defaultColumnCount, StaggeredGridLayoutManager.VERTICAL );

            binding.recyclerView.setLayoutManager(layoutManager);
            binding.swipeRefresh.setColorSchemeColors(CommonUtils.accentColor);
            binding.swipeRefresh.setOnRefreshListener( () -> reload2() );
        }
    }

    @Override
    public void showDialog(String title, String message)
    {
        DialogHelper.showMessage((BaseActivity) getActivity(), title, message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentMeetingRoomWallBinding.inflate(inflater, container, false);
        // The presenter constructor asks this view for its context, so this must run while the
        // fragment is attached.
        presenter = new MeetingRoomWallPresenterImpl(this);
        // initView runs setupViews before loadArguments sets the category; the category is only
        // needed later, in onResume.
        presenter.initView();
        presenter.loadArguments(getArguments());
        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the cached wall shows at once while a fresh network load
        // starts.
        presenter.loadRooms();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with the unregistering in onStop, so no events reach a stopped fragment.
        EventBus.register(this);
        ConnectivityMonitor.register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.unregister(this);
        ConnectivityMonitor.unregister(this);
    }

    @Override
    public int getColumnWidth()
    {
        // Integer division; the result stays 0 if setupViews ran without a context.
        return screenWidth / 2;
    }
}
