/*
 * Shows a poll's options as a vertical list of styled TextViews inside the inflated container, one
 * per option in list order. Each TextView carries its PollOptions as a tag, so one shared click
 * listener can tell which option was pressed; with a null listener no listener is attached.
 */
package poll.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.PollOptions;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

import app.binding.PollContainerBinding;

public class PollOptionsView extends LinearLayout {

    private Poll poll;

    /**
     * The click listener to be assigned to every option.
     */
    private View.OnClickListener clickListener;

    OptionsHolder holder;

    public PollOptionsView(Context context, Poll poll, OnClickListener clickListener) {
        super(context);
        this.poll = poll;
        this.clickListener = clickListener;

        buildOptions();
    }

    /**
     * Inflates poll options as TextViews
     */
    private void buildOptions() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PollContainerBinding binding = PollContainerBinding.inflate(inflater, this, true);

        holder = new OptionsHolder(binding);

        // getOptions() must return a non-null list, and each option's text must be non-null for
        // toUpperCase.
        for (PollOptions option : poll.getOptions()) {
            TextView textView = new TextView(getContext());
            // StoryPollView.onOptionClicked reads this tag back and casts it to PollOptions.
            textView.setTag(option);
            // toUpperCase without arguments uses the device's default locale.
            textView.setText(option.getText().toUpperCase());
            textView.setTextColor(CommonUtils.accentColor);
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

            Drawable bg = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.background_layout_white, null);
            bg.setColorFilter(getResources().getColor(R.color.bg_base), PorterDuff.Mode.SRC_ATOP);
            textView.setBackground(bg);
            // The 40 dp here and the 2 dp margins below go through ContextUtils.dpToPx to become
            // pixels.
            textView.setMinHeight(ContextUtils.dpToPx(40));

            // Full width, with height fitting the text.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ContextUtils.dpToPx(2), 0, ContextUtils.dpToPx(2));
            textView.setLayoutParams(params);

            if (clickListener != null) {
                textView.setOnClickListener(clickListener);
            }

            holder.container.addView(textView);
        }
    }

    /**
     * Keeps optionsContainer from the binding, the parent of every option TextView.
     */
    public static class OptionsHolder {

        LinearLayout container;

        public OptionsHolder(PollContainerBinding binding) {
            container = binding.optionsContainer;
        }
    }
}
