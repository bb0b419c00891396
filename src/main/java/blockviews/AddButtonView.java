package blockviews;

import android.content.Context;
import android.widget.LinearLayout;

import blockdetail.ChangeTracker;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.utils.SessionStore;

/**
 * The last row of an editable evaluation block: a button that opens the screen for a new own
 * question. It shows only while the evaluated user edits (origin 207) a block that allows it.
 */
public class AddButtonView extends LinearLayout {

    public AddButtonView(Context context, UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock, int originType,
                         ChangeTracker changeTracker) {
        super(context);
        setOrientation(VERTICAL);
        if (originType == 207 && periodBlock.getCanEdit() == 1) {
            ButtonView button = new ButtonView(context);
            button.setText(SessionStore.getText("ADD_QUESTION"));
            button.setColorButton(context.getResources().getColor(R.color.profile_evaluations_p));
            button.setClickListener(v -> changeTracker.openAddQuestion(null));
            addView(button);
        }
    }
}
