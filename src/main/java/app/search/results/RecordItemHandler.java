/*
 * Fills a search-result row for a Record and opens that record's detail screen when it is chosen.
 * bind sets the title, loads an 88x88 thumbnail only when an image is present, and hides the
 * avatar. open puts the record into a Bundle under the key "Record" and starts
 * RecordDetailActivity from the Activity given to the constructor.
 */
package app.search.results;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.ui.wall.wiki.record.RecordDetailActivity;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.image.ActivityImageRequestBuilder;
import search.SearchAdapter;

public class RecordItemHandler implements SearchResultHandler {

    private final Activity activity;

    public RecordItemHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder
    builder) {

        // The item must be a Record, or the cast throws ClassCastException.
        final Record record = ((Record) item);

        holder.titleView.setText(record.getTitle());

        // A null or empty image skips the load entirely, so holder.thumbnailView is not touched.
        if (!TextUtils.isEmpty(record.getImage())) {
            ((ActivityImageRequestBuilder) builder.into(holder.thumbnailView)).load(ImageUrlUtils.buildImageUrl(record.getImage(), "88x88"));
        }

        // Record rows always hide the avatar view.
        holder.avatarView.setVisibility(View.GONE);

    }

    @Override
    public void open(Object item) {
        Record record = (Record) item;
        Intent intent = new Intent(activity, RecordDetailActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable accepts only Serializable values, so Record is Serializable.
        bundle.putSerializable("Record", record);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
