/*
 * Fills one change-log row with the user name, a relative time built from the date string, and the
 * description. It also sets the row's background and padding and hides its option, footer and
 * detail views.
 */
package app.expenses.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ChangeLog;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;

import binding.ItemChangeLogBinding;

public class ChangeLogViewHolder extends RecyclerView.ViewHolder {
    private final ItemChangeLogBinding binding;

    public ChangeLogViewHolder(ItemChangeLogBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(ChangeLog data) {
        // Every field is reset on each bind, so a recycled row keeps nothing from its previous
        // item.
        binding.changeLogItem.itemLayout.setBackgroundResource(R.drawable.background_layout_white);

        binding.changeLogItem.userNameText.setText(data.getUserName());
        binding.changeLogItem.dateText.setText(DateUtils.timeAgoFromString(data.getDate()));

        binding.changeLogItem.descriptionText.setText(data.getDescription());

        // 8 dp on the left, right and bottom; the top has none.
        binding.changeLogItem.itemLayout.setPadding(
                ContextUtils.dpToPx(8),
                0,
                ContextUtils.dpToPx(8),
                ContextUtils.dpToPx(8)
        );

        binding.changeLogItem.optionsView.setVisibility(View.GONE);
        binding.changeLogItem.footerView.setVisibility(View.GONE);
        binding.changeLogItem.detailView.setVisibility(View.GONE);
    }
}
