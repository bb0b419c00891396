package app.userinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valtevel.brasarex.beans.UserInfo;

import java.util.ArrayList;

/**
 * The user-information entries shown on a coworker's card, one line each ("title: value"), in the
 * given text colour; a tap on a line tells the listener which entry it was.
 */
public class UserInfoView extends LinearLayout {

    public interface OnUserInfoClickListener {
        void onUserInfoClick(UserInfo userInfo);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setUserInfo(ArrayList<UserInfo> entries, int colorRes, OnUserInfoClickListener listener) {
        clear();
        for (UserInfo entry : entries) {
            TextView line = new TextView(getContext());
            line.setText(entry.getTitle() + ": " + entry.getValueInfo());
            line.setTextColor(ContextCompat.getColor(getContext(), colorRes));
            line.setOnClickListener(v -> listener.onUserInfoClick(entry));
            addView(line);
        }
    }

    public void clear() {
        removeAllViews();
    }
}
