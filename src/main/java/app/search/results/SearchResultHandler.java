/*
 * Per-type contract: bind fills a list row from an item; open acts when that item is chosen.
 */
package app.search.results;

import app.image.ActivityImageRequestBuilder;

import search.SearchAdapter;

public interface SearchResultHandler {
    void bind(
            Object item,
            SearchAdapter.ViewHolder vh,
            ActivityImageRequestBuilder req
    );

    void open(Object item);
}
