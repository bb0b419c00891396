/*
 * Presenter for a working-hours detail list that asks an interactor for pages of intervals, turns
 * each page into typed list rows and feeds them to a RecyclerView adapter. The constructor reads
 * either a tab bundle or an edit intent, shows any stored intervals at once, then requests the
 * first page. The interactor has this presenter as its callback; onIntervalsReceived builds rows
 * and showIntervals creates or updates the adapter and sets hasMore for paging. A status change
 * resets paging and reloads from the first page. The shared fields status, editing, canRegister,
 * fullyLoaded and pageSize steer which rows appear and which page is asked for next.
 */
package com.valtevel.brasarex.ui.working_hours.wh_detail.wh_detail_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.workhours.WorkingHoursListener;

import com.valtevel.brasarex.beans.Interval;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWorkingHoursStatus;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import workinghours.WorkingHoursStatusListener;

import yb0.InteractorCallback;
import yb0.UiEvent;
import yb0.WorkingHoursDetailInteractor;

import app.workinghours2.IntervalItem;
import app.workinghours2.WorkingHoursAdapter;
import app.workinghours2.WorkingHoursAdapter2;
import app.workinghours2.WorkingHoursView;

public class WorkingHoursDetailPresenter implements InteractorCallback, WorkingHoursListener {
    /**
     * Page size restored by onStatusChanged; pageSize is never changed elsewhere in this class.
     */
    private final int defaultPageSize = 50;
    /**
     * Duration given to the placeholder interval built by createHiddenInterval.
     */
    private final int hiddenIntervalDuration = 1000;

    /**
     * Log tag for DeeplogHelper events; the constructor appends the tab title when a bundle is
     * given.
     */
    private String tag = WorkingHoursDetailPresenter.class.getSimpleName();

    private final WorkingHoursStatusListener callback;
    private final WorkingHoursDetailInteractor interactor;
    private final WorkingHoursListener listener;
    private final WorkingHoursDetailView view;

    /**
     * Created lazily by showIntervals on the first non-empty set of rows, and cast to
     * WorkingHoursView wherever rows are read or changed.
     */
    private RecyclerView.Adapter adapter;

    private final ResponseLogin userData;
    private ArrayList intervals;
    /**
     * Day or week being edited, read from the intent; null for list tabs. When set, requests use a
     * date range instead of the tab type.
     */
    private Interval interval;
    private ResponseWorkingHoursStatus status;

    /**
     * 0 builds the timeline rows (register row, day headers, footer) and uses
     * WorkingHoursAdapter2; any other value builds plain interval rows and uses
     * WorkingHoursAdapter.
     */
    private int tabType = 0;
    private int pageSize = defaultPageSize;

    /**
     * Set by onFullyLoaded and cleared by onStatusChanged; while false, getLoadedPageCount returns
     * 0, so requests ask for the first page.
     */
    private boolean fullyLoaded = false;
    /**
     * Written by hasMorePages after each page and read by the list through hasMore().
     */
    private boolean hasMore = false;

    /**
     * Recomputed by updateCanRegister for every tab-0 page before rows are built.
     */
    private boolean canRegister;

    /**
     * True only when the intent carried an interval; readBundle always clears it.
     */
    private boolean editing;

    public WorkingHoursDetailPresenter(WorkingHoursDetailView workingHoursDetailView, WorkingHoursListener listener, WorkingHoursStatusListener callback, Bundle bundle, Intent intent) {
        this.view = workingHoursDetailView;
        this.listener = listener;
        this.callback = callback;

        // Passed to the interactor even when no bundle is given.
        String tabTitle = "Unknown";
        if (bundle != null) {

            tabTitle = bundle.getString("tab_title", "Unknown");
            this.tag = this.tag + " " + tabTitle;

        }

        DeeplogHelper.sendEvent(tag, "Init interactor");

        this.interactor = new UiEvent(workingHoursDetailView.getContext());

        DeeplogHelper.sendEvent(tag, "Interactor created");

        this.interactor.setTabTitle(tabTitle);
        this.interactor.setCallback(this);

        // Kept for WorkingHoursAdapter2, which receives it in createAdapter.
        this.userData = this.interactor.getUserData();
        // A bundle means a list tab with editing off; otherwise the intent may carry the day or
        // week being edited, and editing is on only with it. readBundle must run before
        // getStoredIntervals, because that call reads tabType.
        if (bundle != null) {
            readBundle(bundle);
        }
        else {
            readIntent(intent);
        }

        // When not editing a day or week, cached intervals for the tab are shown at once with
        // renew set, before the network request below.
        if (this.interval == null) {

            this.intervals = this.interactor.getStoredIntervals(this.tabType);
            if (this.intervals != null) {
                onIntervalsReceived(intervals, true);
            }

        }

        // First-page request with the loading indicator shown.
        requestIntervals(true, true);
    }

