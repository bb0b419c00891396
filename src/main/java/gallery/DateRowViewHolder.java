/*
 * RecyclerView row holder that keeps the root view of an inflated header binding and exposes its
 * date text view as titleView for an adapter to fill.
 */
package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.TextViewCF;

import app.binding.ItemHeaderChatViewBinding;

public class DateRowViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;

    public TextViewCF titleView;

    public DateRowViewHolder(ItemHeaderChatViewBinding binding) {
        super(binding.getRootView());
        rootView = binding.getRootView();

        titleView = binding.date;

    }

    public View getRootView() {
        return rootView;
    }

}
