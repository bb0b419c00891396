package infolist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valtevel.brasarex.beans.UserInfo;

import java.util.ArrayList;

/**
 * The profile's user-info rows ("title: value"), one line each, in the colour given. Hidden entries
 * and entries without a value are left out; a tap on a row hands its entry to the callback.
 */
public class InfoList extends LinearLayout {

    /** Receives the entry of a tapped row. */
    public interface AttachCallback {
        void updateUserInfo(UserInfo info);
    }

    public InfoList(Context context) {
        this(context, null);
    }

    public InfoList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(ArrayList entries, int colorRes, AttachCallback callback) {
        removeAllViews();
        if (entries == null) {
            return;
        }
        int color = ContextCompat.getColor(getContext(), colorRes);
        for (Object entry : entries) {
            if (!(entry instanceof UserInfo)) {
                continue;
            }
            UserInfo info = (UserInfo) entry;
            String value = info.getValueInfo();
            if (info.isHidden() || TextUtils.isEmpty(value)) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setTextColor(color);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setText(TextUtils.isEmpty(info.getTitle()) ? value : info.getTitle() + ": " + value);
            if (callback != null) {
                row.setOnClickListener((View v) -> callback.updateUserInfo(info));
            }
            addView(row);
        }
    }
}
