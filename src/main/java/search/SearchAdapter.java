/*
 * Flattens results into two parallel lists. rows holds each header title or item, while
 * rowHandlers holds null for a header and the item's SearchResultHandler otherwise, so index i of
 * both describes row i. The view type, the holder and the binding all follow from whether the
 * handler at a position is null. One constructor fills the lists section by section with headers,
 * the other as one flat list without them. An item row is reset, then bound by its handler, and a
 * click opens the item through that handler.
 */
package search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.image.ActivityImageRequestBuilder;
import app.search.results.SearchHandlerRegistry;
import app.search.results.SearchResultHandler;
import results.SearchResultsModel;

/**
 * The search results by section: section i of names lists the items under key i of the map. Each
 * section has a header row ("SearchMore" has none) and its items are bound and opened by the
 * handler that SearchHandlerRegistry gives for the section's name.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A header is recognised by its null handler, not by the value of its row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Activity activity;
    /**
     * rows and rowHandlers must always grow together; if one got an entry without the other, rows
     * would be bound by the wrong handler.
     */
    private final List<Object> rows = new ArrayList<>();
    private final List<SearchResultHandler> rowHandlers = new ArrayList<>();

    public SearchAdapter(Activity activity, List sections, Map items) {
        this.activity = activity;
        SearchHandlerRegistry registry = new SearchHandlerRegistry(activity);
        for (int i = 0; i < sections.size(); i++) {
            String name = (String) sections.get(i);
            // Items are looked up with the Integer i, so the map must be keyed by section index;
            // any other key yields null and skips the section.
            List sectionItems = (List) items.get(i);
            SearchResultHandler handler = registry.getHandler(name);
            // A section is dropped entirely, header included, when it has no items or the registry
            // has no handler for its name.
            if (sectionItems == null || sectionItems.isEmpty() || handler == null) {
                continue;
            }
            // "SearchMore" items are added without a header row above them.
            if (!"SearchMore".equals(name)) {
                rows.add(name);
                // The null entry marks this row as a header.
                rowHandlers.add(null);
            }
            for (Object item : sectionItems) {
                rows.add(item);
                rowHandlers.add(handler);
            }
        }
    }

    /** One row a result, without headers (the list mode). */
    public SearchAdapter(Activity activity, List<SearchResultsModel.Result> results) {
        this.activity = activity;
        SearchHandlerRegistry registry = new SearchHandlerRegistry(activity);
        for (SearchResultsModel.Result result : results) {
            SearchResultHandler handler = registry.getHandler(result.section);
            // Results whose section has no handler are dropped, and no header is added in this
            // mode, so every row is an item.
            if (handler != null) {
                rows.add(result.item);
                rowHandlers.add(handler);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, rows ["Groups", g1, g2] with handlers [null, h, h] give the types 0, 1 and
        // 1.
        return rowHandlers.get(position) == null ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.search_section_header, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object row = rows.get(position);
        final SearchResultHandler handler = rowHandlers.get(position);
        // The cast relies on a header's row always being its section name as a String.
        if (handler == null) {
            ((HeaderHolder) holder).titleView.setText((String) row);
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        // Must run before bind, not after, or the views the handler hides would be shown again.
        vh.reset();
        // A new ActivityImageRequestBuilder is created for each bind.
        handler.bind(row, vh, new ActivityImageRequestBuilder(activity));
        // row and handler are captured at each bind, so a recycled view opens the item it now
        // shows.
        vh.itemView.setOnClickListener(v -> handler.open(row));
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.search_section_title);
        }
    }

    /**
     * Holds the five views a handler may fill; each is looked up once, when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final ImageView thumbnailView;
        public final TextView titleView;
        public final TextView dateView;
        public final TextView detailView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.search_avatar);
            thumbnailView = itemView.findViewById(R.id.search_thumbnail);
            titleView = itemView.findViewById(R.id.search_title);
            dateView = itemView.findViewById(R.id.search_date);
            detailView = itemView.findViewById(R.id.search_detail);
        }

        /** Handlers hide what their kind of row lacks; a recycled row starts with every view shown. */
        void reset() {
            avatarView.setVisibility(View.VISIBLE);
            thumbnailView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.VISIBLE);
        }
    }
}
