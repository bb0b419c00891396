/*
 * Adapts the ticket screen's data to a RecyclerView, with an optional calendar header row followed
 * by the rows in `items`, each either a section title or a ticket. The `tickets` list only feeds a
 * CalendarDayIndex that the header renders. The header is shown only while that list is non-empty,
 * and toDataPosition then shifts every later position down by one. getItemViewType picks 0 for the
 * header, 1 for a section title and 2 for anything else; onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills each row by its holder class. A tap on a calendar cell is
 * sent to the listener's showCalendarEvents, and ticket rows share the click listener passed to
 * the constructor.
 */
package app.tickets;

import android.text.Spanned;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CalendarDay;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.binding.CalendarEventItemBinding;
import app.binding.GroupSearchBinding;
import app.binding.TicketItemBinding;
import calendar.CalendarClickData;
import calendar.CalendarClickListener;
import ticket.ui.TicketItemViewHolder;

import java.util.ArrayList;

public class TicketListAdapter extends RecyclerView.Adapter {

  /**
   * True while the calendar header occupies position 0; getItemCount, getItemViewType and
   * toDataPosition all depend on it, so it must change together with the lists.
   */
  private boolean hasHeader;
  private final Activity activity;
  private ArrayList tickets;
  private final UserTicketsView listener;
  private ArrayList items;
  /**
   * Tint handed to the calendar view on every bind.
   */
  private int color;
  private View.OnClickListener clickListener;
  /**
   * Built from the tickets list. It stays null if the constructor saw an empty list, but then
   * hasHeader is false, so no header row is created or bound.
   */
  private CalendarDayIndex calendarAdapter;

  public TicketListAdapter(
      Activity activity,
      ArrayList tickets,
      ArrayList items,
      int color,
      View.OnClickListener clickListener,
      UserTicketsView listener
  ) {
    hasHeader = false;
    this.activity = activity;
    this.tickets = tickets;
    this.items = items;
    this.color = color;
    this.clickListener = clickListener;
    this.listener = listener;
    // The header exists only while the tickets list is non-empty; updateData sets hasHeader again.
    if (tickets.size() > 0) {
      hasHeader = true;
      calendarAdapter = new CalendarDayIndex(this.tickets);
    }
  }

  // Skips the calendar header row when it is shown
  private int toDataPosition(int position) {
    // With the header, adapter position 3 reads items.get(2); without it, positions map one to
    // one.
    return hasHeader ? position - 1 : position;
  }

