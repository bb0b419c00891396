/*
 * Shows a profile's skills as a list of rows followed by one footer row, each row with the skill
 * name, its validation count, an action icon and a coloured bar. The presenter passes in one
 * listener for the icon and one for the row, and reads the clicked Skill back from the view's tag,
 * so binding must set those tags. Bar length comes from the validation count: onBindViewHolder
 * builds the bar, and onViewAttachedToWindow grows its weight from zero the first time a position
 * scrolls into view.
 */
package com.valtevel.brasarex.ui.profile.detail_option.detail_skills_competences;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Skill;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.ColorPalette;

import java.util.ArrayList;

import binding.ItemSkillBinding;
import binding.ItemFooterBinding;

import androidx.core.graphics.ColorUtils;

public class ProfileSkillsAdapter extends RecyclerView.Adapter {

    private static final int TYPE_ITEM        = 1;
    private static final int TYPE_FOOTER      = 2;

    private final LayoutInflater mInflater;
    private View.OnClickListener listenerAction;
    private View.OnClickListener listenerValidations;
    private ArrayList<Skill> data;
    private ResponseLogin userData;
    private boolean myProfile;
    private Context context;

    private ColorPalette colorExtractor;

    /**
     * Highest adapter position whose bar has been animated; starts at -1 so the first attached row
     * animates. setData does not reset it.
     */
    private int lastPosition = -1;

    public ProfileSkillsAdapter(Context context, ResponseLogin userData, ArrayList<Skill> data,
                                View.OnClickListener listenerAction, View.OnClickListener listenerValidations, boolean myProfile) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.userData = userData;
        this.data = data;
        this.listenerAction = listenerAction;
        this.listenerValidations = listenerValidations;

