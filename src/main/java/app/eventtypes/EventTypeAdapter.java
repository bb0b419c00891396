/*
 * Fills a RecyclerView with EventType rows. Each row shows a title, a tinted circle holding an
 * icon, and a check mark on the row whose id equals the selected type's id. Rows with id "0" get
 * the accent tint and a bundled calendar icon; other rows get their own color and a remote icon
 * loaded through Glide. All rows share one click listener. Each bind stores the row's EventType as
 * the root view's tag, which is how the listener learns which row was tapped.
 */
package app.eventtypes;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.EventType;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import java.util.ArrayList;

import app.binding.ItemEventTypeBinding;

public class EventTypeAdapter extends RecyclerView.Adapter {

    /**
     * Raw list held by reference; onBindViewHolder casts each element to EventType, so any other
     * element type fails with ClassCastException.
     */
    private final ArrayList items;
    /**
     * May be null, in which case binding never touches the check mark's visibility.
     */
    private final EventType selectedType;
    private final LayoutInflater inflater;
    private final Context context;
    private View.OnClickListener clickListener;

    public EventTypeAdapter(Context context, ArrayList items,
                            EventType selectedType, View.OnClickListener clickListener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.selectedType = selectedType;
        this.clickListener = clickListener;
    }

    /**
     * Returns the same list the adapter draws from, not a copy.
     */
    public ArrayList getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemEventTypeBinding itemBinding = ItemEventTypeBinding.inflate(inflater, parent, false);
        // The listener is attached once per holder; because holders are reused, row identity comes
        // from the tag set on each bind, not from the listener.
        itemBinding.getRoot().setOnClickListener(clickListener);
        return new ItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder item = (ItemViewHolder) holder;
        EventType eventType = (EventType) items.get(position);
        // Must run on every bind so a recycled view's tag points at its current EventType.
        item.setTag(eventType);

        item.titleView.setText(eventType.getTitle());

        // se estiliza el color del circulo del tema se tienen colores
        // verificamos si tenemos color si no usamos el de por defecto
        // tambien estilizamos si es el default y no tenemos color
        GradientDrawable circleBackground = (GradientDrawable) item.container.getBackground();
        // Every item needs a non-null id, as equals is called on it here and in the checks below.
        if (eventType.getId().equals("0")) {
            circleBackground.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        } else if (!TextUtils.isEmpty(eventType.getColor())) {
            // Color.parseColor takes strings such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything it cannot parse.
            int color = Color.parseColor(eventType.getColor());
            circleBackground.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Clearing is needed because a recycled row may still carry the previous item's tint.
            circleBackground.clearColorFilter();
        }

        // se estiliza el icono del evento
        item.iconView.setColorFilter(ContextCompat.getColor(item.iconView.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);

        // se muestra el icono remoto
        if (context != null) {
            String url = ImageUrlUtils.buildImageUrl(eventType.getIconUrl(), "88x88");
            // The id 0 row does not use the built URL; it loads a bundled calendar drawable sized
            // to 15dp square.
            if (eventType.getId().equals("0")) {
                ((RequestBuilder) GlideUtils
                        .getRequestManager(context.getApplicationContext())
                        .load(ContextCompat.getDrawable(context, R.drawable.ic_calendar))
                        .override(ContextUtils.dpToPx(15), ContextUtils.dpToPx(15)))
                        .into(item.iconView);
            } else {
                GlideUtils
                        .getRequestManager(context.getApplicationContext())
                        .load(url)
                        .into(item.iconView);
            }
        }

        // mostramos el icono del evento si tenemos una url de icono o si se iotra el default,  no mostramos contenedor
        if (eventType.getId().equals("0")) {
            // Each branch sets visibility explicitly, so a reused row never keeps a GONE from an
            // earlier item.
            item.container.setVisibility(View.VISIBLE);
        } else if(TextUtils.isEmpty(eventType.getIconUrl())) {
            item.container.setVisibility(View.GONE);
        } else {
            item.container.setVisibility(View.VISIBLE);
        }

        // mostramos el check para saber cual es el seleccionado
        item.checkView.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        // Example: with selected id 5, the row with id 5 shows the check and every other row hides
        // it.
        if (selectedType != null) {
            if ((eventType.getId()).equals(selectedType.getId())) {
                item.checkView.setVisibility(View.VISIBLE);
            } else {
                item.checkView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the binding's child views so each bind reuses them; rootView is kept so setTag can
     * tag the whole row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        LinearLayout container;
        ImageView iconView;
        TextView titleView;
        ImageView checkView;

        public ItemViewHolder(ItemEventTypeBinding binding) {
            super(binding.getRoot());
            this.rootView = binding.getRoot();
            container = binding.container;
            iconView = binding.iconView;
            titleView = binding.titleView;
            checkView = binding.checkView;
        }

        public void setTag(Object tag) {
            this.rootView.setTag(tag);
        }
    }
}
