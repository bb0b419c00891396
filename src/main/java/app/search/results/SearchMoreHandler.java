/*
 * Renders the "more results" row as a centred, accent-coloured title with every other view hidden.
 * On tap it asks the host activity, through SearchListener, to search for "RESULTS_VIEW".
 */
package app.search.results;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.valtevel.brasarex.beans.Story;
import results.SearchListener;
import com.valtevel.brasarex.utils.CommonUtils;

import app.image.ActivityImageRequestBuilder;

import search.SearchAdapter;

import screen.ScreenUtils;

public class SearchMoreHandler implements SearchResultHandler {

    private Activity activity;

    public SearchMoreHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder req) {
        Story story = (Story) item;

        holder.titleView.setText(story.getTitle());
        holder.titleView.setTextColor(CommonUtils.accentColor);
        holder.titleView.setGravity(Gravity.CENTER);
        // Pads the title by 16 dp, converted to pixels for this activity, at top and bottom, with
        // no side padding.
        holder.titleView.setPadding(0, ScreenUtils.dpToPx(activity, 16), 0, ScreenUtils.dpToPx(activity, 16));
        holder.dateView.setVisibility(View.GONE);
        holder.detailView.setVisibility(View.GONE);
        holder.thumbnailView.setVisibility(View.GONE);
        holder.avatarView.setVisibility(View.GONE);
    }

    /**
     * The item is ignored. The host must implement SearchListener or the cast throws
     * ClassCastException.
     */
    @Override
    public void open(Object item) {
        ((SearchListener) activity).searchFor("RESULTS_VIEW");
    }
}
