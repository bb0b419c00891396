/*
 * Holds the views of one ticket item row so an adapter can fill them without looking them up
 * again. Each field is taken from the binding in the constructor, and binding names do not match
 * field names: for example, icon comes from binding.status and status from
 * binding.dateLastMessage.
 */
package ticket.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.TextViewEllipsable;

import app.binding.TicketItemBinding;

public class TicketItemViewHolder extends RecyclerView.ViewHolder {

    public final View root;

    public RelativeLayout header;
    public ImageView icon;

    public TextView title;
    public TextView subtitle;
    public TextView date;

    public TextViewEllipsable description;
    public TextView status;

    public RelativeLayout footer;
    public LinearLayout container;
    public TextView label;

    public TicketItemViewHolder(TicketItemBinding binding) {
        super(binding.getRoot());

        this.root = binding.getRoot();

        this.header = binding.layout;
        this.icon = binding.status;

        this.title = binding.typeTicket;
        this.subtitle = binding.username;
        this.date = binding.statusText;

        this.description = binding.lastMessage;
        this.status = binding.dateLastMessage;

        this.footer = binding.imagesLayout;
        this.container = binding.documentsContainer;

        this.label = binding.createdByAdmin;
    }

    /**
     * The tag goes on the row's root view, so code given that view can read the bound item back.
     */
    public void setTag(Object tag) {
        root.setTag(tag);
    }
}
