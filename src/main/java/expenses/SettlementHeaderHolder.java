/*
 * Header row built in code as a bare TextView. It shows the localized selection prompt with the
 * number of checked expenses substituted into its placeholder, centered, full width and padded.
 */
package expenses;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;

public class SettlementHeaderHolder extends RecyclerView.ViewHolder {
    public SettlementHeaderHolder(Context context) {
        super(new TextView(context));
    }

    /**
     * The count is whatever the adapter passes, so the text changes only when the adapter rebinds
     * this row after a toggle.
     */
    public void bind(int checkedCount) {
        TextView textView = (TextView) itemView;
        textView.setText(CommonUtils.replacePlaceholderX(SessionStore.getText("SELECT_EXPENSES_FOR_SETTLEMENT_TITLE"), String.valueOf(checkedCount)));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(ContextUtils.dpToPx(12), ContextUtils.dpToPx(8), ContextUtils.dpToPx(12), ContextUtils.dpToPx(8));
    }
}
