/*
 * Supplies one blank row at the end of the award list. It inflates the same layout as an award row
 * and makes it invisible, so the row keeps an award card's height while showing nothing. This
 * leaves room below the last real award.
 */
package awards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AwardsViewBinding;

public class SpacerAdapter extends RecyclerView.Adapter<SpacerAdapter.SpacerViewHolder> {

    public static class SpacerViewHolder extends RecyclerView.ViewHolder {

        private final AwardsViewBinding binding;

        public SpacerViewHolder(AwardsViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * INVISIBLE rather than GONE keeps the view's layout space, which is what gives the spacer
         * its height.
         */
        public void hide() {
            binding.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public SpacerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AwardsViewBinding binding = AwardsViewBinding.inflate(inflater, parent, false);
        return new SpacerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SpacerViewHolder holder, int position) {
        holder.hide();
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
