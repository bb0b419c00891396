/*
 * Shows a post story as a search row and opens its detail screen. Unlike user and event stories,
 * the row is titled with the post's title instead of the author's name and never shows an avatar.
 * open sends only the post id and category title.
 */
package app.search.results;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.image.ActivityImageRequestBuilder;

import search.SearchAdapter;

public class PostStoryHandler implements SearchResultHandler {

    private Activity activity;

    public PostStoryHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder req) {
        Story story = (Story) item;
        holder.titleView.setText(story.getTitle());
        holder.dateView.setText(DateUtils.timeAgoFromString(story.getDateUtc()));
        holder.detailView.setText(Html.fromHtml(story.getText()));
        // The first image is loaded as the thumbnail only when at least one exists. The avatar
        // view is hidden in every case.
        if (story.getImages().size() > 0) {
            req.into(holder.thumbnailView)
                    .load( ImageUrlUtils
                            .buildImageUrl(story.getImages().get(0), "88x88") );
        }
        holder.avatarView.setVisibility(View.GONE);
    }

    @Override
    public void open(Object item) {
        Story story = (Story) item;
        // No event extras are added, unlike the event story handler.
        Intent i = new Intent(activity, DetailPostActivity.class);
        i.putExtra("postId", story.getId());
        i.putExtra("catName", CommonUtils.getTypeTitle(false, story.getCategoryType()));
        activity.startActivity(i);
    }
}