  /**
   * Replaces both lists and rebuilds the calendar index even when the list is empty.
   * notifyDataSetChanged redraws everything because the header flag, and with it every position,
   * may have changed.
   */
  public void updateData(ArrayList tickets, ArrayList items) {
    this.tickets = tickets;
    this.items = items;
    hasHeader = tickets.size() > 0;
    calendarAdapter = new CalendarDayIndex(tickets);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    if (hasHeader) {
      // Example: 5 items plus the header gives 6 rows.
      return items.size() + 1;
    }
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    int itemType;
    if (hasHeader && position == 0) {
      itemType = 0; // header
    } else {
      // Only item view type 1 marks a section title; every other value is treated as a ticket row.
      int viewType = ((TicketSections.TicketListItem) items.get(toDataPosition(position))).getViewType();
      if (viewType == 1) {
        itemType = 1; // section header
      } else {
        itemType = 2; // ticket item
      }
    }
    return itemType;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof CalendarViewHolder) {
      CalendarViewHolder vh = (CalendarViewHolder) holder;
      // The calendar is sized to the display width minus 24dp converted to pixels.
      Display display = activity.getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int width = size.x - ContextUtils.dpToPx(24);
      vh.calendarEvents.setColor(this.color);
      vh.calendarEvents.setClickCell(new CalendarClickListener() {
        @Override
        public void onCellClick(
            int column, int row, int listLength, CalendarClickData data) {
          ArrayList days = new ArrayList();
          // Only days flagged as requests are kept. If none remain, the tap does nothing, so cells
          // without requests open no dialog.
          for (CalendarDay day : (ArrayList<CalendarDay>) data.getDays()) {
            if (day.isRequest()) {
              days.add(day);
            }
          }
          if (days.size() > 0) {
            // The tapped day and month from the click data become the position and length
            // arguments of showCalendarEvents.
            getListener(TicketListAdapter.this).showCalendarEvents(days, data.getDay(),
                    data.getMonth());
          }
        }
      });
      vh.calendarEvents.setWidth(width);
      // Hands the index rebuilt by the latest updateData to the calendar before it renders.
      vh.calendarEvents.setData(calendarAdapter);
      vh.calendarEvents.renderCalendar();

    } else if (holder instanceof TextViewHolder) {
      TextViewHolder vh = (TextViewHolder) holder;
      TicketSections.TicketListItem header = (TicketSections.TicketListItem) items.get(
          toDataPosition(position));
      vh.textView.setText(header.getTitle());
    } else if (holder instanceof TicketItemViewHolder) {
      TicketItemViewHolder vh = (TicketItemViewHolder) holder;
      TicketSections.TicketListItem item = (TicketSections.TicketListItem) items.get(
          toDataPosition(position));
      Ticket ticket = item.getTicket();
      // The ticket is given to the holder even when it is null; only a non-null ticket fills the
      // views.
      vh.setTag(ticket);
      if (ticket != null) {
        vh.title.setText(ticket.getCategoryName());
        vh.title.setTextColor(ContextCompat.getColor(activity, R.color.black_100));
        vh.date.setText(ticket.getStatusName().toUpperCase());
        // The status label and the icon tint both come from the ticket's status colour string,
        // which Color.parseColor must be able to read, e.g. "#RRGGBB".
        vh.date.setTextColor(Color.parseColor(ticket.getStatusColor()));
        vh.description.setPadding(0, 0, 25, 0);
        vh.description.setMaxLines(6);
        vh.description.setText(ticket.getLastMessage().getMessage());
        SpannableString spanString = new SpannableString(
            "... " + SessionStore.getText("VIEW_MORE"));
        // "... " is four characters, so colouring from index 3 covers the space and the label and
        // leaves the dots plain.
        spanString.setSpan(
            new ForegroundColorSpan(activity.getResources().getColor(R.color.neutral_tertiary)),
            3, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The coloured "... " plus label string is given to the six-line description as its
        // ellipsis.
        vh.description.setEllipsis(spanString, 0);
        // The creation time is reformatted from "yyyy-MM-dd HH:mm:ss" to "dd/MM/yyyy HH:mm" and
        // prefixed with the REQUEST_OF text.
        vh.status.setText(SessionStore.getText("REQUEST_OF") + " "+DateUtils.reformatDateWithParse(
            ticket.getCreatedAt(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm"));
        vh.icon.setColorFilter(Color.parseColor(ticket.getStatusColor()), PorterDuff.Mode.SRC_ATOP);
      }
    }
  }

  /**
   * Static accessor that lets the anonymous calendar click listener reach the listener field.
   */
  static UserTicketsView getListener(TicketListAdapter ticketListAdapter) {
    return ticketListAdapter.listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup viewGroup,
      int viewType
  ) {
    if (viewType == 0) {
      CalendarEventItemBinding binding = CalendarEventItemBinding.inflate(
          LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
      return new CalendarViewHolder(binding);
    } else if (viewType == 1) {
      GroupSearchBinding binding = GroupSearchBinding.inflate(
          LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
      return new TextViewHolder(binding);
    } else {
      TicketItemBinding binding = TicketItemBinding.inflate(
          LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
      // Every ticket row shares the constructor's click listener. It is set once when the holder
      // is created, not on each bind.
      binding.getRoot().setOnClickListener(this.clickListener);
      return new TicketItemViewHolder(binding);
    }
  }

  /**
   * Holder for section title rows inflated from GroupSearchBinding; the adapter only writes its
   * textView.
   */
  public static class TextViewHolder extends RecyclerView.ViewHolder {

    TextViewCF textView;
    private final View root;

    public TextViewHolder(GroupSearchBinding binding) {
      super(binding.getRoot());
      root = binding.getRoot();
      textView = binding.title;
    }
  }
}
