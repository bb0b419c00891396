package footer;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.FooterBinding;

/**
 * The last row of a paged list: a label that reads "load more" or "end of list".
 */
public final class ListFooter {
    private ListFooter() {
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public FooterViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            label = binding.label;
        }
    }
}
