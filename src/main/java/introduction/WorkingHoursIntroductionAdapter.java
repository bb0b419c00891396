/*
 * Feeds a ViewPager one inflated page per card. instantiateItem adds the page's root view to the
 * container and returns that same view as the page key. isViewFromObject and destroyItem rely on
 * that key.
 */
package introduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valtevel.brasarex.beans.WorkingHourCard;

import java.util.ArrayList;

import app.binding.WorkingHoursIntroductionItemBinding;

/**
 * One page per introduction card, showing the card's text.
 */
public class WorkingHoursIntroductionAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<WorkingHourCard> cards;

    public WorkingHoursIntroductionAdapter(Context context, ArrayList<WorkingHourCard> cards) {
        this.context = context;
        // The list is kept, not copied; the pager sees changes only after notifyDataSetChanged.
        this.cards = cards;
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public WorkingHourCard getCard(int position) {
        return cards.get(position);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page's root view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WorkingHoursIntroductionItemBinding binding =
                WorkingHoursIntroductionItemBinding.inflate(LayoutInflater.from(context), container, false);
        binding.textCard.setText(cards.get(position).getText());
        // The page must be attached here, because inflate was told not to attach it.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the root view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
