/*
 * Fills a search-result row for a Story and opens a survey screen when it is chosen. bind shows
 * the title, a relative time built from the UTC date string, the text rendered from HTML, and an
 * 88x88 thumbnail of the category image. open starts SurveyActivity with the story id as the
 * "survey_id" extra.
 */
package app.search.results;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.ui.survey.SurveyActivity;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.image.ActivityImageRequestBuilder;
import search.SearchAdapter;

public class StoryItemHandler implements SearchResultHandler {

    private Activity activity;

    public StoryItemHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder builder) {

        // The item must be a Story, or the cast throws ClassCastException.
        final Story story = ((Story) item);

        holder.titleView.setText(story.getTitle());
        holder.dateView.setText(DateUtils.timeAgoFromString(story.getDateUtc()));
        // Html.fromHtml turns the story's markup into styled text instead of showing raw tags.
        holder.detailView.setText(Html.fromHtml(story.getText()));

        ((ActivityImageRequestBuilder) builder.into(holder.thumbnailView)).load(ImageUrlUtils.buildImageUrl(((Story) item).getCategoryImage(), "88x88"));

        holder.avatarView.setVisibility(View.GONE);
    }

    @Override
    public void open(Object item) {
        Story wall = ((Story) item);
        Intent intent = new Intent(activity, SurveyActivity.class);
        // The survey screen is given only the story id, not the whole object.
        intent.putExtra("survey_id", wall.getId());
        activity.startActivity(intent);

    }
}
