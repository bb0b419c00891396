/*
 * Sits between a text input and a hashtag fetcher that it creates from that input's context and
 * listens to. Each refresh inspects the input text and may start a fetch. setHashtags receives the
 * result, rearms fetching and, on success, installs an autocomplete adapter of tag strings. A
 * downstream SuggestionListener, if set, is told about every refresh.
 */
package app.hashtag;

import android.widget.ArrayAdapter;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Hashtag;

import java.util.ArrayList;

/**
 * Fetches hashtags once, when the text first contains " #" (again at the next edit if that fetch
 * failed). It then feeds them to the view as autocomplete entries.
 */
public class HashtagSuggestionsPresenter implements HashtagSuggestions {

    private final SuggestionInput view;
    private final HashtagFetcher fetcher;
    private SuggestionListener listener;
    private boolean fetchAllowed = true;
    private ArrayList hashtags = null;
    private String query = "";


    public HashtagSuggestionsPresenter(SuggestionInput input) {
        this.view = input;
        this.fetcher = new HashtagApiFetcher(input.getContext());
        this.fetcher.setListener(this);
    }


    @Override
    public void refresh() {
        String value = this.view.getValue();

        // All three must hold: no list loaded yet, no request pending, and a space followed by #
        // somewhere in the text. For "hi #" the check passes; for "#hi" it fails because no space
        // precedes the #.
        if (hashtags == null && fetchAllowed && value.contains(" #")) {
            // Cleared before the call, so refreshes made while the request is pending start no
            // further requests.
            fetchAllowed = false;
            // query is whatever setQuery stored, empty by default, in which case the fetcher uses
            // the cached hashtag value.
            fetcher.fetch(query);
        }

        // The downstream listener is notified on every refresh, whether or not a fetch started.
        if (this.listener != null) {
            this.listener.refresh();
        }

    }


    @Override
    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }


    @Override
    public void setHashtags(ArrayList hashtags) {
        this.hashtags = hashtags;
        // Reset on both success and failure; after a success the non-null list alone blocks
        // further fetches.
        fetchAllowed = true;

        if (hashtags != null) {
            String[] tags = new String[hashtags.size()];

            for (int i = 0; i < this.hashtags.size(); i++) {
                // Every element must be a Hashtag, or this cast throws ClassCastException.
                tags[i] = (((Hashtag) this.hashtags.get(i)).getHashtag());
            }

            // One adapter entry per tag, each laid out with R.layout.item_tt.
            ArrayAdapter adapter = new ArrayAdapter(view.getContext(), R.layout.item_tt, tags);
            view.setAdapterAutoComplete(adapter);
        }
    }


    @Override
    public void setQuery(String query) {
        this.query = query;
    }


}
