/*
 * RecyclerView adapter for a list of competences. Each row shows the name, a validation-count
 * text, an optional action icon and a bar. The bar's weight is the validation count divided by
 * ten, capped at one, and its colour comes from ColorPalette for the competence's name. Row taps
 * go to listenerValidations and icon taps to listenerAction. Both views carry the row's Competence
 * as their tag, so the shared listeners can tell rows apart. setData swaps in a new list and
 * redraws everything.
 */
package com.valtevel.brasarex.ui.profile.detail_option.detail_skills_competences;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Competence;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ColorPalette;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

import binding.ItemCompetenceBinding;

import androidx.core.graphics.ColorUtils;

public class ProfileCompetencesAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mInflater;
    private Context context;
    private ArrayList<Competence> data;
    private ResponseLogin userData;
    /**
     * One listener of each kind is shared by every row; each finds its Competence through the
     * clicked view's tag.
     */
    private View.OnClickListener listenerValidations, listenerAction;
    /**
     * Turns a competence name into a colour string for both the bar and its background.
     */
    private ColorPalette colorExtractor;
    /**
     * When true, the action icon is hidden, since a user does not act on their own competences.
     */
    private boolean myProfile;

    public ProfileCompetencesAdapter(Context context,
                                     ResponseLogin userData,
                                     ArrayList<Competence> data,
                                     View.OnClickListener listenerAction,
                                     View.OnClickListener listenerValidations,
                                     boolean myProfile) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.userData = userData;
        this.data = data;
        this.listenerAction = listenerAction;
        this.listenerValidations = listenerValidations;
        this.colorExtractor = new ColorPalette();
        this.myProfile = myProfile;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        TextViewCF skillName;
        TextViewCF skillValidations;
        ImageView actionSkill;
        LinearLayout percentageContainer;
        private final View view;

        public AppViewHolder(ItemCompetenceBinding binding) {
            super(binding.getRoot());
            view = binding.getRoot();
            skillName = binding.skillName;
            skillValidations = binding.skillValidations;
            actionSkill = binding.actionSkill;
            percentageContainer = binding.percentageContainer;
        }

        /**
         * The tag is stored on the row's root view, which is also the view listenerValidations
         * receives.
         */
        public Object getTag() {
            return view.getTag();
        }

        public void setTag(Object tag) {
            view.setTag(tag);
        }
    }

    /**
     * count becomes the layout weight of a zero-width child. Below 1, only the left corners are
     * rounded (the radii are top-left, top-right, bottom-right, bottom-left pairs), so a partial
     * bar has a flat right end; at 1 every corner is rounded.
     */
    private LinearLayout createPercentageLayoutColor(Competence comp, float count) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, count);
        layout.setLayoutParams(param);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(getRandomColor(comp.getName())));
        if (count < 1) {
            drawable.setCornerRadii(new float[]{50, 50, 0, 0, 0, 0, 50, 50});
        } else {
            drawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        }
        layout.setBackground(drawable);
        return layout;
    }

    private String getRandomColor(String name) {
        // The returned string is passed to Color.parseColor by its callers, which throws
        // IllegalArgumentException if it is not a parsable colour.
        return colorExtractor.pickColor(context, name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_,
                                 final int position) {
        AppViewHolder holder = (AppViewHolder) holder_;

        Competence comp = data.get(position);

        // Both the root and the icon carry the competence, because the two listeners receive
        // different views.
        holder.setTag(comp);
        holder.actionSkill.setTag(comp);

        holder.skillName.setText(comp.getName());
        // A null validation list and an empty one both produce the "NO_VALIDATIONS" text.
        if (comp.getValidations() != null &&
                comp.getValidations().size() > 0) {

            ArrayList validations = comp.getValidations();
            holder.skillValidations.setText(
                    SessionStore.getText("VALIDATED_BY") + " " +
                            validations.size() + " " +
                            SessionStore.getText("VALIDATED_COWORKERS"));
        } else {
            holder.skillValidations.setText(SessionStore.getText("NO_VALIDATIONS"));
        }

        // The icon shows only when the config enables interaction and the profile is not the
        // user's own. INVISIBLE, rather than GONE, keeps its space in the row layout.
        if (userData.getConfig().isInteractiveEnabled()) {
            holder.actionSkill.setVisibility(View.VISIBLE);
            if (!myProfile) {
                holder.actionSkill.setVisibility(View.VISIBLE);
                // An already validated competence shows the close icon; otherwise it shows the
                // check icon.
                if (comp.isValidated()) {
                    holder.actionSkill.setImageResource(R.drawable.core_presentation_designsystem_close_circled);
                } else {
                    holder.actionSkill.setImageResource(R.drawable.core_presentation_designsystem_check);
                }
                holder.actionSkill.setOnClickListener(listenerAction);
            } else {
                holder.actionSkill.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.actionSkill.setVisibility(View.INVISIBLE);
        }

        // Ten validations fill the bar
        float count = comp.getValidations() != null ? comp.getValidations().size() / (float) 10 : 0;
        // For example, 4 validations give 0.4, and 15 give 1.5, which is capped to 1 here. A null
        // list gives 0.
        if (count > 1) {
            count = 1;
        }

        // Holders are recycled, so the old bar must be removed or a new bar would be added beside
        // it on every bind.
        holder.percentageContainer.removeAllViews();
        holder.percentageContainer.addView(createPercentageLayoutColor(comp, count));

        GradientDrawable drawable = new GradientDrawable();
        // The background uses the same name-derived color as the bar, passed through ColorUtils.setAlphaComponent with
        // 25.
        drawable.setColor(ColorUtils.setAlphaComponent(Color.parseColor(getRandomColor(comp.getName())), 25));
        drawable.setCornerRadii(new float[]{50, 50, 50, 50, 50, 50, 50, 50});
        holder.percentageContainer.setBackground(drawable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCompetenceBinding itemBinding =
                ItemCompetenceBinding.inflate(mInflater, parent, false);

        // The row listener is attached once, when the holder is created, not on every bind.
        itemBinding.getRoot().setOnClickListener(listenerValidations);
        return new AppViewHolder(itemBinding);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(ArrayList<Competence> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
