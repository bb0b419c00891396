/*
 * Adapter for a single header row that shows a fixed title. It reports one item, so when placed
 * first in the ConcatAdapter it puts the award group's name above the awards. The title is set in
 * the constructor and bound unchanged each time the row is shown.
 */
package awards;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AwardsHeaderBinding;

public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder> {

    private final String title;

    public HeaderAdapter(String title) {
        this.title = title;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final AwardsHeaderBinding binding;

        public HeaderViewHolder(AwardsHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindTitle(String title) {
            binding.headerTitle.setText(title);
        }
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        AwardsHeaderBinding binding = AwardsHeaderBinding.inflate(layoutInflater, parent, false);
        return new HeaderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        holder.bindTitle(title);
    }

    @Override
    public int getItemCount() {
        // Exactly one row, whatever the title.
        return 1;
    }
}
