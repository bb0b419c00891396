package blockviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import blockdetail.ChangeTracker;

import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

/**
 * The comment row of an evaluation block: the block's comment with its date, editable while the
 * block can be written to; each edit is handed to the change tracker with the current date. While
 * the block is scored, its save button sends the answers.
 */
public class BlockCommentView extends LinearLayout {

    public BlockCommentView(Context context, UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock, int originType,
                        boolean editable, boolean commentVisible, ChangeTracker changeTracker) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // While the evaluator scores the block (as its question views allow), its answers are
        // saved from here, with an optional comment, through the block's change tracker.
        if (originType == 207 && (userPeriodComplete.getState() == 1 || userPeriodComplete.getState() == 3)
                && periodBlock.getType() != 2) {
            ButtonView save = new ButtonView(context);
            save.setText(SessionStore.getText("SAVE"));
            save.setColorButton(context.getResources().getColor(R.color.profile_evaluations_p));
            save.setClickListener(v -> DialogHelper.showTextCommentDialog((BaseActivity) context, false,
                    periodBlock.getComment(), periodBlock.getTitle(), SessionStore.getText("COMMENTS"),
                    SessionStore.getText("SAVE"), changeTracker, periodBlock.getId(), periodBlock.getBlockQuestions()));
            addView(save);
        }
        if (!commentVisible) {
            return;
        }
        TextView title = new TextView(context);
        title.setText(SessionStore.getText("COMMENTS"));
        addView(title);
        if (editable) {
            EditText input = new EditText(context);
            input.setText(periodBlock.getComment());
            input.setHint(SessionStore.getText("COMMENTS"));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    changeTracker.saveComment(s.toString(), DateUtils.currentUtcDateTime());
                }
            });
            addView(input);
        } else {
            TextView comment = new TextView(context);
            comment.setText(periodBlock.getComment());
            addView(comment);
            TextView date = new TextView(context);
            date.setText(periodBlock.getCommentDate());
            addView(date);
        }
    }
}
