/*
 * Turns a ResponseComparative into the rows of a comparison screen: one header item for the
 * response's user and one item per entry of getComparatives. Each item holds a run of dated days
 * and a list of requested periods. build stores the date range first, because the header and every
 * partner's day list are built from it. The header is made by walking each day of the range and
 * colouring it from the calendar entries, and each partner's days are then aligned one for one
 * with the header's days. Results go to the CompareView's container in mode 1 and to a
 * ComparativeAdapter that is created once and refilled on later builds.
 */
package com.valtevel.brasarex.ui.reports.detail_ticket.action_compare;

import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.Comparative;
import com.valtevel.brasarex.beans.ComparativeDay;
import com.valtevel.brasarex.beans.ComparativeItem;
import com.valtevel.brasarex.beans.ComparativeRequest;
import com.valtevel.brasarex.dto.response.ResponseComparative;
import com.valtevel.brasarex.utils.DateUtils;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;

import brasarex.comparative.ComparativeAdapter;
import brasarex.comparative.ComparativeItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CompareBuilder {
    private ResponseComparative comparative;
    private final int color;
    /**
     * Passed on to the adapter and dialogs; only the value 1 makes build put the header in the
     * container layout.
     */
    private int mode;
    /**
     * Null until the first build that has rows; later builds reuse it through setData.
     */
    private ComparativeAdapter adapter;
    private String startDate;
    private String endDate;
    private CompareView view;

    public CompareBuilder(CompareView view, ResponseComparative response, int color, int mode) {
        this.view = view;
        this.comparative = response;
        this.color = color;
        this.mode = mode;
    }

    /**
     * Takes the calendar entries in list order and uses each one whose yyyy-MM-dd start and end
     * DateUtils.isWithinInclusive places around date. A request entry sets the primary colour only
     * when its status equals the user's request status, and a later such entry overwrites an
     * earlier one. A plain entry fills the primary colour only while it is empty but always
     * overwrites the secondary one. So plain entries A then B give primary A and secondary B.
     */
    private void applyDayColors(ResponseComparative response, Date date, ComparativeDay comparativeDay) {
        for (CalendarDay calendarDay : response.getCalendar()) {
            if (DateUtils.isWithinInclusive(DateUtils.parseDateWithFormat(calendarDay.getStartDate(), "yyyy-MM-dd"), DateUtils.parseDateWithFormat(calendarDay.getEndDate(), "yyyy-MM-dd"), date)) {
                if (calendarDay.isRequest()) {
                    if (response.getUser().getRequestStatusId() == calendarDay.getStatus()) {
                        comparativeDay.setPrimaryColor(calendarDay.getColor());
                    }
                } else {
                    if (TextUtils.isEmpty(comparativeDay.getPrimaryColor())) {
                        comparativeDay.setPrimaryColor(calendarDay.getColor());
                    }
                    comparativeDay.setSecondaryColor(calendarDay.getColor());
                }
            }
        }
    }

    /**
     * Takes the colour of the first calendar entry whose status equals the user's request status
     * id; with no such entry the colour stays unset.
     */
    private void applyRequestColor(ResponseComparative response, ComparativeRequest comparativePeriod) {
        for (CalendarDay calendarDay : response.getCalendar()) {
            if (calendarDay.getStatus() == response.getUser().getRequestStatusId()) {
                comparativePeriod.setColor(calendarDay.getColor());
                break;
            }
        }
    }

    private boolean colorChanged(Comparative.ComparativeMatch m1, Comparative.ComparativeMatch m2) {
        return !m1.getColor().equals(m2.getColor());
    }

    /**
     * Compares exact text and returns the first hit or null, so both sides must use the same
     * yyyy-MM-dd form.
     */
    private Comparative.ComparativeMatch findMatch(ArrayList<Comparative.ComparativeMatch> matches, String date) {
        for (Comparative.ComparativeMatch match : matches) {
            if (date.equals(match.getDate())) {
                return match;
            }
        }
        return null;
    }

    /**
     * Keeps the order of getComparatives, and each partner's day list mirrors the header's days so
     * all rows share the same columns.
     */
    private ArrayList buildComparativeItems(ComparativeItem me, ResponseComparative response) {
        ArrayList<ComparativeItem> items = new ArrayList<>();
        for (Comparative comparative : response.getComparatives()) {
            ComparativeItem partner = new ComparativeItem();
            partner.setName(comparative.getName());
            partner.setEmail(comparative.getEmail());
            partner.setImage(comparative.getImage());
            partner.setAdmin(comparative.getIsAdmin());
            partner.setUserAvailability(comparative.getUserAvailability());
            partner.setEnabled(comparative.getEnabled());
            buildRequestedPeriods(comparative, partner);

            ArrayList<ComparativeDay> days = new ArrayList<>();
            for (ComparativeDay myDay : me.getComparativeDays()) {
                ComparativeDay comparativeDay = new ComparativeDay();
                comparativeDay.setDay(myDay.getDay());
                Comparative.ComparativeMatch match = findMatch(comparative.getMatches(), myDay.getDay());
                // A partner match takes the primary colour and keeps the header's secondary
                // beneath it. Without a match, the header's secondary, if any, becomes the
                // primary. Example: a header day with secondary S shows S when there is no match,
                // and shows M over S when there is a match of colour M.
                if (match != null) {
                    comparativeDay.setPrimaryColor(match.getColor());
                    if (!TextUtils.isEmpty(myDay.getSecondaryColor())) {
                        comparativeDay.setSecondaryColor(myDay.getSecondaryColor());
                    }
                } else if (!TextUtils.isEmpty(myDay.getSecondaryColor())) {
                    comparativeDay.setPrimaryColor(myDay.getSecondaryColor());
                }

                days.add(comparativeDay);
            }
            partner.setComparativeDays(days);
            items.add(partner);
        }
        return items;
    }

    /**
     * Gives the user a single requested period spanning the whole range, plus one day per date in
     * that range.
     */
    private ComparativeItem buildHeaderItem(ResponseComparative response) {
        ComparativeItem me = new ComparativeItem();
        me.setHeader(true);
        me.setName(response.getUser().getName());
        me.setEmail(response.getUser().getEmail());
        me.setImage(response.getUser().getImage());
        me.setAdmin(response.getUser().getIsAdmin());
        me.setUserAvailability(response.getUser().getUserAvailability());
        me.setEnabled(response.getUser().getEnabled());

        ArrayList<ComparativeRequest> requested = new ArrayList<>();
        ComparativeRequest myPeriod = new ComparativeRequest();
        myPeriod.setStartRequestDate(startDate);
        myPeriod.setEndRequestDate(endDate);
        applyRequestColor(response, myPeriod);
        requested.add(myPeriod);
        me.setRequestedPeriods(requested);

        ArrayList<ComparativeDay> days = new ArrayList<>();
        Date startDate = DateUtils.parseDateWithFormat(this.startDate, "yyyy-MM-dd");
        Date endDate = DateUtils.parseDateWithFormat(this.endDate, "yyyy-MM-dd");
        // Inclusive walk: when start equals end it yields one day, an end three days after the
        // start yields four, and an end before the start yields none.
        while (!DateUtils.isAfterDates(startDate, endDate)) {
            String dayString = DateUtils.formatLocalized(startDate, "yyyy-MM-dd");
            ComparativeDay day = new ComparativeDay();
            day.setDay(dayString);
            applyDayColors(response, startDate, day);
            days.add(day);
            startDate = DateUtils.addDays(startDate, 1);
        }
        me.setComparativeDays(days);
        return me;
    }

    /**
     * Replaces whatever the container held with one view of the header, and a tap anywhere on the
     * container opens the comparative dialog for it.
     */
    private void showHeader(ComparativeItem item) {
        view.getContainerLayout().removeAllViews();
        view.getContainerLayout().addView(new ComparativeItemView(view.getActivity(), item));
        view.getContainerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showComparativeDialog((BaseActivity) view.getActivity(), item, color, mode);
            }
        });
    }

    /**
     * Merges the matches into periods of back-to-back days that share info and colour. Each match
     * is compared only with the one before it in the list, so matches must be in ascending date
     * order to merge. With no matches, the item's requested periods are left untouched.
     */
    private void buildRequestedPeriods(Comparative comparative, ComparativeItem me) {
        if (comparative.getMatches().size() == 0)
            return;
        ArrayList<ComparativeRequest> requested = new ArrayList<>();
        ComparativeRequest currentPeriod;
        Comparative.ComparativeMatch match1 = comparative.getMatches().get(0);
        Comparative.ComparativeMatch match2;
        ComparativeRequest period = new ComparativeRequest();

        period.setStartRequestDate(match1.getDate());
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < comparative.getMatches().size(); i++) {
            if (i == 0) {
                continue;
            }
            match2 = comparative.getMatches().get(i);
            Date date1 = DateUtils.parseDateWithFormat(match1.getDate(), "yyyy-MM-dd");
            c.setTime(DateUtils.parseDateWithFormat(match2.getDate(), "yyyy-MM-dd"));
            c.add(Calendar.DATE, -1);


            // A run breaks when the next match is not exactly one day later, or when its info or
            // colour differs. Example: same info and colour on days 1, 2 and 4 give the periods 1
            // to 2 and 4 to 4.
            if (!c.getTime().equals(date1) || !match2.getInfo().equals(match1.getInfo()) || colorChanged(match2, match1)) {
                period.setEndRequestDate(match1.getDate());
                period.setInfo(match1.getInfo());
                period.setColor(match1.getColor());
                requested.add(period);
                currentPeriod = new ComparativeRequest();
                currentPeriod.setStartRequestDate(match2.getDate());
                period = currentPeriod;
            }
            match1 = match2;
        }
        // Closes the final run, which the loop never adds.
        period.setEndRequestDate(match1.getDate());
        period.setInfo(match1.getInfo());
        period.setColor(match1.getColor());
        requested.add(period);
        me.setRequestedPeriods(requested);
    }

    /**
     * Expects yyyy-MM-dd strings, because every parse in this class uses that pattern.
     */
    public void build(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        //Si el usuario viene le asignamos los datos para mostrarlo en la parte superior
        ComparativeItem header = null;
        if (comparative.getUser() != null) {
            header = buildHeaderItem(comparative);
            if (mode == 1) {
                showHeader(header);
            }

        }
        // Rows need both a header and at least one partner, so with no user the list is hidden
        // even when partners exist.
        if (comparative.getComparatives().size() > 0 && header != null) {
            // In the activity this shows the list and hides the empty view.
            view.showNoData();
            ArrayList<ComparativeItem> items = buildComparativeItems(header, comparative);
            // The listener casts the clicked view's tag to ComparativeItem, so the adapter has to
            // tag each row with its item.
            if (adapter == null) {
                adapter = new ComparativeAdapter(view.getActivity(), items, mode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComparativeItem item = (ComparativeItem) v.getTag();
                        DialogHelper.showComparativeDialog((BaseActivity) view.getActivity(), item, color, mode);
                    }
                });
                view.getRecyclerView().setAdapter(adapter);
            } else {
                adapter.setData(items);
            }
        } else {
            view.hideContent();
        }
    }
}
