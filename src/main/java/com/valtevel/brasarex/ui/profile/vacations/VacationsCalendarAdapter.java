/*
 * Lays out the vacation calendar list as one calendar view at position 0, then one row per
 * CalendarRow in items, then a footer. Rows of type 1 show a title; other rows show a name and a
 * value. Cell data for the calendar comes from a VacationDayIndex rebuilt whenever the response
 * changes. Cell clicks are split into request days and other events and routed to the presenter.
 * updateData swaps the data and turns off the first scroll to initialDate, and setLegendVisible
 * toggles the legend row. Both rebind every row.
 */
package com.valtevel.brasarex.ui.profile.vacations;

import android.app.Activity;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.CalendarEventItemBinding;
import app.binding.FooterBinding;
import app.binding.ItemBinding;
import app.binding.TitleBinding;

import java.util.ArrayList;
import java.util.Calendar;

import vacation.VacationCalendarView;
import vacation.VacationDayIndex;

import calendar.CalendarClickData;
import calendar.CalendarClickListener;

public class VacationsCalendarAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * This is the source of the years allowed for navigation. updateData replaces it.
     */
    private ResponseVacationsCalendar calendar;
    /**
     * Holds CalendarRow objects. The element at index i is shown at adapter position i + 1.
     */
    private ArrayList items;
    /**
     * This is always rebuilt from the calendar field so the cells match the current response.
     */
    private VacationDayIndex calendarData;
    /**
     * An empty or null filterType colors the calendar with the vacation color; any other value
     * uses the incidence color.
     */
    private final String filterType;
    private String initialDate;
    /**
     * This stays true until the first updateData. While it is true and initialDate is non-empty,
     * each bind of the calendar sets a date range up to initialDate.
     */
    private boolean pendingScroll = true;
    private boolean legendVisible = false;

    private final VacationCalendarView presenter;

    public VacationsCalendarAdapter(Activity activity, ResponseVacationsCalendar calendar, ArrayList items, String filterType, String date, VacationCalendarView presenter) {
        this.activity = activity;
        this.calendar = calendar;
        this.items = items;
        // The calendar must be non-null here because getCalendar is called on it at once.
        this.calendarData = new VacationDayIndex(calendar.getCalendar());
        this.filterType = filterType;
        this.initialDate = date;
        this.presenter = presenter;
    }

    public void updateData(ResponseVacationsCalendar calendar, ArrayList items) {
        this.calendar = calendar;
        this.items = items;
        this.calendarData = new VacationDayIndex(calendar.getCalendar());
        pendingScroll = false;
        notifyDataSetChanged();
    }

    public void setLegendVisible(boolean visible) {
        legendVisible = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two extra positions hold the calendar and the footer. With 3 items there are 5
        // positions: 0 is the calendar, 1 to 3 are rows, and 4 is the footer.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 0 for the calendar, 1 for a title, 2 for an item and 3 for the footer. With 3
        // items, position 4 equals items.size() + 1 and gives 3.
        if (position == 0) return 0;
        if (position == items.size() + 1) return 3;

        // Subtracting 1 skips the calendar at position 0. Any row type other than 1 is shown as an
        // item.
        VacationsCalendarPresenter.CalendarRow calendarRow = (VacationsCalendarPresenter.CalendarRow)items.get(position - 1);
        if (calendarRow.getType() == 1) return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder matches none of these branches, so nothing is bound to it.
        if (holder instanceof CalendarViewHolder) {
            final CalendarViewHolder calendarHolder = (CalendarViewHolder) holder;

            Display display = activity.getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            // The calendar width is the screen width in pixels minus 24 dp. If dpToPx(24) gives
            // 72, a 1080 px wide screen yields 1008.
            int width = screenSize.x - ContextUtils.dpToPx(24);
            if (TextUtils.isEmpty(filterType)) {
                calendarHolder.calendarView.setColor(activity.getResources().getColor(R.color.profile_vacations_p));
            } else {
                calendarHolder.calendarView.setColor(activity.getResources().getColor(R.color.profile_incidence_p));
            }

            // Listeners are set on every bind, replacing those left on a recycled holder.
            calendarHolder.calendarView.setClickChangeMonth(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList years = VacationsCalendarAdapter.this.calendar.getYears();
                    // The value from getYearShowing is checked as a string against the response's
                    // years. If years is ["2023","2024"] and 2025 is showing, restoreOffset moves
                    // the view back instead of calling selectMonth.
                    int month = calendarHolder.calendarView.getYearShowing();
                    if (years.contains(String.valueOf(month))) {
                        presenter.selectMonth(month);
                    } else {
                        calendarHolder.calendarView.restoreOffset();
                    }
                }
            });
            calendarHolder.calendarView.setClickCell(new CalendarClickListener() {
                @Override
                public void onCellClick(int year, int month, int dayOfMonth, CalendarClickData data) {
                    ArrayList requests = new ArrayList();
                    ArrayList thisDayEvents = new ArrayList();
                    ArrayList days = data.getDays();

                    // Request days and all other days are collected separately so that one click
                    // can produce both a message and a request dialog.
                    for (int i = 0; i < days.size(); i++) {
                        CalendarDay day = (CalendarDay)days.get(i);
                        if (day.isRequest()) {
                            requests.add(day);
                        } else {
                            thisDayEvents.add(day);
                        }
                    }

                    if (thisDayEvents.size() > 0) {
                        // Only the first non-request event is shown, using its name, or its title
                        // when the name is empty.
                        String message = TextUtils.isEmpty(((CalendarDay)thisDayEvents.get(0)).getName()) ?
                            ((CalendarDay)thisDayEvents.get(0)).getTitle() :
                            ((CalendarDay)thisDayEvents.get(0)).getName();
                        presenter.showMessage(message);
                    }

                    if (requests.size() > 0) {
                        // This may run in the same click as the message above when a day has both
                        // kinds of entries.
                        presenter.showDayEvents(requests, data.getDay(), data.getMonth());
                    }
                }
            });
            calendarHolder.calendarView.setWidth(width);
            calendarHolder.calendarView.setData(calendarData);

            if (pendingScroll && !TextUtils.isEmpty(initialDate)) {
                // The range runs from now to initialDate parsed as yyyy-MM-dd.
                calendarHolder.calendarView.setDateRange(
                    Calendar.getInstance().getTime(),
                    DateUtils.parseDateWithFormat(initialDate, "yyyy-MM-dd")
                );
            }

            // Rendering comes after the width, data and optional range are set so it draws with
            // all of them.
            calendarHolder.calendarView.renderCalendar();

            View legendContainerView = calendarHolder.itemView.findViewById(R.id.layout_calendar_legend);
            TextView legendLabelView = (TextView) calendarHolder.itemView.findViewById(R.id.calendar_legend_label);
            // The legend views are looked up by id and may be absent from the layout; in that case
            // the legend setup is skipped.
            if (legendContainerView != null && legendLabelView != null) {
                legendContainerView.setVisibility(legendVisible ? View.VISIBLE : View.GONE);
                legendLabelView.setText(SessionStore.getText("SEE_CALENDAR_LEGEND"));
                // Clicking the legend calls presenter.clearCalendar.
                legendContainerView.setOnClickListener(view -> VacationsCalendarAdapter.this.onLegendClicked(view));
            }

        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // Title and item rows use the same position - 1 offset as getItemViewType.
            VacationsCalendarPresenter.CalendarRow row = (VacationsCalendarPresenter.CalendarRow)items.get(position - 1);
            titleHolder.textView.setText(row.getTitle());

        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            VacationsCalendarPresenter.CalendarRow row = (VacationsCalendarPresenter.CalendarRow)items.get(position - 1);
            itemHolder.titleView.setText(row.getName());
            itemHolder.subtitleView.setText(row.getValue());
        }
    }

    private void onLegendClicked(View view) {
        presenter.clearCalendar();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This mirrors getItemViewType. Any type other than 0, 1 or 2, meaning 3, gets the footer
        // layout.
        if (viewType == 0) {
            CalendarEventItemBinding binding = CalendarEventItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CalendarViewHolder(binding);

        } else if (viewType == 1) {
            TitleBinding binding = TitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TitleViewHolder(binding);

        } else if (viewType == 2) {
            ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemViewHolder(binding);
        }

        FooterBinding binding = FooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FooterViewHolder(binding);
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        CalendarEvents calendarView;

        public CalendarViewHolder(CalendarEventItemBinding binding) {
            super(binding.getRoot());
            this.rootView = this.itemView;
            this.calendarView = binding.calendarView;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        TextViewCF textView;

        public TitleViewHolder(TitleBinding binding) {
            super(binding.getRoot());
            this.rootView = this.itemView;
            this.textView = binding.textView;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        TextView titleView;
        TextView subtitleView;
        LinearLayout container;

        public ItemViewHolder(ItemBinding binding) {
            super(binding.getRoot());
            this.rootView = this.itemView;
            this.titleView = binding.titleView;
            this.subtitleView = binding.subtitleView;
            this.container = binding.container;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        LinearLayout container;
        ImageView icon;
        TextView label;

        public FooterViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            this.rootView = this.itemView;
            this.container = binding.container;
            this.icon = binding.icon;
            this.label = binding.label;
        }
    }
}