    /**
     * Empties the adapter and reattaches the paging click listener, which showIntervals may have
     * removed after the last page.
     */
    private void rebindAdapter() {

        if (adapter != null) {
            ((WorkingHoursView)adapter).clearItems();
            ((WorkingHoursView)adapter).setOnActionClickListener(createClickListener());
        }

    }

    /**
     * Sets canRegister for the register row; status and its config must be non-null here.
     */
    private void updateCanRegister(Interval interval) {
        canRegister = false;

        if (this.status.getWorkingHoursConfig().isRegisterButtonHidden()) {
            canRegister = false;
            return;
        }

        // Registration is only considered when the user is not blocked or the config type is 1.
        if ((status.isUserNotBlocked()) || (this.status.getWorkingHoursConfig().getType() == 1)) {

            // Outside editing mode registration is always allowed once past the checks above.
            if (!editing) {
                canRegister = true;
                return;
            }

            // With the status date-out empty, the edited day must equal the status interval's day,
            // or, for a week, the status day must fall in the edited week number.
            if (this.status.isDateOutEmpty()) {

                if (!TextUtils.isEmpty(this.interval.getDay())) {

                    if (status.getInterval().getDay().equals(this.interval.getDay())) {
                        canRegister = true;
                    }

                }
                else {

                    int statusWeek = DateUtils.weekOfYear(DateUtils.parseDateWithFormat(status.getInterval().getDay(), "yyyy-MM-dd"));
                    if (statusWeek == this.interval.getWeek()) {
                        canRegister = true;
                    }

                }

            }
            else if (!TextUtils.isEmpty(this.interval.getDay())) {

                // Otherwise the edited day must be today, or the edited week must be the current
                // week of the year.
                if (DateUtils.isTodayDate(DateUtils.parseDateWithFormat(this.interval.getDay(), "yyyy-MM-dd"))) {
                    canRegister = true;
                }

            }
            else {

                int todayWeek = DateUtils.weekOfYear(Calendar.getInstance().getTime());
                if (todayWeek == this.interval.getWeek()) {
                    canRegister = true;
                }

            }

        }

    }

    @Override
    public void errorService(HappyException happyException) {
        view.errorService(happyException);
    }

    @Override
    public void startLoading(String message, boolean canCancel) {
        // canCancel is not used; only the message reaches the view.
        view.showLoading(message);
    }

    @Override
    public void finishLoading() {
        // Stops both the pull-to-refresh indicator and the loading view.
        view.hideRefreshing();
        view.finishLoading();
    }

