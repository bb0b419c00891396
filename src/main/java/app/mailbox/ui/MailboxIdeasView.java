/*
 * Shows a row of idea items that share the screen width, plus an info box that describes the
 * mailbox category. initView inflates the layout, computes the usable width and calls
 * refreshIdeas. refreshIdeas rebuilds one item per idea and hides the divider of the last one.
 * Clicking a type-1 item, or calling selectIdea, marks the idea selected, tints its shadow, shows
 * the bordered info box and fills it from the category through bindMailboxInfo. setData swaps the
 * category and the ideas, then rebuilds.
 */
package app.mailbox.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.MailboxIdeasBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.CustomTagHandler;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.SessionStore;

import screen.ScreenUtils;

import ideas.Idea;
import ideas.IdeaItemView;

import java.util.ArrayList;

import androidx.core.graphics.ColorUtils;

public class MailboxIdeasView extends RelativeLayout {

    private MailboxIdeasBinding binding;
    /**
     * Raw list that refreshIdeas casts to ArrayList<Idea>, so every element must be an Idea or the
     * loop throws ClassCastException.
     */
    private ArrayList ideas;
    private final Context context;
    /**
     * Screen width minus 24dp in pixels, set once in initView and not recomputed by setData;
     * addIdeaLayout splits it evenly across the ideas.
     */
    private int itemWidth;
    private Category category;

    public MailboxIdeasView(Context context, Category category, ArrayList ideas) {
        super(context);
        this.context = context;
        this.category = category;
        this.ideas = ideas;
        initView();
    }

    private void addIdeaItem(Idea idea, View.OnClickListener onClickListener) {
        IdeaItemView ideaItemView = new IdeaItemView(context, idea, onClickListener);
        addIdeaLayout(ideaItemView);
    }

    private void addIdeaLayout(LinearLayout ideaLayout) {
        // Each item gets an equal share: with itemWidth 1008 and three ideas, each item is 336 px
        // wide. ideas.size() cannot be zero here, because this runs only from addIdeaItem inside
        // the loop over ideas.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth / ideas.size(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ideaLayout.setLayoutParams(layoutParams);
        binding.ideasContainer.addView(ideaLayout);
    }

    private LinearLayout findIdeaLayout(int id) {
        // Searches the container by view id; both callers pass the idea's type value as that id.
        return (LinearLayout) binding.ideasContainer.findViewById(id);
    }

    private void setHtmlText(TextView textView, String htmlCode) {
        // Trailing breaks are trimmed and the text is converted before Html.fromHtml parses it
        // with CustomTagHandler; the parsed result then passes through trimEnd.
        htmlCode = CommonUtils.trimTrailingBreaks(htmlCode);
        htmlCode = CommonUtils.htmlToPlainText(htmlCode);
        textView.setText(CommonUtils.trimEnd(Html.fromHtml( htmlCode, null, new CustomTagHandler())));
    }

