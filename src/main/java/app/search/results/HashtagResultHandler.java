/*
 * Shows hashtag results and, when one is chosen, runs a new search for that hashtag. bind puts the
 * tag in the title and builds the detail text from the localized usage-count string, hiding the
 * image and date views.
 */
package app.search.results;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Hashtag;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

import app.image.ActivityImageRequestBuilder;

import search.SearchAdapter;

import search.SearchView;

public class HashtagResultHandler implements SearchResultHandler {

    private Activity activity;

    public HashtagResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder req) {
        Hashtag hashtag = (Hashtag) item;

        holder.titleView.setText(hashtag.getHashtag());

        // The total replaces the placeholder in the "HASHTAG_USED_COUNT" text. If the tag has an
        // event, the event goes on a second line.
        String sufix = CommonUtils.replacePlaceholderX(
                SessionStore.getText("HASHTAG_USED_COUNT"),
                String.valueOf(hashtag.getTotal())
        );

        if (!TextUtils.isEmpty(hashtag.getEvent())) {
            sufix += "\n" + hashtag.getEvent();
        }

        holder.detailView.setText(sufix);

        holder.thumbnailView.setVisibility(View.GONE);
        holder.avatarView.setVisibility(View.GONE);
        holder.dateView.setVisibility(View.GONE);
    }

    /**
     * Fills the search field with the tag before submitting it, so the field matches the new
     * query. The host must implement SearchView or the cast throws ClassCastException.
     */
    @Override
    public void open(Object item) {
        ((SearchView) activity).setSearchText(((Hashtag) item).getHashtag());
        ((SearchView) activity).onSearchSubmitted(((Hashtag)item).getHashtag());
    }
}
