/*
 * A RelativeLayout banner that shows one bold white title on a tinted background. On its first
 * measure pass with a known width, it sizes the title from that width and adds balloon views.
 * setupContent builds the content once in the constructor. onMeasure does the width-dependent work
 * once, guarded by the measured flag.
 */
package ui.label;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

import app.compat.ContextCompat;
import app.res.attrs.DrawableLoader;
import balloon.BalloonAnimator;

public class TitleBanner extends RelativeLayout {

	// Members
	boolean measured = false;

	public TitleBanner(Context context, String label) {
		super(context);
		setupContent(label);
	}

	private void setupContent(String label) {
		TextView txtTitle = new TextView(getContext());

		Resources res = getContext().getResources();

		// The white background drawable is tinted with CommonUtils.accentColor.
		setBackground(DrawableLoader.getDrawable(res, R.drawable.background_layout_white, null));
		setBackgroundTintList(ColorStateList.valueOf(CommonUtils.accentColor));

		txtTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white_100));
		txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
		txtTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		txtTitle.setTextSize(12);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setText(label);
		txtTitle.setShadowLayer(3, 0, 2, CommonUtils.withAlpha(ContextCompat.getColor(getContext(), R.color.black_100), 0.3f));

		// The 8dp side padding keeps the title off the edges, while the banner itself spans the
		// parent width.
		setPadding(ContextUtils.dpToPx(8), 0, ContextUtils.dpToPx(8), 0);
		final LayoutParams layoutParamsThis = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParamsThis);

		final LayoutParams layoutParamsTitle = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		txtTitle.setLayoutParams(layoutParamsTitle);

		addView(txtTitle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// onMeasure can run many times; the flag keeps balloons from being added again on later
		// passes.
		if (!measured) {
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			final int childCount = getChildCount();

			if (childCount > 0 && width > 0) {
				// Child 0 is the title, because setupContent adds it first and nothing else is
				// added before this first pass.
				TextView tvTitle = (TextView) getChildAt(0);

				// Height comes from the measured width through CommonUtils.scaleProportion with 16
				// and 9. A width of 0 is skipped and retried on a later pass.
				int titleHeight = CommonUtils.scaleProportion(width, 16, 9);

				tvTitle.setHeight(titleHeight);

				BalloonAnimator.addBalloons(this, width, titleHeight);

				// Balloons are added after the title, so the title is moved to the end of the
				// child order to draw on top of them.
				bringChildToFront(tvTitle);

				measured = true;
			}
		}
	}
}
