package app.header;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

import java.util.ArrayList;

/**
 * The feed's category header: one chip a category; picking one marks it and tells the listener.
 * A back press first clears the marked category.
 */
public class ChangeStatusListener extends HorizontalScrollView {

    private final LinearLayout row;
    private final ProfileEffect listener;
    private TextView selected;

    public ChangeStatusListener(Context context, ArrayList<Category> categories, ProfileEffect listener) {
        super(context);
        this.listener = listener;
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
        int padding = ContextUtils.dpToPx(8);
        for (Category category : categories) {
            TextView chip = new TextView(context);
            chip.setText(category.getName());
            chip.setPadding(padding, padding, padding, padding);
            chip.setOnClickListener(v -> select(chip, category));
            row.addView(chip);
        }
    }

    private void select(TextView chip, Category category) {
        if (selected != null) {
            selected.setTextColor(CommonUtils.textColor);
        }
        selected = chip;
        chip.setTextColor(CommonUtils.accentColor);
        listener.onCategorySelected(category);
    }

    /** False when the press only cleared the marked category; true when there was none. */
    public boolean onBackPressed() {
        if (selected == null) {
            return true;
        }
        selected.setTextColor(CommonUtils.textColor);
        selected = null;
        return false;
    }
}
