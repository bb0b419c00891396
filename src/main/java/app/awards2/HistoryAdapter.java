/*
 * Shows a list of ProductCatalog history entries followed by one footer row holding the coin
 * balance amount, in a RecyclerView. getItemCount adds one slot past the list, and getItemViewType
 * marks that slot as type 2, which onCreateViewHolder turns into a BalanceViewHolder; every other
 * position gets a clickable HistoryViewHolder. onBindViewHolder picks its path by holder class,
 * drawing the negative amount in the footer and, for entries, the image, title, status label, date
 * and a signed amount. updateData replaces the coin, the amount and the list together and redraws
 * every row.
 */
package app.awards2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BalanceItemBinding;
import app.binding.HistoryItemBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private Coin coin;
    private int amount;
    /**
     * Raw list of ProductCatalog objects; entries are cast at bind time.
     */
    private ArrayList items;
    private View.OnClickListener listener;

    public HistoryAdapter(Activity a, Coin mCoin, int mAmount, ArrayList body, View.OnClickListener listener) {
        activity = a;
        coin = mCoin;
        amount = mAmount;
        items = body;
        this.listener = listener;
    }

    /**
     * The footer sits one past the last entry: with 3 entries, position 3 is the footer.
     */
    private boolean isFooter(int position) {
        return position == items.size();
    }


    public void updateData(Coin coin, int amount, ArrayList body) {
        this.coin = coin;
        this.amount = amount;
        items = body;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still shows one row, the balance.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 2 marks the footer and 1 an entry; onCreateViewHolder treats any value other than 2 as
        // an entry.
        if (isFooter(position))
            return 2;

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatching by holder class keeps entry binding away from the footer position, where
        // items.get would be out of range.
        if (holder instanceof BalanceViewHolder) {
            BalanceViewHolder balanceHolder = (BalanceViewHolder) holder;

            balanceHolder.container.setVisibility(View.VISIBLE);
            if (activity != null) {

                GlideUtils.getRequestManager(activity.getApplicationContext())
                        .load(coin.getCoinIcon())
                        .into(balanceHolder.coinIcon);

                // The color is only set while activity is non-null, but the text below is always
                // set, with a leading minus.
                balanceHolder.amountText.setTextColor(activity.getResources().getColor(R.color.danger_dark_base));
            }

            // Exactly 1 reads "-1 " plus the singular name. Any other amount is locale-formatted
            // with the plural, so 2500 in an English locale shows "-2,500" plus the plural.
            if (amount == 1) {
                balanceHolder.amountText.setText("-" + amount + " " + coin.getCoinName());
            } else {
                balanceHolder.amountText.setText("-" + NumberFormat.getNumberInstance(Locale.getDefault()).format(amount) + " " + coin.getCoinNamePlural());
            }
        } else if (holder instanceof HistoryViewHolder) {

            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;

            ProductCatalog productCatalog = (ProductCatalog) items.get(position);

            historyHolder.setTag(productCatalog);

            Context context =  activity;

            if (context != null) {
                GlideUtils.getRequestManager(activity.getApplicationContext())
                        .load(productCatalog.getImage())
                        .into(historyHolder.image);

                historyHolder.title.setText(productCatalog.getTitle());

                // Status 0, 1 and 2 each set a label from SessionStore and tint the label's
                // background; any other status leaves the label's text and tint as they were.
                switch (productCatalog.getStatus()) {
                    case 0:
                        historyHolder.statusText.setText(SessionStore.getText("PENDING_DELIVERY"));
                        historyHolder.statusText.getBackground().setColorFilter(activity.getResources().getColor(R.color.danger_base), PorterDuff.Mode.SRC_ATOP);

                        break;
                    case 1:
                        historyHolder.statusText.setText(SessionStore.getText("DELIVERED"));
                        historyHolder.statusText.getBackground().setColorFilter(activity.getResources().getColor(R.color.success_base), PorterDuff.Mode.SRC_ATOP);
                        break;
                    case 2:
                        historyHolder.statusText.setText(SessionStore.getText("ANNULLED"));
                        historyHolder.statusText.getBackground().setColorFilter(activity.getResources().getColor(R.color.danger_dark_base), PorterDuff.Mode.SRC_ATOP);
                        break;
                }

                // The stored date is parsed as year-month-day with a 24-hour time and shown as
                // day, short month name and year.
                historyHolder.dateText.setText(DateUtils.reformatDateWithParse(productCatalog.getDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));

                GlideUtils.getRequestManager(activity.getApplicationContext())
                        .load(coin.getCoinIcon())
                        .into(historyHolder.coinIcon);

                // Status 2 is the annulled case, whose amount is shown without a minus in the
                // neutral color; every other status shows a minus in the danger color. Both
                // branches use the singular name only for a value of exactly 1.
                if (productCatalog.getStatus() == 2) {
                    if (productCatalog.getValue() == 1) {
                        historyHolder.amountText.setText(productCatalog.getValue() + " " + coin.getCoinName());
                    } else {
                        historyHolder.amountText.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(productCatalog.getValue()) + " " + coin.getCoinNamePlural());
                    }
                    historyHolder.amountText.setTextColor(activity.getResources().getColor(R.color.neutral_primary));
                } else {
                    if (productCatalog.getValue() == 1) {
                        historyHolder.amountText.setText("-" + productCatalog.getValue() + " " +  coin.getCoinName());
                    } else {
                        historyHolder.amountText.setText("-" + NumberFormat.getNumberInstance(Locale.getDefault()).format(productCatalog.getValue()) + " " + coin.getCoinNamePlural());
                    }
                    historyHolder.amountText.setTextColor(activity.getResources().getColor(R.color.danger_dark_base));
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;


        // Only entry rows get the click listener, and their root view also carries the entry as
        // its tag; footer rows have no listener.
        if(viewType == 2){

            BalanceItemBinding rowBinding = BalanceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            holder = new BalanceViewHolder(rowBinding);

        } else{

            HistoryItemBinding rowBinding = HistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

            rowBinding.getRoot().setOnClickListener(listener);
            holder = new HistoryViewHolder(rowBinding);

        }

        return holder;
    }

    public static class BalanceViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        LinearLayout container;

        ImageView coinIcon;

        TextView amountText;

        public BalanceViewHolder(BalanceItemBinding bind) {
            super(bind.getRoot());
            itemView = bind.getRoot();

            container = bind.container;

            coinIcon = bind.coinIcon;

            amountText = bind.amountText;
        }

    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        ImageView image;

        TextView title;

        TextView statusText;

        TextView dateText;

        LinearLayout container;

        ImageView coinIcon;

        TextView amountText;

        public HistoryViewHolder(HistoryItemBinding bind) {
            super(bind.getRoot());
            itemView = bind.getRoot();

            image = bind.image;

            title = bind.title;

            statusText = bind.statusText;

            dateText = bind.dateText;

            container = bind.container;

            coinIcon = bind.coinIcon;

            amountText = bind.amountText;
        }

        /**
         * Stores the bound entry on the row's root, the view whose clicks go to the shared
         * listener.
         */
        public void setTag(Object tag) {
            itemView.setTag(tag);
        }

    }


}