    /**
     * Tab 0 gets WorkingHoursAdapter2 with calendar and delete actions; other tabs get
     * WorkingHoursAdapter, whose row click shows the interval. Both receive the paging click
     * listener.
     */
    private RecyclerView.Adapter createAdapter(ArrayList items) {

        if (this.tabType == 0)
            return new WorkingHoursAdapter2(view.getActivity(), userData, items, status, canRegister, this, createClickListener(), new WorkingHoursAdapter2.HoursActionListener() {
                @Override
                public void onCalendarOptions(View v, boolean isWarned, boolean isPlanned) {
                    // When both flags are set, a popup offers the two texts; with only isWarned
                    // the planned register opens directly, otherwise the compose entry opens.
                    if ((isWarned) && (isPlanned)) {
                        String txt1 = SessionStore.getText("SCHEDULE_TIME_REGISTRATION");
                        String txt2 = SessionStore.getText("WORK_SCHEDULE_CALENDAR");

                        ArrayList texts = new ArrayList();
                        texts.add(txt1);
                        texts.add(txt2);
                        DialogHelper.showOverlayPopup(view.getActivity(), v, texts, (String item) -> onOptionSelected(txt1, item));
                    }
                    else if (isWarned)
                        view.openPlannedRegister();
                    else
                        view.openComposeEntry(status.getWorkingHoursConfig().isHideReminderWorkingHours());
                }

                // Matching is by text, so if both session texts were equal the first option would
                // always win.
                private void onOptionSelected(String txt1, String option) {
                    if (option.equals(txt1))
                        view.openPlannedRegister();
                    else
                        view.openComposeEntry(status.getWorkingHoursConfig().isHideReminderWorkingHours());
                }

                @Override
                public void onDeleteInterval(Interval interval) {
                    // Deletion goes through the interactor by interval id.
                    interactor.deleteInterval(interval.getId());
                }
            });
        else
            return new WorkingHoursAdapter(view.getActivity(), items, tabType, status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on the adapter storing the row's Interval as the clicked view's tag.
                    Interval interval = (Interval) v.getTag();
                    view.showInterval(interval);
                }
            }, createClickListener());
    }

    @Override
    public ResponseWorkingHoursStatus getStatus() {
        return this.status;
    }

    @Override
    public void reloadStatus() {
        // Re-applies the current status, which also resets paging and reloads the first page.
        onStatusChanged(this.status);
    }

    /**
     * Decides whether a page's item needs a day header: true when nothing is displayed yet,
     * otherwise by string comparison with the day of the last interval already in the adapter.
     */
    private boolean isDifferentDay(Interval interval) {

        if ((this.adapter == null) || (((WorkingHoursView)this.adapter).getItems().size() == 0))
            return true;

        Interval lastInterval = ((WorkingHoursView) this.adapter).getLastInterval();
        String lastIntervalDay = lastInterval.getDay();

        String intervalDay = interval.getDay();

        return !lastIntervalDay.equals(intervalDay);
    }

    /**
     * Number of full pages already in the adapter, used as the next page index.
     */
    private int getLoadedPageCount() {
        int pageCount = 0;

        if ((this.adapter != null) && (this.adapter instanceof WorkingHoursView) && (this.fullyLoaded)) {

            ArrayList<IntervalItem> items = ((WorkingHoursView)this.adapter).getItems();

            int intervalCount = 0;

            // Only interval rows count towards the loaded pages
            for (IntervalItem item : items) {

                if (item.getViewType() == 2)
                    intervalCount++;

            }

            // Integer division: 120 interval rows with page size 50 give 2, so page 2 is requested
            // next; 49 rows give 0.
            pageCount = intervalCount / this.pageSize;
        }

        return pageCount;
    }

    public boolean isLoading() {
        return interactor.isLoading();
    }

    @Override
    public boolean hasMore() {
        return this.hasMore;
    }

    @Override
    public void loadMore() {
        // Appends the next page without clearing rows and without the loading indicator.
        requestIntervals(false, false);
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onStatusReceived(ResponseWorkingHoursStatus status) {
        // The listener is always notified; the optional callback also receives onStarted after the
        // status.
        this.status = status;
        listener.onStatusReceived(status);
        if (callback != null) {
            callback.onStatusReceived(status);
            callback.onStarted();
        }
    }

    @Override
    public void onFullyLoaded() {
        this.fullyLoaded = true;
    }

    /**
     * Editing needs status with allowEdition equal to 1; in editing mode the interval must also
     * have the same id as the status interval, compared with null-safe Objects.equals.
     */
    private boolean canEdit(Interval interval) {

        if ((this.status == null) ||
            (this.status.getWorkingHoursConfig().getAllowEdition() != 1))
            return false;

        boolean result = true;
        if (this.editing) {

            result = ((interval != null) &&
                      (Objects.equals(status.getInterval().getId(), interval.getId())));

        }

        return result;
    }

    /**
     * Decides whether the first received interval may fill the register row; nothing is locked
     * while the status date-out is empty.
     */
    private boolean isDateLocked(Interval item) {
        boolean isDateLocked = false;

        if (!status.isDateOutEmpty()) {

            if (this.editing) {

                // Editing a day: locked unless the status interval's day is today.
                if (!TextUtils.isEmpty(this.interval.getDay())) {

                    if (!DateUtils.isTodayDate(DateUtils.parseDateWithFormat(status.getInterval().getDay(), "yyyy-MM-dd"))) {
                        isDateLocked = true;
                    }

                }
                else {

                    int statusWeek = DateUtils.weekOfYear(DateUtils.parseDateWithFormat(status.getInterval().getDay(), "yyyy-MM-dd"));
                    // Editing a week that contains the status day: locked unless the given item's
                    // day is today; a null item is locked.
                    if (statusWeek == this.interval.getWeek()) {

                        if ((item == null) || (!DateUtils.isTodayDate(DateUtils.parseDateWithFormat(item.getDay(), "yyyy-MM-dd")))) {
                            isDateLocked = true;
                        }

                    }
                    else {

                        // Editing another week: locked only when that week is the current week.
                        int todayWeek = DateUtils.weekOfYear(Calendar.getInstance().getTime());
                        if (todayWeek == this.interval.getWeek()) {
                            isDateLocked = true;
                        }

                    }

                }

            }
            else if ((status.getInterval() == null) || (!DateUtils.isTodayDate(DateUtils.parseDateWithFormat(status.getInterval().getDay(), "yyyy-MM-dd")))) {
                // Not editing: locked when there is no status interval or its day is not today.
                isDateLocked = true;
            }

        }

        return isDateLocked;
    }

    /**
     * Placeholder used for the register row when the first received interval is locked or absent.
     */
    private Interval createHiddenInterval() {

        Interval interval = new Interval();
        interval.setDuration(hiddenIntervalDuration);
        interval.setHideInterval(true);
        return interval;

    }

    private Interval createHeaderInterval(String day) {

        Interval interval = new Interval();
        interval.setDay(day);
        interval.setHeader(true);
        return interval;

    }

    private View.OnClickListener createClickListener() {
        // Each call returns a new listener; a click requests the next page with the loading
        // indicator.
        return (View v) -> onRefreshClick(v);
    }

    // A page with fewer entries than the page size is the last one
    private boolean hasMorePages(int intervals) {
        // Example: with page size 50, a page of 50 sets hasMore, so one further request is made
        // even if it returns nothing; a page of 37 clears it.
        this.hasMore = intervals >= this.pageSize;
        return this.hasMore;
    }

    private void onRefreshClick(View v) {
        requestIntervals(false, true);
    }

    public void refresh() {

        // Reloads from the first page, clearing current rows.
        if (this.interactor != null) {
            requestIntervals(true, true);
        }

    }

    /**
     * count is the number of intervals received, not rows, so headers, the register row and the
     * footer do not affect paging.
     */
    private void showIntervals(int count, ArrayList intervals) {

        // A non-empty row list creates and attaches the adapter the first time, later passing the
        // rows and status to updateStatus.
        if (intervals.size() > 0) {

            view.showEmptyView(false);

            if (this.adapter == null) {
                this.adapter = createAdapter(intervals);

                view.getRecyclerView().setAdapter(adapter);
            }
            else {
                ((WorkingHoursView)adapter).updateStatus(status, intervals);
            }

            // On the last page the paging click listener is removed from the adapter.
            if (!hasMorePages(count)) {
                ((WorkingHoursView)adapter).setOnActionClickListener(null);
            }

        }
        else if ((this.adapter == null) || (this.adapter.getItemCount() == 0)) {

            view.showEmptyView(true);

        }
        else {

            if (!hasMorePages(count)) {
                ((WorkingHoursView)adapter).setOnActionClickListener(null);
            }

        }

    }

    @Override
    public void onIntervalsReceived(ArrayList<Interval> intervals, boolean renew) {
        DeeplogHelper.sendEvent(tag, "Interval received");

        // renew clears existing rows first, so the first interval of this page always gets a day
        // header.
        if (renew)
            rebindAdapter();

        if (adapter != null)
            ((WorkingHoursView)adapter).setLoading(false);

        view.setCanLoadMore(true);
        view.hideRefreshing();

        // Tab-0 rows use type 4 for the register row, 1 for day headers, 2 for intervals and 3 for
        // the closing footer.
        if (this.tabType == 0) {

            ArrayList<IntervalItem> items = new ArrayList<>();

            Interval interval = null;
            if (intervals.size() > 0)
                interval = intervals.get(0);

            updateCanRegister(interval);

            Interval hiddenInterval = createHiddenInterval();

            // The first interval takes the register row unless isDateLocked says its date is
            // locked.
            if ((interval != null) && (!isDateLocked(interval)))
                hiddenInterval = interval;

            // The register row is added only on the first page and only when registration is
            // allowed.
            if ((getLoadedPageCount() == 0) && (canRegister))
                items.add( new IntervalItem(hiddenInterval, 4) );

            for (int i = 0; i < intervals.size(); i++) {

                Interval item = intervals.get(i);

                // The first interval of a page gets a header only if its day differs from the last
                // day already shown, so a day split across pages keeps one header.
                if (i == 0) {

                    if (isDifferentDay(item))
                        items.add( new IntervalItem(createHeaderInterval(item.getDay()), 1) );

                }
                else {

                    // Both days are converted with these two patterns before
                    // DateUtils.isDifferentDay compares them; a header needs a change from the
                    // previous item and from the adapter's last day.
                    String previousDay  = DateUtils.reformatDateWithParse(intervals.get(i - 1).getDay(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                    String currentDay   = DateUtils.reformatDateWithParse(item.getDay(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");

                    if ((isDifferentDay(item)) && (DateUtils.isDifferentDay(previousDay, currentDay))) {
                        items.add( new IntervalItem(createHeaderInterval(item.getDay()), 1) );
                    }

                }

                // Only the first interval of the first page can be marked editable, and canEdit
                // checks that same interval.
                if ((i == 0) && (getLoadedPageCount() == 0) && (canEdit(interval)))
                    item.setAllowEdit(true);

                items.add( new IntervalItem(item, 2) );

            }

            // Example: zero intervals with registration allowed give the register row plus footer,
            // so showIntervals creates the adapter, and hasMorePages(0) then stops paging.
            if (!items.isEmpty()) {
                items.add(new IntervalItem(null, 3));
            }

            showIntervals(intervals.size(), items);
        }
        else {
            // Other tabs get plain interval rows plus a footer, with no headers or register row.
            ArrayList<IntervalItem> items = new ArrayList<>();

            for (Interval interval : intervals) {
                items.add( new IntervalItem(interval, 2) );
            }

            if (!items.isEmpty()) {
                items.add(new IntervalItem(null, 3));
            }

            showIntervals(intervals.size(), items);
        }

    }

    @Override
    public void onStatusChanged(ResponseWorkingHoursStatus status) {
        this.status = status;
        // Resetting paging makes the request below start from page 0 and replace the rows.
        this.pageSize = defaultPageSize;
        this.fullyLoaded = false;
        requestIntervals(true, true);
    }

    /**
     * Stores and forwards the status without reloading intervals and without calling onStarted.
     */
    public void updateStatus(ResponseWorkingHoursStatus status) {
        this.status = status;
        this.listener.onStatusReceived(status);
        if (this.callback != null)
            this.callback.onStatusReceived(status);
    }

    private void readBundle(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is missing, which selects the timeline layout.
        this.tabType = bundle.getInt("tab_type");
        this.status = (ResponseWorkingHoursStatus) bundle.getSerializable("working_hours_status");
        this.editing = false;
    }

    /**
     * tabType stays 0 on this path, so the timeline adapter is used for the edited day or week.
     */
    private void readIntent(Intent intent) {

        this.interval = (Interval) intent.getSerializableExtra("interval");

        if (this.interval != null) {
            // Tells the interactor that loading is bound to a specific interval.
            this.interactor.setFromInterval(true);
        }

        this.status = (ResponseWorkingHoursStatus) intent.getSerializableExtra("working_hours_status");

        this.editing = this.interval != null;
    }

    /**
     * Editing a day asks for that single day; editing a week asks for the seven days from the
     * week's first day to six days later. Both update the toolbar title. Without an edited
     * interval the tab type and empty dates are sent.
     */
    private void requestIntervals(boolean isNew, boolean showLoading) {
        DeeplogHelper.sendEvent(tag, "Init requestIntervals");

        if (this.interval != null) {

            String startDate;
            String endDate;

            if (!TextUtils.isEmpty(this.interval.getDay())) {

                Date date = DateUtils.parseDateWithFormat(this.interval.getDay(), "yyyy-MM-dd");
                this.view.setToolbarTitle(DateUtils.formatLocalized(date, "EEEE, dd/MM/yyyy"));

                startDate = DateUtils.formatLocalized(date, "yyyy-MM-dd");
                endDate = startDate;

            }
            else {

                Date date = DateUtils.firstDayOfWeekOf(this.interval.getWeek(), this.interval.getYear());

                this.view.setToolbarTitle(SessionStore.getText("WEEK") + " " + this.interval.getWeek() + ", " + DateUtils.formatLocalized(date, "dd/MM/yyyy"));

                startDate = DateUtils.formatLocalized(date, "yyyy-MM-dd");
                endDate = DateUtils.formatLocalized(DateUtils.addDays(date, 6), "yyyy-MM-dd");

            }

            // The tab type sent is 0 here; the date range selects the data.
            this.interactor.loadIntervals(0, getLoadedPageCount(), this.pageSize, startDate, endDate, showLoading, isNew);

        }
        else {
            this.interactor.loadIntervals(tabType, getLoadedPageCount(), this.pageSize, "", "", showLoading, isNew);
        }

    }

}
