/*
 * Shows a list of GenericField options in a RecyclerView, one row per option with an optional
 * thumbnail, name, option count, selected mark, price, description and attribute icons. Every row
 * shares the click listener passed in. Each bind stores the row's field as the root view's tag, so
 * that listener can tell which option was tapped. The list is held by reference: setData swaps it
 * and redraws all rows, and getItems hands back the same list for callers to read. The accent
 * color tints the option and selected icons.
 */
package app.options;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.OptionItemBinding;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class OptionListAdapter extends RecyclerView.Adapter {

    /**
     * A raw list that onBindViewHolder casts to GenericField at each position. It is stored
     * without copying, so changes the owner makes to it show on the next bind.
     */
    private ArrayList items;
    private View.OnClickListener itemClickListener;
    private final LayoutInflater inflater;
    private final Context context;
    private int accentColor;

    public OptionListAdapter(Context ctx, ArrayList items, int color, View.OnClickListener itemClickListener) {
        this.inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.items = items;
        this.accentColor = color;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OptionItemBinding itemBinding = OptionItemBinding.inflate(inflater, parent, false);
        // The one listener is attached when the row is created, not on each bind. It finds the
        // tapped field through the tag that onBindViewHolder sets on this root view.
        itemBinding.getRoot().setOnClickListener(itemClickListener);
        return new ItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are recycled, so each branch below sets visibility both ways. A row that last
        // showed a priced item must hide its price when the new item has none.
        final ItemViewHolder h = (ItemViewHolder) holder;
        final GenericField field = (GenericField) items.get(position);
        h.setTag(field);

        if (!TextUtils.isEmpty(field.getImage())) {
            h.imageCard.setVisibility(View.VISIBLE);
            h.image.setVisibility(View.VISIBLE);
            // Tapping the thumbnail opens the full-screen gallery with just this one image. The
            // cast needs the adapter's context to be an Activity.
            h.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<MultimediaFile> images = new ArrayList<>();
                    images.add(new MultimediaFile(field.getImage(), CommonUtils.getExtensionFromUrl(field.getImage()), false));
                    FullScreenImageGalleryActivity.startWithImages((Activity) context, images, h.image, false, 0, 0);
                }
            });
            if (context != null) {
                // Loads the thumbnail from a URL built from the image path with the size 88x88.
                GlideUtils.getRequestManager(context.getApplicationContext())
                        .load(ImageUrlUtils.buildImageUrl(field.getImage(), "88x88"))
                        .into(h.image);
            }
        } else {
            h.imageCard.setVisibility(View.GONE);
            h.image.setVisibility(View.GONE);
        }
        h.title.setText(field.getName());

        if (field.getOptions().size() > 0) {
            field.getOptions().get(0).getOptions();
            h.optionCount.setVisibility(View.VISIBLE);
            // The singular label is used only for exactly one option. One option gives "1 " plus
            // the OPTION text, and three give "3 " plus the OPTIONS text.
            if (field.getOptions().size() == 1) {
                h.optionCount.setText(field.getOptions().size() + " " + SessionStore.getText("OPTION"));
            } else {
                h.optionCount.setText(field.getOptions().size() + " " + SessionStore.getText("OPTIONS"));
            }
            // SRC_ATOP keeps the icon's shape and paints it in the accent color.
            h.optionIcon.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
            h.optionIcon.setVisibility(View.VISIBLE);
        } else {
            h.optionCount.setVisibility(View.GONE);
            h.optionIcon.setVisibility(View.GONE);
        }
        if (field.isSelected()) {
            h.selectedIcon.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
            h.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            h.selectedIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(field.getPrice())) {
            h.price.setVisibility(View.VISIBLE);
            // The price line is the PRICE text, a colon and the raw price string.
            h.price.setText(SessionStore.getText("PRICE") + ": " + field.getPrice());
        } else {
            h.price.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(field.getDescription())) {
            h.description.setVisibility(View.VISIBLE);
            h.description.setText(field.getDescription());
        } else {
            h.description.setVisibility(View.GONE);
        }
        if (field.getAttributes().size() > 0) {
            h.attributesLayout.setVisibility(View.VISIBLE);
            // Clears the icons left from the previous item this recycled row showed. Without this
            // they would pile up on every bind.
            h.attributesLayout.removeAllViews();
            for (final TypeTicket ticket : field.getAttributes()) {
                ImageView imageView = new ImageView(context);
                // Each icon is a 30dp square, converted to pixels before use.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ContextUtils.dpToPx(30), ContextUtils.dpToPx(30)));
                // Tapping an icon shows that attribute's description as a short toast.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, ticket.getDescription(), Toast.LENGTH_SHORT).show();
                    }
                });
                h.attributesLayout.addView(imageView);
                if (context != null) {
                    GlideUtils.getRequestManager(context.getApplicationContext()).load(ticket.getIcon()).into(imageView);
                }
            }
        } else {
            h.attributesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(ArrayList items) {
        this.items = items;
        // Redraws every row, since no finer change is known.
        notifyDataSetChanged();
    }

    public ArrayList getItems() {
        return items;
    }


    /**
     * Caches the binding's views once per row, so binds skip lookups. setTag writes to the root
     * view, the same view that carries the click listener.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        CardView imageCard;
        ImageView image;
        TextView title;
        TextView optionCount;
        TextView price;
        TextView description;
        LinearLayout attributesLayout;
        ImageView selectedIcon;
        ImageView optionIcon;

        public ItemViewHolder(OptionItemBinding itemBinding) {
            super(itemBinding.getRoot());
            rootView = itemBinding.getRoot();
            this.imageCard = itemBinding.imageCard;
            this.image = itemBinding.image;
            this.title = itemBinding.title;
            this.optionCount = itemBinding.optionCount;
            this.price = itemBinding.price;
            this.description = itemBinding.description;
            this.attributesLayout = itemBinding.attributesLayout;
            this.selectedIcon = itemBinding.selectedIcon;
            this.optionIcon = itemBinding.optionIcon;
        }

        public void setTag(Object item) {
            rootView.setTag(item);
        }
    }

}
