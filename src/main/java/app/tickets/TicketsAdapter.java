/*
 * Feeds a RecyclerView that shows an optional calendar row, one row per ticket, and a footer.
 * hasLoadMore is set whenever calendar days are supplied and then means the calendar row sits at
 * position 0. getItemCount, getItemViewType and toDataPosition all shift by one in that case, and
 * the footer is always the last row. onCreateViewHolder picks a holder by view type and
 * onBindViewHolder fills it. The calendar row reads the shared CalendarDayIndex and reports cell
 * taps to the UserTicketsView.
 */
package app.tickets;

import androidx.core.graphics.ColorUtils;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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

import java.util.ArrayList;

import app.binding.CalendarEventItemBinding;
import app.binding.FooterBinding;
import app.binding.TicketItemBinding;

import ticket.ui.TicketItemViewHolder;

import calendar.CalendarClickData;
import calendar.CalendarClickListener;

public class TicketsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Raw list whose items are cast to Ticket when bound. updateData changes it in place, so the
     * caller's list passed to the constructor changes with it.
     */
    private ArrayList tickets;
    private boolean hasLoadMore = false;
    /**
     * Total that the footer compares the loaded count against to choose between load more and end
     * of list.
     */
    private int limit;
    private int accentColor;
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener loadMoreClickListener;
    private final UserTicketsView listener;
    /**
     * Null when no calendar days were given, and read only when the calendar row exists.
     */
    private CalendarDayIndex calendarIndex;

    public TicketsAdapter(Activity activity, ArrayList tickets,
                          ArrayList<CalendarDay> calendarDays, int limit,
                          int accentColor, View.OnClickListener itemClickListener,
                          View.OnLongClickListener itemLongClickListener,
                          View.OnClickListener loadMoreClickListener, UserTicketsView listener) {
        this.activity = activity;
        this.tickets = tickets;
        this.limit = limit;
        this.accentColor = accentColor;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.loadMoreClickListener = loadMoreClickListener;
        this.listener = listener;

        // An empty calendarDays list leaves out the calendar row.
        if (calendarDays.size() > 0) {
            hasLoadMore = true;
            calendarIndex = new CalendarDayIndex(calendarDays);
        }
    }

    /**
     * With the calendar row present, position 1 maps to tickets index 0.
     */
    private int toDataPosition(int position) {

        if (hasLoadMore)
            return position - 1;

        return position;
    }

    public ArrayList getTickets() {
        return tickets;
    }

    /**
     * With replaceData the old items are cleared first; otherwise new ones are appended. New
     * calendar days rebuild the index. With none, a replace drops the calendar row while an append
     * keeps the existing one.
     */
    public void updateData(ArrayList tickets, ArrayList<CalendarDay> calendarDays, int maxRows, View.OnClickListener loadMoreClickListener, boolean replaceData) {
        if (replaceData)
            this.tickets.clear();
        this.tickets.addAll(tickets);
        this.limit = maxRows;
        this.loadMoreClickListener = loadMoreClickListener;
        if (calendarDays.size() > 0) {
            hasLoadMore = true;
            calendarIndex = new CalendarDayIndex(calendarDays);
        } else if (replaceData) {
            hasLoadMore = false;
            calendarIndex = null;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Counts the tickets, one more for the calendar row when present, and one for the footer;
        // 5 tickets with a calendar give 7.
        int returnValue = tickets.size();
        if (hasLoadMore)
            returnValue += 1;

        returnValue += 1;
        return returnValue;
    }

    @Override
    public int getItemViewType(int position) {

        // With 5 tickets and the calendar row, position 0 is type 3, positions 1 to 5 are type 1,
        // and 6 is type 2. Without the calendar row, 0 to 4 are tickets and 5 is the footer.
        if (hasLoadMore && position == 0)
            return 3;
        else if ((hasLoadMore && position == tickets.size() + 1) || (!hasLoadMore && position == tickets.size()))
            return 2;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CalendarViewHolder) {
            CalendarViewHolder viewHolder = (CalendarViewHolder) holder;

            // The calendar width is the display width less 24 dp, recomputed on every bind.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x - ContextUtils.dpToPx(24);
            viewHolder.calendarEvents.setColor(accentColor);
            viewHolder.calendarEvents.setClickCell(new CalendarClickListener() {
                @Override
                public void onCellClick(int day, int month, int year, CalendarClickData calendarClickData) {
                    // Only the tapped cell's request entries are passed on, and nothing is shown
                    // when the cell has none.
                    ArrayList onlyRequests = new ArrayList<CalendarDay>();
                    for (CalendarDay item : (ArrayList<CalendarDay>) calendarClickData.getDays()) {
                        if (item.isRequest())
                            onlyRequests.add(item);
                    }
                    if (onlyRequests.size() > 0)
                        listener.showCalendarEvents(onlyRequests, calendarClickData.getDay(), calendarClickData.getMonth());
                }
            });
            viewHolder.calendarEvents.setWidth(width);
            // Every calendar bind uses the one index built from the latest calendar days.
            viewHolder.calendarEvents.setData(calendarIndex);
            viewHolder.calendarEvents.renderCalendar();
        } else if (holder instanceof TicketItemViewHolder) {
            Ticket ticket = (Ticket) tickets.get(toDataPosition(position));

            TicketItemViewHolder viewHolder = (TicketItemViewHolder) holder;
            viewHolder.setTag(ticket);
            viewHolder.title.setText(ticket.getGuid() + " - " + ticket.getCategoryName());
            viewHolder.title.setTextColor(ContextCompat.getColor(activity, R.color.black_100));
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            // A delivery date line is appended only when the ticket has a receipt date.
            viewHolder.subtitle.setText(ticket.getUserName() + " - " + DateUtils.timeAgoFromString(ticket.getCreatedAt()));
            if (!TextUtils.isEmpty(ticket.getReceiptDate())) {
                viewHolder.subtitle.setText(viewHolder.subtitle.getText() + "\n"
                        + SessionStore.getText("DELIVERY_DATE") + ": "
                        + DateUtils.reformatDate(ticket.getReceiptDate(), "dd/MM/yyyy")
                );
            }
            if (TextUtils.isEmpty(ticket.getLevelname())) {
                viewHolder.date.setText(ticket.getStatusName().toUpperCase());
            } else {
                viewHolder.date.setText(ticket.getLevelname() + " - " + ticket.getStatusName().toUpperCase());
            }
            // Color.parseColor throws if the status color cannot be parsed; the same string tints
            // the icon of unchecked rows.
            viewHolder.date.setTextColor(Color.parseColor(ticket.getStatusColor()));
            viewHolder.description.setPadding(0, 0, 25, 0);
            viewHolder.description.setMaxLines(6);
            viewHolder.description.setText(ticket.getLastMessage().getMessage());
            SpannableString spannableString = new SpannableString("... " + SessionStore.getText("VIEW_MORE"));
            // The span starts at index 3, the space after the three dots, so the dots keep the
            // text color and the rest takes the neutral color.
            spannableString.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.neutral_tertiary)), 3, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.description.setEllipsis(spannableString, 0);

            String dateString = "";
            // Uses the ticket's creation time when the last message has no date; both are parsed
            // as yyyy-MM-dd HH:mm:ss.
            if (TextUtils.isEmpty(ticket.getLastMessage().getCreatedAt())) {
                dateString = DateUtils.reformatDateWithParse(ticket.getCreatedAt(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm");
            } else {
                dateString = DateUtils.reformatDateWithParse(ticket.getLastMessage().getCreatedAt(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm");
            }

            viewHolder.status.setText(SessionStore.getText("REQUEST_LAST_MESSAGE_DATE") + " " + dateString);
            // Checked rows get the accent color at alpha 25 of 255 as background, plus the
            // multiselect icon. Both branches set background, tint and icon, so a recycled holder
            // keeps no stale state.
            if (ticket.isChecked()) {
                viewHolder.root.setBackgroundColor(ColorUtils.setAlphaComponent(accentColor, 25));
                viewHolder.icon.setColorFilter(accentColor);
                viewHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_multiselect));
            } else {
                viewHolder.root.setBackgroundColor(ContextCompat.getColor(viewHolder.root.getContext(), R.color.white_100));
                viewHolder.icon.setColorFilter(Color.parseColor(ticket.getStatusColor()), PorterDuff.Mode.SRC_ATOP);
                viewHolder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.chat_icon_send_background));
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            viewHolder.container.setOnClickListener(loadMoreClickListener);
            viewHolder.loadMoreText.setTextColor(accentColor);
            // More can be loaded while fewer items than limit are held: 20 of 45 shows LOAD_MORE,
            // 45 of 45 shows END_OF_LIST.
            if (tickets.size() < limit) {
                viewHolder.loadMoreText.setText(SessionStore.getText("LOAD_MORE"));
            } else {
                viewHolder.loadMoreText.setText(SessionStore.getText("END_OF_LIST"));
                viewHolder.loadMoreText.setTextColor(activity.getResources().getColor(R.color.neutral_secondary));
                // Clearing the field keeps later footer binds inert until updateData supplies a
                // new listener.
                loadMoreClickListener = null;
                viewHolder.container.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 3) {
            CalendarEventItemBinding calendarEventItemBinding = CalendarEventItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CalendarViewHolder(calendarEventItemBinding);
        } else if (viewType == 2) {
            FooterBinding footerBinding = FooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LoadMoreViewHolder(footerBinding);
        } else {
            TicketItemBinding ticketItemBinding = TicketItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Click listeners are attached once when a ticket row is created and are the same
            // objects for every ticket row.
            ticketItemBinding.getRoot().setOnClickListener(itemClickListener);
            ticketItemBinding.getRoot().setOnLongClickListener(itemLongClickListener);

            return new TicketItemViewHolder(ticketItemBinding);
        }
    }

    /**
     * Footer row holding the clickable container and its text.
     */
    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        TextViewCF loadMoreText;
        View container;

        public LoadMoreViewHolder(FooterBinding footerBinding) {
            super(footerBinding.getRoot());
            container = footerBinding.getRoot();
            loadMoreText = footerBinding.loadMoreText;
        }
    }
}
