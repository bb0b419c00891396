/*
 * Binds wiki records into RecyclerView rows, followed by one footer row that is always at the last
 * position. The presenter owns the record list and pushes changes through updateRecords, and it
 * passes the loading flag with the current page through setLoading. From these values the footer
 * works out whether more pages may exist, assuming 20 records per page. It then shows end-of-list,
 * a load-more tap target or animated loading dots. Row and footer taps go back through
 * OnRecordClickListener.
 */
package app.ui.wiki;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FooterBinding;
import app.binding.RecordItemBinding;

import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class WikiRecordsAdapter extends RecyclerView.Adapter {

    private final OnRecordClickListener listener;

    /**
     * This is the same list object the presenter fills.
     */
    private ArrayList records;

    private boolean loading;

    private int page = 0;

    private final int FOOTER_VIEW = 2;
    private final int ITEM_VIEW = 1;

    private final Activity activity;

    public WikiRecordsAdapter(Activity activity, ArrayList records, OnRecordClickListener listener) {
        this.records = records;
        this.listener = listener;
        this.activity = activity;
    }

    public void setLoading(boolean loading, int page) {
        this.loading = loading;
        this.page = page;
        // Only the footer, at the last position, depends on these values, so only it is rebound.
        notifyItemRangeChanged(getItemCount() - 1, 1);
    }

    /**
     * Page 0 replaces the whole list. A later page is reported as inserted after the 20 records of
     * each earlier page. With 45 records on page 2 that is positions 40 to 44.
     */
    public void updateRecords(ArrayList records, int page) {
        this.records = records;
        this.page = page;
        if (page == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(page * 20, records.size() - page * 20);
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer, so an empty list still has one row.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == records.size()) {
            return FOOTER_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RecordViewHolder) {
            RecordViewHolder holder = (RecordViewHolder) viewHolder;
            holder.tagItemView();
            // Positions before the footer map one to one to records, cast from the raw list.
            Record record = (Record) records.get(position);
            holder.getRootView().setOnClickListener(view -> notifyRecordClick(record, view));
            // Holders are recycled, so the previous record's media is removed before this record's
            // media is added.
            holder.mediaContainer.removeAllViews();
            // A media view is added only when the record has an image, which is passed as a
            // one-item list.
            if (!TextUtils.isEmpty(record.getImage())) {
                MediaPost mediaPost = new MediaPost(activity);
                ArrayList<String> images = new ArrayList<>();
                images.add(record.getImage());
                mediaPost.showImages(images, true);
                holder.mediaContainer.addView(mediaPost);
            }
            holder.titleView.setText(record.getTitle());
        } else if (viewHolder instanceof FooterViewHolder) {
            // Footer shows end of list, a load-more trigger or animated loading dots
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            holder.tagItemView();
            // With no records, the footer stays blank and keeps whatever click listener it had
            // before.
            if (records.size() > 0) {
                // More pages are assumed only when every loaded page is full. On page 1 with 35
                // records, 40 exceeds 35, so the list has ended; with 40 records it has not.
                if (((page + 1) * 20) > records.size()) {
                    holder.label.setText(SessionStore.getText("END_OF_LIST"));
                    holder.rootView.setOnClickListener(null);
                } else {
                    // A tap asks the presenter to load the next page; the presenter ignores it
                    // while loading.
                    holder.rootView.setOnClickListener(listener::onLoadMoreClick);
                    if (loading) {
                        // The Handler uses the binding thread's looper. After 300 ms the label
                        // starts cycling through one, two and three dots every 600 ms. It stops
                        // rescheduling the first time it runs with loading false.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            int dotCount = 0;

                            @Override
                            public void run() {
                                dotCount++;
                                if (loading) {
                                    String text = SessionStore.getText("LOADING");
                                    if (dotCount == 1) {
                                        text = text + ".";
                                    } else if (dotCount == 2) {
                                        text = text + "..";
                                    } else if (dotCount == 3) {
                                        text = text + "...";
                                        // Resetting here makes the next tick start again at one
                                        // dot.
                                        dotCount = 0;
                                    }
                                    holder.label.setText(text);
                                    handler.postDelayed(this, 600);
                                }
                            }
                        }, 300);
                    } else {
                        holder.label.setText(SessionStore.getText("LOAD_MORE"));
                    }
                }
            } else {
                holder.label.setText("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type gets the footer layout; every other type gets a record row.
        if (viewType == FOOTER_VIEW) {
            FooterBinding footerBinding = FooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FooterViewHolder(footerBinding);
        } else {
            RecordItemBinding itemBinding = RecordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RecordViewHolder(itemBinding);
        }
    }

    private void notifyRecordClick(Record record, View v) {
        listener.onRecordClick(v, record);
    }

    /**
     * The presenter's RecordListener implements this.
     */
    public interface OnRecordClickListener {
        void onRecordClick(View v, Record record);
        void onLoadMoreClick(View v);
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        RelativeLayout mediaContainer;
        TextView titleView;

        public RecordViewHolder(RecordItemBinding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            mediaContainer = binding.mediaContainer;
            titleView = binding.title;
        }

        public View getRootView() {
            return rootView;
        }

        /**
         * Stores the holder as the row view's tag.
         */
        public void tagItemView() {
            itemView.setTag(this);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        TextViewCF label;

        public FooterViewHolder(FooterBinding footerBinding) {
            super(footerBinding.getRoot());
            this.rootView = footerBinding.getRoot();
            this.label = footerBinding.loadMoreText;
        }

        public void tagItemView() {
            itemView.setTag(this);
        }
    }

}
