/*
 * Shows a list of assignable tickets in a RecyclerView, or an empty view when there are none, and
 * narrows the list by username. The constructor displays the full list at once. filter either
 * clicks the only shown row or builds a new adapter from the matching tickets, always searching
 * the full list kept in tickets. Each row's root view shares one click listener and carries its
 * ticket as tag, so a click handler can read the ticket from the view.
 */
package ticket.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.AssignableTicket;
import com.valtevel.brasarex.customviews.TextViewCF;

import java.util.ArrayList;

import app.binding.TicketRowBinding;

public class TicketListView {

    // PROPIEDADES

    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Raw list whose elements are cast to AssignableTicket in filter and onBindViewHolder.
     */
    private ArrayList tickets;
    /**
     * 1 shows the username in each row and 2 the name; any other value leaves the text as it was.
     */
    private int searchMode;
    /**
     * Null whenever the shown list is empty, which filter checks before counting rows.
     */
    private TicketAdapter adapter;
    private View.OnClickListener clickListener;

    public TicketListView(int searchMode, RecyclerView recyclerView, View emptyView, ArrayList tickets, View.OnClickListener clickListener) {
        this.searchMode = searchMode;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.tickets = tickets;
        this.clickListener = clickListener;

        showTickets(tickets);
    }

    private void showTickets(ArrayList tickets) {
        // An empty list clears adapter and shows the empty view.
        if (tickets.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new TicketAdapter(tickets, clickListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = null;
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void clickFirstTicket() {
        TicketAdapter.TicketViewHolder viewHolder = (TicketAdapter.TicketViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        // performClick runs the shared row listener as if the user had tapped the row.
        viewHolder.getRootView().performClick();
    }

    /**
     * With dismiss set and exactly one row shown, that row is clicked instead of filtering.
     * Otherwise a ticket matches when the query is a case-insensitive substring of its username,
     * so query "ana" keeps "Mariana" and an empty query keeps every ticket.
     */
    public void filter(String query, boolean dismiss) {
        if (adapter != null && adapter.getItemCount() == 1 && dismiss) {
            clickFirstTicket();
        } else {
            ArrayList filtered = new ArrayList();

            for (AssignableTicket at : (ArrayList<AssignableTicket>) tickets) {
                if (at.getUsername().toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(at);
                }
            }

            showTickets(filtered);
        }
    }

    /**
     * Inner, not static, so onBindViewHolder reads the outer searchMode.
     */
    public class TicketAdapter extends RecyclerView.Adapter {

        // PROPIEDADES

        private final ArrayList tickets;
        private View.OnClickListener clickListener;

        public TicketAdapter(ArrayList tickets, View.OnClickListener clickListener) {
            this.tickets = tickets;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return this.tickets.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final Context context = parent.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);

            TicketRowBinding binding = TicketRowBinding.inflate(inflater, parent, false);
            // Set once when the row is created; which ticket was clicked comes from the tag set at
            // bind time.
            binding.getRoot().setOnClickListener(clickListener);

            return new TicketViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
            AssignableTicket ticket = (AssignableTicket) tickets.get(position);

            ticketViewHolder.setTag(ticket);

            if (searchMode == 1) {
                ticketViewHolder.nameText.setText(ticket.getUsername());
            } else if (searchMode == 2) {
                ticketViewHolder.nameText.setText(ticket.getName());
            }

            ticketViewHolder.nameText.setGravity(Gravity.START);
        }

        /**
         * Fila de la lista que muestra un ticket asignable.
         */
        public class TicketViewHolder extends RecyclerView.ViewHolder {

            private final View root;
            TextView nameText;

            public TicketViewHolder(TicketRowBinding binding) {
                super(binding.getRoot());

                this.root = binding.getRoot();

                this.nameText = binding.nameText;
            }

            public View getRootView() {
                return this.root;
            }

            public void setTag(Object tag) {
                root.setTag(tag);
            }
        }
    }
}
