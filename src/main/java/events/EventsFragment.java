/*
 * Shows an area's events as a scrolling list and acts as the view half of a presenter pair.
 * onCreateView builds the presenter, hands it the arguments packed by newInstance, starts it and
 * switches loading on, and the presenter then drives the screen through the EventsView callbacks
 * here. Stories reach the list through showStories, which creates one StoryAdapter and afterwards
 * only refreshes it. Taps from dialogs, the add button and the list become presenter calls or
 * launches of the add-event and detail screens, and some result codes from those screens switch
 * loading off.
 */
package events;

import androidx.activity.result.ActivityResult;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.ui.events.event_create.AddEventActivity;
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.base.BaseFragment;

import app.dialogs.DialogHelper;

import databinding.EventsFragmentBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import calendar.CalendarClickData;

public class EventsFragment extends BaseFragment implements EventsView {

    /**
     * Created on the first showStories call. toggleFavourite and indexOfStory dereference it, so
     * they may only run after stories have been shown.
     */
    private StoryAdapter storyAdapter;
    /**
     * Assigned in onCreateView; every callback that touches the list, the add button or the FAB
     * menu reaches its views through it.
     */
    private EventsFragmentBinding binding;
    private EventsPresenter presenter;

    private void onAddEventClicked(CompanyArea companyArea, Category category, View view) {
        openAddEvent(companyArea, category);
    }

    /**
     * index is a position in calendarClickData.getStories(). The dialog is dismissed before any
     * navigation. Stories the presenter reports as openable go straight to the detail screen,
     * labelled with the DETAIL text, and the rest are handed to presenter.openStory.
     */
    private void onStoryDialogSelected(CalendarClickData calendarClickData, DialogInterface dialog, int index) {
        final Story story = (Story) calendarClickData.getStories().get(index);
        dialog.dismiss();
        if (presenter.isStoryOpenable(story)) {
            openStoryDetail(story, SessionStore.getText("DETAIL"));
        } else {
            presenter.openStory(story);
        }
    }

    private void onAddToCalendarClicked(String title, String start, String end, View view) {
        addToCalendar(title, start, end);
    }

    /**
     * The area and category go in as serializable arguments under "area" and "category", and
     * onCreateView passes this same bundle to presenter.loadArguments.
     */
    public static EventsFragment newInstance(CompanyArea companyArea, Category category) {
        EventsFragment eventsFragment = new EventsFragment();

        Bundle b = new Bundle();
        b.putSerializable("area", companyArea);
        b.putSerializable("category", category);
        eventsFragment.setArguments(b);

        return eventsFragment;
    }

    /**
     * Result code 129 or RESULT_OK switches loading off through the presenter; any other code, a
     * cancel included, leaves the loading state unchanged.
     */
    private void onAddEventResult(ActivityResult result) {
        int resultCode = result.getResultCode();

        if (resultCode == 129 ||
                resultCode == Activity.RESULT_OK) {
            presenter.setLoading(false);
        }
    }

    /**
     * Only codes 122 and 109 switch loading off; other codes change nothing here.
     */
    private void onDetailResult(ActivityResult result) {
        int resultCode = result.getResultCode();

        if (resultCode == 122 ||
                resultCode == 109) {
            presenter.setLoading(false);
        }
    }

    /**
     * The selection callback closes over the same click data, so the chosen index is resolved
     * against that day's list.
     */
    @Override
    public void showStoryOptions(CalendarClickData calendarClickData) {
        DialogHelper.showEventsForDay(
                (BaseActivity) getActivity(),
                calendarClickData,
                (dialog, index) -> onStoryDialogSelected(calendarClickData, dialog, index));
    }

