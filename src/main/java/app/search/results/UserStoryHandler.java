/*
 * Shows a user story as a search row and opens its post detail screen. bind titles the row with
 * the author's name, sets the date through DateUtils, and renders the HTML text with
 * Html.fromHtml. It shows the first image as a thumbnail when one exists, otherwise the author's
 * avatar, and hides the other view. open sends the post id and category title to
 * DetailPostActivity.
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

public class UserStoryHandler implements SearchResultHandler {

    private Activity activity;

    public UserStoryHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder req) {
        Story story = (Story) item;

        holder.titleView.setText(story.getUserName());
        holder.dateView.setText(DateUtils.timeAgoFromString(story.getDateUtc()));
        holder.detailView.setText(Html.fromHtml(story.getText()));

        // A null list and an empty list both fall to the avatar branch, so exactly one of the
        // thumbnail and avatar views gets an image.
        if (story.getImages() != null && story.getImages().size() > 0) {
            req.into(holder.thumbnailView)
                    .load(
                            ImageUrlUtils.buildImageUrl(story.getImages().get(0), "88x88")
                    );
            holder.avatarView.setVisibility(View.GONE);
        } else {
            req.into(holder.avatarView)
                    .load(
                            ImageUrlUtils.buildImageUrl(story.getUserImage(), "88x88")
                    );
            holder.thumbnailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void open(Object item) {
        Story story = (Story) item;
        Intent i = new Intent(activity, DetailPostActivity.class);
        i.putExtra("postId", story.getId());
        i.putExtra("catName", CommonUtils.getTypeTitle(false, story.getCategoryType()));
        activity.startActivity(i);
    }
}
