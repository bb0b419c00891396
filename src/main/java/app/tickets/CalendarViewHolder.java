/*
 * View holder for the calendar row of the ticket list. It takes both its root view and its
 * CalendarEvents view from one inflated binding.
 */
package app.tickets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;

import app.binding.CalendarEventItemBinding;

public class CalendarViewHolder extends RecyclerView.ViewHolder {

    protected CalendarEvents calendarEvents;
    private final View itemView;

    public CalendarViewHolder(CalendarEventItemBinding binding) {
        super(binding.getRoot());
        this.itemView = binding.getRoot();
        this.calendarEvents = binding.calendarEvents;
    }
}
