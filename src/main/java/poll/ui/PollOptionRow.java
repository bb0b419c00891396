/*
 * Editable row for one poll option. It inflates its own layout, shows a clear button only while
 * the input has text, and, when a check listener is given, shows a check icon that marks the row
 * as selected. Every text change calls changeListener.execute(). The constructor stores its
 * arguments before initViews runs, because view setup reads the listener and the position.
 * toOption turns the current text and checked flag into a PollOptions numbered by the row's place
 * in its parent.
 */
package poll.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.PollOptions;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.poll.PollAction;

import app.binding.PollOptionRowBinding;

public class PollOptionRow extends LinearLayout {

    /**
     * Called with no arguments on every text change, including changes made by clearText and
     * setOption; it must be non-null.
     */
    PollAction changeListener;

    OptionViewHolder holder;

    /**
     * May be null; that hides the check icon, so selectOption can never run.
     */
    private OnClickListener clickListener;

    private boolean checked = false;
    /**
     * Only numbers the initial title; toOption takes its number from the parent instead.
     */
    private int position;

    public PollOptionRow(Context context, int position, PollAction changeListener, OnClickListener onCheckClick) {
        super(context);
        this.position = position;
        this.changeListener = changeListener;
        this.clickListener = onCheckClick;
        initViews();
    }

    /**
     * Only ever sets checked to true and then notifies clickListener with this row; only
     * setChecked(false) unchecks it.
     */
    private void selectOption() {
        setChecked(true);

        // notify listener
        clickListener.onClick(this);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated layout a child of this row.
        PollOptionRowBinding binding = PollOptionRowBinding.inflate(inflater, this, true);

        holder = new OptionViewHolder(binding);

        OptionViewHolder.getActionButton(holder).getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        OptionViewHolder.getActionButton(holder).setOnClickListener(this::onClearClick);

        OptionViewHolder.getInputView(holder).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeListener.execute();

                // Visibility follows the new length, so clearing the text hides the clear button
                // again.
                if (s.length() != 0) {
                    OptionViewHolder.getActionButton(holder).setVisibility(VISIBLE);
                } else {
                    OptionViewHolder.getActionButton(holder).setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        CommonUtils.tintEditText(OptionViewHolder.getInputView(holder));

        if (clickListener == null) { // no selection listener, hide the check icon
            OptionViewHolder.getCheckIcon(holder).setVisibility(GONE);
        } else { // options can be marked, show the check icon
            OptionViewHolder.getCheckIcon(holder).setVisibility(VISIBLE);

            OptionViewHolder.getCheckIcon(holder).setOnClickListener(this::onCheckClick);
        }

        // position must already be set, which is why the constructor assigns the fields before
        // calling initViews.
        setTitle(position);
    }

    private void onClearClick(View v) {
        clearText();
    }

    private void onCheckClick(View v) {
        selectOption();
    }

    /**
     * setText("") fires the text watcher, which calls changeListener and hides the clear button,
     * before the mandatory hint is set.
     */
    public void clearText() {
        OptionViewHolder.getInputView(holder).setText("");
        OptionViewHolder.getInputView(holder).setHint("(".concat(SessionStore.getText("MANDATORY")).concat(")"));
    }

    public PollOptions toOption() {
        // Empty text yields null; text made only of spaces does not count as empty here.
        if (!TextUtils.isEmpty(OptionViewHolder.getInputView(holder).getText().toString())) {
            // The number is the row's 1-based index among its parent's children, e.g. the third
            // child gives "3"; the row must be attached to a ViewGroup.
            int position = ((ViewGroup) getParent()).indexOfChild(this) + 1;
            return new PollOptions(String.valueOf(position), OptionViewHolder.getInputView(holder).getText().toString(), checked ? 1 : 0);
        }

        return null;
    }

    public EditText getEditText() {
        return OptionViewHolder.getInputView(holder);
    }

    public String getText() {
        return OptionViewHolder.getInputView(holder).getText().toString();
    }

    public void focusInput() {
        this.requestFocus();
    }

    /**
     * Forces the button visible whatever the text; the next text change sets visibility by length
     * again.
     */
    public void showActionButton() {
        OptionViewHolder.getActionButton(holder).setVisibility(VISIBLE);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;

        // Updates the icon even when it is hidden because no click listener was given.
        if (checked) {
            OptionViewHolder.getCheckIcon(holder).setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.wow_icon_minicheck_enabled, null));
        } else {
            OptionViewHolder.getCheckIcon(holder).setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.wow_icon_minicheck_disabled, null));
        }
    }

    public void setOption(PollOptions option) {
        // A null option changes nothing.
        if (option != null) {
            // Empty text only sets the mandatory hint and leaves any current text in place;
            // non-empty text goes through setText and so fires the watcher.
            if (TextUtils.isEmpty(option.getText())) {
                OptionViewHolder.getInputView(holder).setHint("(".concat(SessionStore.getText("MANDATORY")).concat(")"));
            } else {
                OptionViewHolder.getInputView(holder).setText(option.getText());
            }

            setChecked(option.isCorrect());
        }
    }

    public void setTitle(int number) {
        // Produces the OPTION text, a space, then the number, e.g. number 2 gives that text
        // followed by " 2".
        OptionViewHolder.getTitleView(holder).setText(SessionStore.getText("OPTION").concat(" ") + number);
    }

    /**
     * Caches the four views taken from the binding; the static getters take the holder as an
     * argument.
     */
    public static class OptionViewHolder {

        private final TextView titleView;
        private final EditText inputView;
        private final Button actionButton;
        private final ImageView checkIcon;

        public OptionViewHolder(PollOptionRowBinding binding) {
            titleView = binding.titleText;
            inputView = binding.optionInput;
            actionButton = binding.clearButton;
            checkIcon = binding.checkIcon;
        }

        static Button getActionButton(OptionViewHolder holder) {
            return holder.actionButton;
        }

        static ImageView getCheckIcon(OptionViewHolder holder) {
            return holder.checkIcon;
        }

        static EditText getInputView(OptionViewHolder holder) {
            return holder.inputView;
        }

        static TextView getTitleView(OptionViewHolder holder) {
            return holder.titleView;
        }
    }
}
