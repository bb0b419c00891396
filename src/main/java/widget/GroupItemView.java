package widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valtevel.brasarex.beans.GroupContentHome;

/**
 * One row of the home-content settings: the group's name and a switch saying whether its posts
 * show on the home wall. A tap flips the switch, stores it in the group and tells the listener,
 * with this row as the view.
 */
public class GroupItemView extends LinearLayout {

    private final GroupContentHome group;
    private final SwitchCompat toggle;

    public GroupItemView(Context context, GroupContentHome group, OnClickListener listener) {
        super(context);
        this.group = group;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);

        TextView name = new TextView(context);
        name.setText(group.getName());
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        toggle = new SwitchCompat(context);
        toggle.setChecked(group.isActive());
        toggle.setClickable(false);
        toggle.setShowText(false);
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOnClickListener(v -> {
            toggle.setChecked(!toggle.isChecked());
            group.setActive(toggle.isChecked());
            listener.onClick(this);
        });
    }

    public GroupContentHome getGroup() {
        return group;
    }

    public boolean isChecked() {
        return toggle.isChecked();
    }
}