    private void bindMailboxInfo() {
        binding.anonymityIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        binding.anonymityTitle.setTextColor(CommonUtils.accentColor);

        // Types 1 and 2 share the anonymous icon and differ only in their text; any other value
        // leaves the icon and text from the previous bind, or from the layout, unchanged.
        switch (category.getAnonymityType()) {
            case 0:
                binding.anonymityIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mailbox_info_nominal));
                binding.anonymityText.setText(SessionStore.getText("EMPTY_NOMINAL_IDEAS"));
                break;
            case 1:
                binding.anonymityIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mailbox_info_anonymous));
                binding.anonymityText.setText(SessionStore.getText("EMPTY_ANONYM_IDEAS"));
                break;
            case 2:
                binding.anonymityIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.mailbox_info_anonymous));
                binding.anonymityText.setText(SessionStore.getText("EMPTY_CHOICE_IDEAS"));
                break;
        }

        // TextUtils.isEmpty is true for null or empty text, so a missing target hides both its
        // header and its body rather than showing an empty section.
        if (!TextUtils.isEmpty(category.getMailboxTarget())){
            binding.targetHeader.setVisibility(VISIBLE);
            binding.targetText.setVisibility(VISIBLE);
            binding.targetIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            binding.targetTitle.setTextColor(CommonUtils.accentColor);
            setHtmlText(binding.targetText, category.getMailboxTarget());
        } else {
            binding.targetHeader.setVisibility(GONE);
            binding.targetText.setVisibility(GONE);
        }

        // Same show-or-hide rule as the target section, applied to the procedure text.
        if (!TextUtils.isEmpty(category.getMailboxProcedure())) {
            binding.procedureHeader.setVisibility(VISIBLE);
            binding.procedureText.setVisibility(VISIBLE);
            binding.procedureIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            binding.procedureTitle.setTextColor(CommonUtils.accentColor);
            setHtmlText(binding.procedureText, category.getMailboxProcedure());
        } else {
            binding.procedureHeader.setVisibility(GONE);
            binding.procedureText.setVisibility(GONE);
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout as a child of this view.
        binding = MailboxIdeasBinding.inflate(inflater, this ,true);
        // Width must be set before refreshIdeas runs, since addIdeaLayout divides it per item.
        itemWidth = ScreenUtils.getScreenWidth(context) - DimenUtils.dpToPx(24);
        refreshIdeas();
    }

    private void hideLastDivider() {
        // The size check keeps getChildAt from being called with -1 on an empty list; the last
        // child is expected to be a LinearLayout that holds a line_box frame.
        if (ideas.size() > 0) {
            View lastIdeaItemView = binding.ideasContainer.getChildAt(binding.ideasContainer.getChildCount() - 1);
            LinearLayout lastLayout = (LinearLayout) lastIdeaItemView;
            FrameLayout lastDividerLayout = lastLayout.findViewById(R.id.line_box);
            lastDividerLayout.setVisibility(GONE);
        }
    }

    public void refreshIdeas() {
        // Removing all items and hiding the info box first means a rebuild never keeps items or an
        // open box from earlier data.
        binding.ideasContainer.removeAllViews();
        binding.infoBox.setVisibility(GONE);
        for (final Idea idea : (ArrayList<Idea>) ideas) {
            // Only type-1 ideas are clickable; all others get a null listener.
            if (idea.getType() == 1) {
                addIdeaItem(idea, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdeaItemView ideaItemView = (IdeaItemView) findIdeaLayout(idea.getType());
                        // The click toggles selection. A selected idea goes back to a white shadow
                        // and hides the box. An unselected one gets a shadow in the accent colour
                        // at alpha 25 of 255 and shows the box.
                        if (idea.isSelected()) {
                            idea.setSelected(false);
                            ideaItemView.setShadow(0, 4, 4, 0, androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_100));
                            binding.infoBox.setVisibility(GONE);
                        } else {
                            idea.setSelected(true);
                            ideaItemView.setShadow(0, 4, 4, 0, ColorUtils.setAlphaComponent(CommonUtils.accentColor,25) );
                            binding.infoBox.setVisibility(VISIBLE);
                            // mutate() gives this view its own drawable state, so the 4 px accent
                            // stroke does not change other views that share the same background.
                            GradientDrawable gradientDrawable = (GradientDrawable) binding.infoBox.getBackground().mutate();
                            gradientDrawable.setStroke(4, CommonUtils.accentColor);
                            bindMailboxInfo();
                        }
                    }
                });
            } else {
                addIdeaItem(idea, null);
            }
        }
        hideLastDivider();
    }

    public void selectIdea(Idea idea) {
        // Unlike the click handler, this selects without checking isSelected, then repeats the
        // selected branch's styling and info binding.
        IdeaItemView ideaItemView = (IdeaItemView) findIdeaLayout(idea.getType());
        idea.setSelected(true);
        ideaItemView.setShadow(0, 4, 4, 0, ColorUtils.setAlphaComponent(CommonUtils.accentColor,25) );
        binding.infoBox.setVisibility(VISIBLE);
        GradientDrawable gradientDrawable = (GradientDrawable) binding.infoBox.getBackground().mutate();
        gradientDrawable.setStroke(4, CommonUtils.accentColor);
        bindMailboxInfo();
    }

    public void setData(Category category, ArrayList ideas) {
        // Replaces both inputs and rebuilds; itemWidth stays as computed in initView.
        this.category = category;
        this.ideas = ideas;
        refreshIdeas();
    }
}
