/*
 * Shows each card of a profile as one ViewPager page. instantiateItem inflates a fresh card
 * layout, keeps its binding in a field, fills it through bindCard and adds the root to the
 * container, and destroyItem removes that root again. bindCard applies one of three placements,
 * loads the card and user images, builds the name and code text and stamps the current time. Every
 * size is derived from the width given to the constructor.
 */
package app.profile;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.binding.CardLayoutBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DefaultContent;
import com.valtevel.brasarex.beans.ProfileCard;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import java.util.Calendar;

public class ProfileCardPagerAdapter extends PagerAdapter {

    private final Context context;
    private ResponseProfile profile;
    private int width;
    /**
     * Holds only the binding of the page most recently inflated; all layout and bind helpers write
     * through it, so they must run within instantiateItem right after inflation.
     */
    private CardLayoutBinding binding;

    /**
     * These are divisors of width rather than pixel sizes: with width 1000, width / largeSpacing
     * gives 50 and width / topSpacing gives 100.
     */
    private final int smallSpacing = 10;
    private final int largeSpacing = 20;
    private final int columns = 4;
    private final int rows = 4;
    private final int bottomSpacing = 20;
    private final int topSpacing = 10;
    /**
     * The info box is width / 1.5 wide and width / 6 high, so width 1000 gives 666 after
     * truncation to int by 166.
     */
    private final double aspectRatio = 1.5;
    private final int heightDivisor = 6;

    public ProfileCardPagerAdapter(Context context, ResponseProfile profile, int width) {
        this.context = context;
        this.profile = profile;
        this.width = width;
    }

    @Override
    public int getCount() {
        // One page per card, so the profile's card list must not be null.
        return this.profile.getCards().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its own root view, because instantiateItem returns the view it
        // added.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        // The root is not attached during inflation because it is added below, after bindCard has
        // configured it.
        binding = CardLayoutBinding.inflate(LayoutInflater.from(context) ,container, false);
        bindCard(index);
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    private void bindCard(int index) {
        ProfileCard card = profile.getCards().get(index);

        applyStyle(card.getStyle());

        GlideUtils.getRequestManager(context)
                .load(card.getImageUrl())
                .into(binding.imageCard);

        GlideUtils.getRequestManager(context)
                .load(profile.getImage())
                .into(binding.imageUser);

        binding.cardItemName.setText(card.getName());

        // Only the value 1 switches the name text to white; since every page is freshly inflated,
        // other values keep the layout's default color.
        if (card.getWhiteText() == 1) {
            binding.cardName.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.white_100));
        }

        // The text is the first name, then a space and the last name only when one is present,
        // then an optional line of code values.
        StringBuilder cardInfo = new StringBuilder();
        cardInfo.append(profile.getName());
        if (!TextUtils.isEmpty(profile.getLastName())) {
            cardInfo.append(" ").append(profile.getLastName());
        }

        // Code values appear only when the visibility flag is 1 and the list is not empty; several
        // values are joined with " - " and the last three characters are cut to drop the trailing
        // separator, so values A and B give "A - B".
        if (card.getCodeContentVisible() == 1 && card.getCodeContents().size() > 0) {
            String codeContent = "";
            if (card.getCodeContents().size() == 1) {
                codeContent = card.getCodeContents().get(0).getValue();
            } else {
                for (DefaultContent content : card.getCodeContents()) {
                    codeContent += content.getValue() + " - ";
                }
                if (!TextUtils.isEmpty(codeContent)) {
                    codeContent = codeContent.substring(0, codeContent.length() - 3);
                }
            }
            cardInfo.append("\n").append(codeContent);
        }
        
