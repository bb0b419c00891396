/*
 * Binds the search row from the current expense filter, showing its text or a localized
 * placeholder, and forwards taps on the text and the clear button to a SearchListener.
 */
package app.process.holders;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchBinding;
import app.expenses.filter.ExpenseFilter;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.Localizer;

public class SearchHolder extends RecyclerView.ViewHolder {

    private final SearchBinding binding;

    public SearchHolder(SearchBinding itemView) {
        super(itemView.getRoot());
        this.binding = itemView;
    }

    public void bind(final SearchListener listener, ExpenseFilter filter) {
        // A null filter behaves like an empty query: the placeholder is shown and the clear button
        // is hidden.
        String query = filter != null ? filter.getText() : "";
        if (TextUtils.isEmpty(query)) {
            binding.searchText.setText(Localizer.getText("SEARCH"));
            binding.clearButton.setVisibility(View.GONE);
        }else {
            binding.searchText.setText(query);
            binding.clearButton.setVisibility(View.VISIBLE);
        }
        binding.searchText.getBackground().setColorFilter(binding.getRoot().getContext().getResources().getColor(R.color.black_10), PorterDuff.Mode.SRC_ATOP);
        // Both listeners are replaced on every bind, so a recycled row calls the listener passed
        // most recently.
        binding.searchText.setOnClickListener(listener::onTextClick);
        binding.clearButton.setOnClickListener(view->listener.onClearClick());
    }

    public interface SearchListener {
        void onTextClick(View view);
        void onClearClick();
    }
}