        this.colorExtractor = new ColorPalette();
        this.myProfile = myProfile;
    }

    /**
     * Builds the bar as a single child whose layout weight is the given fraction, filled with the
     * colour picked for the skill name.
     */
    private LinearLayout createPercentageLayoutColor(Skill skill, float percentage) {
        LinearLayout linearLayout = new LinearLayout(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = percentage;

        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable drawable = new GradientDrawable();

        drawable.setColor(Color.parseColor(getRandomColor(skill.getName())));

        // Corner radii go in pairs from top-left clockwise, so below 1 only the left corners are
        // rounded and the right end stays square; a full bar (1) is rounded at both ends.
        if (percentage < 1) {
            drawable.setCornerRadii(
                    new float[]{50.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 50.0f, 50.0f});
        } else {
            drawable.setCornerRadii(
                    new float[]{50.0f, 50.0f, 50.0f, 50.0f, 50.0f, 50.0f, 50.0f, 50.0f});
        }

        linearLayout.setBackground(drawable);

        return linearLayout;
    }

    private String getRandomColor(String string) {
        return colorExtractor.pickColor(context, string);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still shows the footer.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position, equal to data.size(), is the footer; every earlier position maps to
        // data.get(position).
        if (data.size() == position) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders are skipped, so data.get is never called with the footer's position.
        if (holder instanceof AppViewHolder) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            Skill skill = data.get(position);
            // Both tags hold the Skill: the root's for the validations listener set in
            // onCreateViewHolder, the icon's for the action listener.
            viewHolder.setTag(skill);
            viewHolder.actionSkill.setTag(skill);

            viewHolder.skillName.setText(skill.getName());

            if (skill.getValidations() != null && skill.getValidations().size() > 0) {

                ArrayList validations = skill.getValidations();

                viewHolder.skillValidations.setText(Localizer.getText("VALIDATED_BY")+" "+ validations.size() + " "+Localizer.getText("VALIDATED_COWORKERS"));
            } else {
                viewHolder.skillValidations.setText(Localizer.getText("NO_VALIDATIONS"));
            }

            if (userData.getConfig().isInteractiveEnabled()) {

                viewHolder.actionSkill.setVisibility(View.VISIBLE);

                // On someone else's profile the icon toggles the validation; on the user's own
                // profile it deletes. Both cases use the same listener, which makes the same
                // split.
                if (!myProfile) {

                    if (skill.getValidated() == 1) { //To-Be unvalidated
                        viewHolder.actionSkill.setImageResource(R.drawable.wow_icon_unvalidate);
                    } else { //To-Be validated
                        viewHolder.actionSkill.setImageResource(R.drawable.core_presentation_designsystem_check);
                    }
                    viewHolder.actionSkill.setOnClickListener(listenerAction);
                } else { //To-Be deleted!

                    viewHolder.actionSkill.setImageResource(R.drawable.wow_icon_delete);
                    viewHolder.actionSkill.setOnClickListener(listenerAction);
                }
            } else { //Interactive is disabled, therefore this button needs to be invisible. We still want to keep the space
                viewHolder.actionSkill.setVisibility(View.INVISIBLE);
            }

            // Ten validations fill the bar: for example, 3 validations give 0.3, while 14 give 1.4
            // and are capped to 1 below. Null validations give 0.
            float percentage = skill.getValidations() == null ? 0 : skill.getValidations().size() / 10.0f;

            if (percentage > 1) {
                percentage = 1;
            }

            // Recycled holders still contain the previous bar, so it is cleared before the new one
            // is added; onViewAttachedToWindow expects it at child index 0.
            viewHolder.percentageContainer.removeAllViews();
            viewHolder.percentageContainer.addView(createPercentageLayoutColor(skill, percentage));

            GradientDrawable drawable = new GradientDrawable();
            // The same colour as the bar at alpha 25 of 255 gives a faint track behind it.
            drawable.setColor(ColorUtils.setAlphaComponent(Color.parseColor(getRandomColor(skill.getName())), 25));
            drawable.setCornerRadii(new float[]{50.0f, 50.0f, 50.0f, 50.0f, 50.0f, 50.0f, 50.0f, 50.0f});

            viewHolder.percentageContainer.setBackground(drawable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {

            final ItemSkillBinding itemSkillBinding = ItemSkillBinding.inflate(mInflater, parent, false);
            // The row listener is attached once per created holder; the Skill it acts on comes
            // from the root tag set in each bind.
            itemSkillBinding.getRoot().setOnClickListener(listenerValidations);

            return new ProfileSkillsAdapter.AppViewHolder(itemSkillBinding);
        }

        final ItemFooterBinding itemFooterBinding = ItemFooterBinding.inflate(mInflater, parent, false);
        return new FooterHolder(itemFooterBinding);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof ProfileSkillsAdapter.AppViewHolder) {
            final ProfileSkillsAdapter.AppViewHolder viewHolder = ((ProfileSkillsAdapter.AppViewHolder)holder);

            // The bar is hidden first so it does not show at full weight before the delayed
            // animation starts.
            final LinearLayout linearLayout = (LinearLayout) viewHolder.percentageContainer.getChildAt(0);
            linearLayout.setVisibility(View.INVISIBLE);


            // Only positions beyond any animated before get the animation, so scrolling back to
            // earlier rows shows their bars at once.
            if (viewHolder.getPosition() > lastPosition) {
                linearLayout.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        linearLayout.setVisibility(View.VISIBLE);

                        // The animation runs from 0 to the weight set at bind time over 400 ms,
                        // after a 200 ms delay. ObjectAnimator reaches the "weight" property
                        // through the wrapper's getWeight and setWeight.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(
                                new ViewWeightAnimationWrapper(linearLayout),
                                "weight",
                                new float[]{0.0f, ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).weight});
                        anim.setDuration(400);
                        anim.setInterpolator(new DecelerateInterpolator());
                        anim.start();
                    }
                }, 200);

                lastPosition = viewHolder.getPosition();
            } else {
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        /**
         * The root {@link View} of the item.
         */
        private final View view;

        /**
         * Represents the name of the skill.
         */
        TextViewCF skillName;

        /**
         * Represents the validations that the skill has.
         */
        TextViewCF skillValidations;

        /**
         * The action of the skill (may be a button for deleting or validating the skill).
         */
        ImageView actionSkill;

        /**
         * The container for managing the color bar for the validations.
         */
        LinearLayout percentageContainer;

        /**
         * Default constructor.
         *
         * @param itemSkillBinding   The binding to unwrap all the information.
         */
        public AppViewHolder(ItemSkillBinding itemSkillBinding) {

            super(itemSkillBinding.getRoot());
            this.view = itemSkillBinding.getRoot();

            this.skillName = itemSkillBinding.skillName;
            this.skillValidations = itemSkillBinding.skillValidations;
            this.actionSkill = itemSkillBinding.actionSkill;
            this.percentageContainer = itemSkillBinding.percentageContainer;
        }

        public Object getTag() {
            return this.view.getTag();
        }

        public void setTag (Object tag) {
            this.view.setTag(tag);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        /**
         * Default constructor.
         *
         * @param itemFooterBinding The binding to unwrap all the information.
         */
        public FooterHolder(ItemFooterBinding itemFooterBinding) {
            super(itemFooterBinding.getRoot());
        }
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setData(ArrayList<Skill> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Exposes a view's LinearLayout weight as a "weight" property so ObjectAnimator can animate
     * it.
     */
    public class ViewWeightAnimationWrapper {
        private View view;

        public ViewWeightAnimationWrapper(View view) {
            // Only LinearLayout.LayoutParams carry a weight, so any other parent is rejected at
            // construction.
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                this.view = view;
            } else {
                throw new IllegalArgumentException("The view should have LinearLayout as parent");
            }
        }

        public float getWeight() {
            return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
        }

        public void setWeight(float weight) {
            // Skips the update once the view has no parent, for example when the animation is
            // still running after the row was removed. Otherwise the parent is asked to re-layout,
            // since changing the weight alone does not re-layout.
            if (view.getParent() != null) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
                view.getParent().requestLayout();
            }
        }
    }
}
