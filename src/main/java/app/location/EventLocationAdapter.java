/*
 * Shows a list of LocationEvent items in a RecyclerView, one row per event. Each row shows the
 * event's title, a check icon when its id matches the selected event, and a map preview when the
 * event has a latitude. The click listener is attached to every row root in onCreateViewHolder.
 * onBindViewHolder stores the bound event as that root's tag, so the listener can read which event
 * was tapped. The fullWidth flag chooses between fixed-height, full-width rows and wrap-content
 * rows.
 */
package app.location;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Objects;

import app.location.map.MapPreviewView;

import app.binding.ItemEventTypeBinding;

public class EventLocationAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Holds the caller's list by reference, so getEvents and getItemCount read the same list the
     * caller passed in.
     */
    private final ArrayList<LocationEvent> events;
    /**
     * May be null; in that case onBindViewHolder leaves the check icon's visibility unchanged.
     */
    private final LocationEvent selected;
    private View.OnClickListener clickListener;
    boolean fullWidth = false;

    public ArrayList<LocationEvent> getEvents() {
        return events;
    }

    public EventLocationAdapter(Context context, ArrayList<LocationEvent> events, LocationEvent selected,
                                boolean fullWidth, View.OnClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.events = events;
        this.selected = selected;
        this.fullWidth = fullWidth;
        this.clickListener = clickListener;
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {
        private final View v;
        TextView titleText;
        LinearLayout mapContainer;
        LinearLayout checkLayout;
        LinearLayout container;
        ImageView checkIcon;
        public EventViewHolder(ItemEventTypeBinding binding) {
            super(binding.getRoot());
            v = binding.getRoot();
            container = binding.container;
            checkLayout = binding.checkLayout;
            titleText = binding.title;
            checkIcon = binding.checkIcon;
            mapContainer = binding.mapContainer;
        }
        /**
         * The tag set here is what the row click listener reads to find the event behind the
         * tapped row.
         */
        public void setTag(Object data) {
            v.setTag(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemEventTypeBinding binding =
                ItemEventTypeBinding.inflate(inflater, parent, false);
        // One listener serves every row; the tapped event is identified only through the tag set
        // during binding.
        binding.getRoot().setOnClickListener(clickListener);
        return new EventViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder eventHolder = (EventViewHolder) holder;
        LocationEvent event = events.get(position);
        eventHolder.setTag(event);
        // Full-width mode keeps the container's existing params and changes only their size:
        // match-parent width and a height of 76 dp converted to pixels.
        if (fullWidth) {
            ViewGroup.LayoutParams params = eventHolder.container.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ContextUtils.dpToPx(76);
            eventHolder.container.setLayoutParams(params);
        } else {
            // New LinearLayout params of match-parent width and wrap-content height replace any
            // size left over from an earlier full-width bind.
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            eventHolder.container.setLayoutParams(params);
        }
        eventHolder.checkLayout.setVisibility(View.GONE);
        eventHolder.checkIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        if (selected != null) {
            // Objects.equals compares the ids, so two null ids also count as a match.
            if (Objects.equals(event.getId(), selected.getId())) {
                eventHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                eventHolder.checkIcon.setVisibility(View.GONE);
            }
        }
        // Cleared on every bind because a recycled holder may still hold the preview of an earlier
        // event; without this, previews would pile up in one row.
        eventHolder.mapContainer.removeAllViews();
        // Only latitude is tested, so an event with a latitude but an empty longitude still gets a
        // preview.
        if (TextUtils.isEmpty(event.getLatitude())) {
            eventHolder.mapContainer.setVisibility(View.GONE);
        } else {
            eventHolder.mapContainer.setVisibility(View.VISIBLE);
            MapPreviewView map = new MapPreviewView(context, 1, event.getTitle(),
                    event.getLatitude(), event.getLongitude());
            eventHolder.mapContainer.addView(map);
        }
        eventHolder.titleText.setText(event.getTitle());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
