/*
 * Manages a navigation drawer whose content sits in two LinearLayouts and a ScrollView handed in
 * through setContainers, which must run before the add, reset and footer methods because they use
 * the containers without null checks. Area views go into the area container and are also indexed
 * by CompanyArea id, so selectArea can highlight one and clear the previously highlighted view.
 * Tagged views are added only when no existing child carries an equal tag. setMeasure then sizes
 * the scroll view and the tagged container from their children's heights.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.navigation.NavigationView;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.CommonUtils;
import app.compat.ContextCompat;

import java.util.HashMap;

public class CustomNavigationView extends NavigationView {
    private LinearLayout areaContainer;
    private LinearLayout taggedContainer;
    private ScrollView scrollView;

    private int areaViewCount = 0;
    private int taggedViewCount = 0;

    private View selectedView;

    private HashMap areaViews = new HashMap();

    public CustomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sums the children's laid-out heights. Before layout every height is 0, so it falls back to
     * 44dp per child; for example, three unmeasured children give 3 × dpToPx(44).
     */
    private int getAreaContainerHeight() {
        int totalHeight = 0;
        for(int i = 0; i < this.areaContainer.getChildCount(); i++) {
            totalHeight += this.areaContainer.getChildAt(i).getHeight();
        }
        if(totalHeight == 0 && this.areaContainer.getChildCount() > 0) {
            totalHeight = this.areaContainer.getChildCount() * ContextUtils.dpToPx(44);
        }
        return totalHeight;
    }

    /**
     * Calls equals on the new view's tag, so that tag must be non-null. Every child is compared,
     * footer views included, and any equal tag makes the result false.
     */
    private boolean isTagUnique(View view) {
        boolean hasDuplicate = false;
        for(int i = 0; i < this.taggedContainer.getChildCount(); i++) {
            if(view.getTag().equals(this.taggedContainer.getChildAt(i).getTag())) {
                hasDuplicate = true;
            }
        }
        return !hasDuplicate;
    }

    /**
     * A tagged child counts at least 44dp even before layout, while an untagged child counts only
     * its actual height. For example, an unmeasured tagged row plus a 60px footer gives dpToPx(44)
     * + 60.
     */
    private int getTaggedContainerHeight() {
        int totalHeight = 0;
        int basicHeight = ContextUtils.dpToPx(44);
        for(int i = 0; i < this.taggedContainer.getChildCount(); i++) {
            View child = this.taggedContainer.getChildAt(i);
            int tempHeight = child.getHeight();
            if(child.getTag() != null && tempHeight < basicHeight) {
                tempHeight = basicHeight;
            }
            totalHeight += tempHeight;
        }
        return totalHeight;
    }

    /**
     * Null-safe, so it can run before setContainers; it also drops the id index and the selection.
     */
    public void clearViews() {
        if(this.areaContainer != null) {
            this.areaContainer.removeAllViews();
        }
        if(this.taggedContainer != null) {
            this.taggedContainer.removeAllViews();
        }
        this.areaViewCount = 0;
        this.taggedViewCount = 0;
        this.areaViews.clear();
        this.selectedView = null;
    }

    /**
     * Unknown ids are ignored. Selecting the already-selected view keeps its highlight instead of
     * turning it transparent.
     */
    public void selectArea(CompanyArea companyArea) {
        if(this.areaViews.containsKey(companyArea.getId())) {
            View view = (View) this.areaViews.get(companyArea.getId());
            view.setBackgroundColor(CommonUtils.textColor);
            if(this.selectedView != null && this.selectedView != view) {
                this.selectedView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.transparent));
            }
            this.selectedView = view;
        }
    }

    public void setContainers(LinearLayout areaContainer, LinearLayout taggedContainer, ScrollView scrollView) {
        this.scrollView = scrollView;
        this.taggedContainer = taggedContainer;
        this.areaContainer = areaContainer;
    }

    /**
     * The view is always added, but only a CompanyArea tag makes it reachable by selectArea.
     */
    public void addAreaView(View view, Object tag) {
        this.areaViewCount += 1;
        if(tag instanceof CompanyArea) {
            this.areaViews.put(((CompanyArea) tag).getId(), view);
        }
        this.areaContainer.addView(view);
    }

    public void addTaggedView(View view) {
        // The counter goes up even when the view is rejected as a duplicate.
        this.taggedViewCount += 1;
        if(this.isTagUnique(view)) {
            this.taggedContainer.addView(view);
        }
    }

    /**
     * Only LinearLayout children are cleared, and selectedView is left as it is.
     */
    public void resetBackgrounds() {
        for(int i = 0, size = this.areaContainer.getChildCount(); i < size; i++) {
            View view = this.areaContainer.getChildAt(i);
            if(view instanceof LinearLayout) {
                view.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.transparent));
            }
        }
        for(int i = 0, size = this.taggedContainer.getChildCount(); i < size; i++) {
            View view = this.taggedContainer.getChildAt(i);
            if(view instanceof LinearLayout) {
                view.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.transparent));
            }
        }
    }

    public void setMeasure(Integer height) {
        if(this.scrollView != null && this.taggedContainer != null) {
            // The scroll area gets at most what is left after the tagged container and a 100dp margin
            int maxHeight = height;
            int taggedContainerHeight = getTaggedContainerHeight();
            // For example, height 1000px, tagged 200px and 100dp converting to 300px give
            // maxHeight 500, so an 800px area list is capped at 500 while a 400px list keeps 400.
            maxHeight = maxHeight - taggedContainerHeight - ContextUtils.dpToPx(100);
            int areaContainerHeight = this.getAreaContainerHeight();
            if(areaContainerHeight > maxHeight) {
                this.scrollView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight));
            } else {
                this.scrollView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, areaContainerHeight));
            }
            // The tagged container is fixed at the computed height, so unmeasured tagged rows
            // still get their 44dp.
            this.taggedContainer.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, taggedContainerHeight));
        }
    }

    /**
     * Skips the uniqueness check and the counter, but the footer's tag then takes part in later
     * isTagUnique checks.
     */
    public void addFooterView(View view) {
        this.taggedContainer.addView(view);
    }
}
