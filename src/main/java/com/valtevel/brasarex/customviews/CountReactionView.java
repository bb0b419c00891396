/*
 * Shows a row of reaction images followed by a total-count label, rebuilt from scratch on each
 * call. setReactions takes comments, adds one image per distinct non-empty reaction URL and counts
 * every comment that has one. setSortedReactions sorts Reaction totals by count, shows as many
 * images as fit in 80% of the screen width and sums all counts. Both finish in showCount, which
 * hides the view when the total is zero.
 */
package com.valtevel.brasarex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountReactionView extends LinearLayout {

	TextView countText;
	int reactionCount = 0;

	public CountReactionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each image is 38dp square with 5px margins, and its URL is recorded so setReactions can skip
	 * duplicates.
	 */
	private void addReactionImage(ArrayList<String> imagesAdapter, String url) {
		ImageView reactionImage = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ContextUtils.dpToPx(38), ContextUtils.dpToPx(38));
		params.setMargins(5, 5, 5, 5);
		reactionImage.setLayoutParams(params);
		addView(reactionImage);
		imagesAdapter.add(url);
		if (this.getContext() != null) {
			GlideUtils.getRequestManager(getContext().getApplicationContext()).load(url).into(reactionImage);
		}
	}

	/**
	 * A new count label is added after the images on each call, since the caller has already
	 * removed all children.
	 */
	private void showCount(boolean showAllReactions) {
		if (reactionCount > 0) {
			setVisibility(VISIBLE);
			countText = new TextView(getContext());
			setReactionsText(showAllReactions);
			addView(countText);
		} else {
			setVisibility(GONE);
		}
	}

	/**
	 * Sorts the caller's list in place, highest count first.
	 */
	private void sortReactions(ArrayList<Reaction> reactionAdapters) {
		Collections.sort(reactionAdapters, new Comparator<Reaction>() {
			@Override
			public int compare(Reaction reaction1, Reaction reaction2) {
				return reaction2.getCount() - reaction1.getCount();
			}
		});
	}

	/**
	 * Fits 80% of the screen width into slots of 38dp plus 10px of margins. For example, 1080px at
	 * 3x density gives 864 / (114 + 10) = 6 images.
	 */
	private int getMaxReactions() {
		int screenWidth = ContextUtils.getScreenWidth(getContext());
		int reservedWidthPercent = 20;
		int amountCirclesToApend = (screenWidth) - (screenWidth * reservedWidthPercent / 100);
		return amountCirclesToApend / (ContextUtils.dpToPx(38) + 10);
	}

	public void setReactions(ArrayList<Comment> comments, boolean showAllReactions) {
		reactionCount = 0;
		this.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.transparent));
		ArrayList<String> imagesAdapter = new ArrayList<>();
		this.removeAllViews();
		for (Comment comment : comments) {
			// Comments with an empty reaction image are skipped. Repeated images are shown once,
			// but each one still counts.
			if (!comment.getReactionImage().equals("")) {
				if (!imagesAdapter.contains(comment.getReactionImage())) {
					this.addReactionImage(imagesAdapter, comment.getReactionImage());
				}
				reactionCount++;
			}
		}
		showCount(showAllReactions);
	}

	public void setSortedReactions(ArrayList<Reaction> reactionAdapters, boolean showAllReactions) {
		reactionCount = 0;
		this.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.transparent));
		ArrayList<String> imagesAdapter = new ArrayList<>();
		this.removeAllViews();
		sortReactions(reactionAdapters);
		for (int i = 0; i < reactionAdapters.size(); i++) {
			Reaction reaction = reactionAdapters.get(i);
			// Images past the width limit are not shown, but their counts are still added to the
			// total.
			if (i < getMaxReactions()) {
				this.addReactionImage(imagesAdapter, reaction.getImage());
			}
			reactionCount += reaction.getCount();
		}
		showCount(showAllReactions);
	}

	/**
	 * Needs countText, which showCount creates only when the total is above zero. The flag chooses
	 * between the hide label and the show label.
	 */
	public void setReactionsText(boolean showAllReactions) {
		if (showAllReactions) {
			countText.setText(" " + reactionCount + " " + SessionStore.getText("REACTIONS") + " " + SessionStore.getText("HIDE_ALL_REACTIONS"));
		} else {
			countText.setText(" " + reactionCount + " " + SessionStore.getText("REACTIONS") + " " + SessionStore.getText("SHOW_ALL_REACTIONS"));
		}
	}
}