    /**
     * Opens the calendar insert screen prefilled with this event. The start and end strings are
     * turned into epoch milliseconds by DateUtils.parseUtcMillis. The event is marked not all-day
     * and carries an alarm flag, the device's default time zone and the accent colour.
     */
    public void addToCalendar(String title, String start, String end) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, DateUtils.parseUtcMillis(start));
        if (TextUtils.isEmpty(end)) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, DateUtils.parseUtcMillis(start));
        } else {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, DateUtils.parseUtcMillis(end));
        }
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                .putExtra(CalendarContract.Events.HAS_ALARM, 1)
                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID())
                .putExtra(CalendarContract.Events.EVENT_COLOR, CommonUtils.accentColor);

        AndroidApplication.instanceCount = 1;
        startActivity(intent);
    }

    @Override
    public void showRemoveFavouritesDialog(String storyName, DialogInterface.OnClickListener positiveListener) {
        DialogHelper.showConfirmDialog(
                (BaseActivity) getActivity(),
                SessionStore.getText("REMOVE_FAVOURITES"),
                storyName,
                SessionStore.getText("ACCEPT"),
                positiveListener);
    }

    /**
     * The first call builds the adapter with the presenter's category and the given day, so that
     * category stays fixed for the adapter's life. Later calls pass the new list and day to
     * updateStories, so the adapter's filter choice is kept.
     */
    @Override
    public void showStories(ArrayList stories, Calendar today) {
        if (storyAdapter == null) {
            storyAdapter = new StoryAdapter(getActivity(), presenter.getCategory(), stories, presenter, today);
            binding.recyclerView.setAdapter(storyAdapter);
        } else {
            storyAdapter.updateStories(stories, today);
        }
    }

    @Override
    public void hideFab() {
        binding.addButton.hide();
    }

    @Override
    public void openAddEvent(CompanyArea companyArea, Category category) {
        Intent i = new Intent(getActivity(), AddEventActivity.class);
        i.putExtra("area", companyArea);
        i.putExtra("category", category);
        activityLauncher.launch(i, result -> onAddEventResult((ActivityResult) result));
    }

    /**
     * Ids, event ids, state and the Story object itself go as extras, with both action flags
     * false; the result is routed to onDetailResult.
     */
    @Override
    public void openStoryDetail(Story story, String categoryName) {
        Intent i;
        i = new Intent(getActivity(), DetailPostActivity.class);
        i.putExtra("postId", story.getId());
        i.putExtra("catName", categoryName);
        i.putExtra("actionPost", false);
        i.putExtra("actionReaction", false);
        i.putExtra("eventId", story.getEventId());
        i.putExtra("idEventDate", story.getIdEventDate());
        i.putExtra("temporalPost", story);

        i.putExtra("status_event", story.getState());
        activityLauncher.launch(i, result -> onDetailResult((ActivityResult) result));
    }

    /**
     * Messages use the base fragment's loading overlay, so each call also makes the loading view
     * visible.
     */
    @Override
    public void showMessage(String message) {
        setLoadingMessage(message);
        showLoading();
    }

    /**
     * The body lists start and end as hour, weekday, day and month, joined by an HTML line break.
     * The positive button calls addToCalendar with the unformatted strings, and the cancel handler
     * does nothing.
     */
    @Override
    public void showAddToCalendarDialog(String title, String start, String end) {
        String description =
                SessionStore.getText("START") + ": "
                + DateUtils.reformatDate(start, "HH:mm EEEE, dd MMMM") + "<br>"
                + SessionStore.getText("END") + ": "
                + DateUtils.reformatDate(end, "HH:mm EEEE, dd MMMM");

        DialogHelper.showMessageDialog(
                (BaseActivity) getActivity(),
                title,
                description,
                null,
                SessionStore.getText("EVENTS_ADD_TO_PHONE"),
                SessionStore.getText("CANCEL"),
                CommonUtils.accentColor,
                view -> onAddToCalendarClicked(title, start, end, view),
                view -> {
                },
                true);
    }

    /**
     * getActivity returns null once the fragment is detached, so late errors are dropped instead
     * of failing on the cast.
     */
    @Override
    public void errorService(HappyException exception) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleError(exception);
        }
    }

    @Override
    public void finishLoading() {
        hideLoading();
    }

    @Override
    public FABRevealMenu getFabMenu() {
        return binding.fabMenu;
    }

    @Override
    public void setAddEventListener(CompanyArea companyArea, Category category) {
        binding.addButton.setOnClickListener(view -> onAddEventClicked(companyArea, category, view));
    }

    @Override
    public void toggleFavourite(int index) {
        storyAdapter.toggleFavourite(index);
    }

    /**
     * The binding is inflated before the presenter exists, so any view callback the presenter
     * makes from start finds it set. Loading is switched on only after start returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EventsFragmentBinding.inflate(inflater, container, false);
        final View rootView = binding.getRoot();

        presenter = new EventPresenter(this);
        presenter.loadArguments(getArguments());

        presenter.start();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        presenter.setLoading(true);

        binding.addButton.setBackgroundTintList(ColorStateList.valueOf(CommonUtils.accentColor));
        return rootView;
    }

    /**
     * The adapter returns 0 when no story has this id, so 0 means either the first story or no
     * match.
     */
    @Override
    public int indexOfStory(String eventId) {
        return storyAdapter.indexOfStory(eventId);
    }

    @Override
    public FloatingActionButton getAddButton() {
        return binding.addButton;
    }
}
