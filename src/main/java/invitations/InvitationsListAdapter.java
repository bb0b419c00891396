/*
 * Draws two kinds of row from the shared raw list: invitation rows built in code with a round
 * avatar and a name, and at most one load-more label. Taps go back through the PagingListener: a
 * row reports its coworker, and the label asks for the next page. The list's owner appends each
 * page and then calls setTotal, which also triggers the redraw. Binding casts every element to
 * Invitation, so the list may hold nothing else.
 */
package invitations;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Invitation;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

/**
 * The invited coworkers of an event date, one row each (picture and name), and a last row that
 * asks for the next page while fewer than the total have arrived. The list is the presenter's,
 * which appends each page to it.
 */
public class InvitationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_INVITATION = 1;
    private static final int TYPE_LOAD_MORE = 2;

    private final PagingListener listener;
    private final ArrayList invitations;
    /**
     * The count of all invitations, not just the ones loaded. It alone decides whether the
     * load-more row exists.
     */
    private int total;

    public InvitationsListAdapter(PagingListener listener, ArrayList invitations, int total) {
        this.listener = listener;
        this.invitations = invitations;
        this.total = total;
    }

    public void setTotal(int total) {
        this.total = total;
        // A full redraw covers both the appended rows and the load-more row appearing or
        // disappearing.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 20 loaded of 45 gives 21 items, the last one load-more. 45 of 45 gives 45. A
        // total at or below the list size never adds a row.
        return invitations.size() + (total > invitations.size() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the list can only be the load-more row, because getItemCount adds at
        // most one.
        return position < invitations.size() ? TYPE_INVITATION : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 8 dp in pixels, also the unit of the avatar's size in InvitationHolder.
        int padding = ContextUtils.dpToPx(8);
        if (viewType == TYPE_LOAD_MORE) {
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, padding, padding, padding);
            label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The label has no holder class of its own; onBindViewHolder tells it apart by its not
            // being an InvitationHolder.
            return new RecyclerView.ViewHolder(label) { };
        }
        return new InvitationHolder(parent, padding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvitationHolder) {
            Coworker coworker = ((Invitation) invitations.get(position)).getCoworker();
            InvitationHolder row = (InvitationHolder) holder;
            row.name.setText(coworker.getName());
            // Loads through the application context, shows the placeholder until the picture
            // arrives, and crops it to a circle.
            GlideUtils.getRequestManager(listener.getContext().getApplicationContext())
                    .load(coworker.getImage())
                    .placeholder(R.drawable.white_background)
                    .circleCrop()
                    .into(row.avatar);
            // Set on every bind because a recycled holder may now show another coworker.
            row.itemView.setOnClickListener(v -> listener.onCoworkerClicked(coworker));
        } else {
            TextView label = (TextView) holder.itemView;
            label.setTextColor(CommonUtils.accentColor);
            label.setText(SessionStore.getText("LOAD_MORE"));
            label.setOnClickListener(v -> listener.loadNextPage());
        }
    }

    static class InvitationHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        InvitationHolder(ViewGroup parent, int padding) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            avatar = new ImageView(parent.getContext());
            // Square avatar of five paddings, 40 dp.
            row.addView(avatar, new LinearLayout.LayoutParams(padding * 5, padding * 5));
            name = new TextView(parent.getContext());
            name.setPadding(padding, 0, 0, 0);
            // Zero width with weight 1 lets the name take the row's remaining width.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