        binding.cardName.setText(cardInfo);
        // Shows the moment the page is bound, so pages bound at different times can show different
        // times.
        binding.cardDate.setText(DateUtils.format2(Calendar.getInstance().getTime(), "dd/MM/yyyy HH:mm"));
    }

    private void applyStyle(int style) {

        // Style values other than 0, 1 or 2 match no case, so no card sizing or placement is
        // applied and the layout keeps its inflated sizes.
        switch (style) {
            case 0: //Left
                layoutLeft();
                break;
            case 1: //Center
                layoutCenter();
                break;
            case 2: //Right
                layoutRight();
                break;
        }
    }

    /**
     * Puts the avatar at the top left and the info box at the bottom left; with width 1000 the
     * avatar is 250 by 250 with a 50 left and 100 top margin.
     */
    public void layoutLeft() {
        applyCardSize();

        RelativeLayout.LayoutParams imageUserLayoutParams = new RelativeLayout.LayoutParams(this.width / columns, this.width / rows);
        imageUserLayoutParams.setMargins(this.width / largeSpacing, this.width / topSpacing, 0, 0);
        binding.imageUser.setLayoutParams(imageUserLayoutParams);

        RelativeLayout.LayoutParams infoWidgetLayoutParams = new RelativeLayout.LayoutParams((int) (this.width / aspectRatio), this.width / heightDivisor);
        infoWidgetLayoutParams.setMargins(this.width / largeSpacing, 0, 0, this.width / topSpacing);
        infoWidgetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.cardInfoContainer.setLayoutParams(infoWidgetLayoutParams);
    }

    /**
     * Centers the avatar and the info box horizontally and centers the text inside the box, so
     * only vertical margins are set.
     */
    public void layoutCenter() {
        applyCardSize();

        RelativeLayout.LayoutParams imageUserLayoutParams = new RelativeLayout.LayoutParams(this.width / columns, this.width / rows);
        imageUserLayoutParams.setMargins(0, this.width / topSpacing, 0, 0);
        imageUserLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.imageUser.setLayoutParams(imageUserLayoutParams);

        RelativeLayout.LayoutParams infoWidgetLayoutParams = new RelativeLayout.LayoutParams((int) (this.width / aspectRatio), this.width / heightDivisor);
        infoWidgetLayoutParams.setMargins(0, 0, 0, this.width / topSpacing);
        infoWidgetLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        infoWidgetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.cardInfoContainer.setLayoutParams(infoWidgetLayoutParams);
        binding.cardInfoContainer.setGravity(Gravity.CENTER);
        binding.cardName.setGravity(Gravity.CENTER);
    }

    /**
     * Mirrors the left layout against the parent's end edge, moving the width / largeSpacing
     * margin to the end side and aligning the text to END.
     */
    public void layoutRight() {
        applyCardSize();

        RelativeLayout.LayoutParams imageUserLayoutParams = new RelativeLayout.LayoutParams(this.width / columns, this.width / rows);
        imageUserLayoutParams.setMargins(0, this.width / topSpacing, this.width / largeSpacing, 0);
        imageUserLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        binding.imageUser.setLayoutParams(imageUserLayoutParams);

        RelativeLayout.LayoutParams infoWidgetLayoutParams = new RelativeLayout.LayoutParams((int) (this.width / aspectRatio), this.width / heightDivisor);
        infoWidgetLayoutParams.setMargins(0, 0, this.width / largeSpacing, this.width / topSpacing);
        infoWidgetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        infoWidgetLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        binding.cardInfoContainer.setLayoutParams(infoWidgetLayoutParams);
        binding.cardInfoContainer.setGravity(Gravity.END);
        binding.cardName.setGravity(Gravity.END);
    }

    /**
     * Derives the card height from width through scaleProportion with 856 and 540, then gives the
     * container and the card that width and height before the shadow and margins are set.
     */
    private void applyCardSize() {
        int cardHeight = CommonUtils.scaleProportion(this.width, 856, 540);

        binding.cardContainer.getLayoutParams().width = this.width;
        binding.cardContainer.getLayoutParams().height = cardHeight;
        binding.card.getLayoutParams().width = this.width;
        binding.card.getLayoutParams().height = cardHeight;

        applyLayoutParams(cardHeight);
    }

    private void applyLayoutParams(int cardHeight) {
        // The shadow is 50 dp wider and 55 dp taller than the card, while its -15 bottom margin is
        // in raw pixels rather than dp.
        binding.shadow.getLayoutParams().width = this.width + ContextUtils.dpToPx(50);
        binding.shadow.getLayoutParams().height = cardHeight + ContextUtils.dpToPx(55);

        RelativeLayout.LayoutParams layoutParamsShadow = (RelativeLayout.LayoutParams) binding.shadow.getLayoutParams();
        layoutParamsShadow.setMargins(0, 0, 0, -15);
        binding.shadow.setLayoutParams(layoutParamsShadow);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.cardContainer.getLayoutParams();
        // Moves the card container 18 dp down from the top of its parent.
        layoutParams.setMargins(0, ContextUtils.dpToPx(18), 0, 0);
        binding.cardContainer.setLayoutParams(layoutParams);
    }
}
