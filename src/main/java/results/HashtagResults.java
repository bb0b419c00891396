package results;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import search.SearchAdapter;

/**
 * The search's list mode: every result in one list, without section headers.
 */
public class HashtagResults extends RecyclerView {

    public HashtagResults(Context context, List<SearchResultsModel.Result> results) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new SearchAdapter((Activity) context, results));
    }
}
