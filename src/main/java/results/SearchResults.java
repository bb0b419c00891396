package results;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import search.SearchAdapter;

/**
 * The general search's results, section by section (SearchAdapter), as one scrolling list that
 * the search screen adds to its results container.
 */
public class SearchResults extends RecyclerView {

    private final SearchAdapter adapter;

    public SearchResults(Context context, List sections, HashMap items) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchAdapter((Activity) context, sections, items);
        setAdapter(adapter);
    }

    public boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }
}
