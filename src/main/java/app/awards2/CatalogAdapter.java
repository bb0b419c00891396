/*
 * Binds a list of ProductCatalog entries to catalog rows in a RecyclerView, each showing the
 * product image, its price in the current coin, its title and its category badge. The constructor
 * and updateData hold the coin and the list used by every bind, and updateData swaps both and
 * redraws all rows. onCreateViewHolder inflates a row and attaches the one shared click listener.
 * onBindViewHolder fills the row and stores the product as the row's tag, so that listener can
 * tell which product was clicked.
 */
package app.awards2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CatalogItemBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coin;
import com.valtevel.brasarex.beans.ProductCatalog;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.GlideUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import screen.ScreenUtils;

public class CatalogAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Activity activity;
    private Coin coin;
    /**
     * Raw list holding ProductCatalog objects; onBindViewHolder casts each element, so an element
     * of any other type fails at bind time.
     */
    private ArrayList products;
    private View.OnClickListener listener;

    public CatalogAdapter(Activity a, Coin mCoin, ArrayList body, View.OnClickListener listener) {
        inflater = LayoutInflater.from(a);
        activity = a;
        coin = mCoin;
        products = body;
        this.listener = listener;
    }

    public void updateData(Coin coin, ArrayList body) {
        this.coin = coin;
        products = body;
        // A full refresh rather than per-item notifications, since both the coin shown on every
        // row and the list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates CatalogViewHolder instances.
        CatalogViewHolder productCatalogHolder = (CatalogViewHolder) holder;

        ProductCatalog productCatalog = (ProductCatalog) products.get(position);

        productCatalogHolder.setTag(productCatalog);

        Context context = activity;

        if (context != null) {
            GlideUtils.getRequestManager(activity.getApplicationContext())
                    .load(productCatalog.getImage())
                    .into(productCatalogHolder.image);

            // The image is sized to the screen width minus 40dp of margin, and its height is
            // derived from that width through the 16 by 9 proportion helper. Setting the layout
            // height here fixes the row's size independently of when Glide finishes loading.
            int width = ScreenUtils.getScreenWidth(activity) - ContextUtils.dpToPx(40);
            int height = CommonUtils.scaleProportion(width, 16, 9);

            productCatalogHolder.image.getLayoutParams().height = height;

            GlideUtils.getRequestManager(activity.getApplicationContext())
                    .load(coin.getCoinIcon())
                    .into(productCatalogHolder.coinIcon);

            // Exactly 1 uses the singular coin name, unformatted, as "1 " plus the name. Every
            // other value, including 0, is formatted for the default locale and uses the plural
            // name, so 1500 in an English locale becomes "1,500" plus the plural.
            if (productCatalog.getValue() == 1) {
                productCatalogHolder.price.setText(productCatalog.getValue() + " " + coin.getCoinName());
            } else {
                productCatalogHolder.price.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(productCatalog.getValue()) + " " + coin.getCoinNamePlural());
            }

            productCatalogHolder.title.setText(productCatalog.getTitle());

            productCatalogHolder.categoryLabel.setText(productCatalog.getProductCatalogCategory().getName());
            productCatalogHolder.categoryLabel.setTextColor(activity.getResources().getColor(R.color.profile_award_p));
            // mutate() gives this row its own copy of the label background, so changing the stroke
            // does not recolor other views sharing the same drawable resource. The cast requires
            // the layout to give the label a GradientDrawable background.
            GradientDrawable bgShape = (GradientDrawable) productCatalogHolder.categoryLabel.getBackground().mutate();
            bgShape.setStroke(2,activity.getResources().getColor(R.color.profile_award_p));

            if (activity != null) {
                GlideUtils.getRequestManager(activity.getApplicationContext())
                        .load(productCatalog.getProductCatalogCategory().getImage())
                        .into(productCatalogHolder.categoryImage);
            }

            // SRC_ATOP paints white over the icon's opaque pixels, so any category image shows as
            // a white glyph on the colored circle built below.
            productCatalogHolder.categoryImage.setColorFilter(ContextCompat.getColor(productCatalogHolder.categoryImage.getContext(), R.color.white_100), android.graphics.PorterDuff.Mode.SRC_ATOP);

            // A fresh oval per bind, filled with the award color and ringed by a 5px white stroke,
            // becomes the frame behind the category icon.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(activity.getResources().getColor(R.color.profile_award_p));
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setStroke(5, ContextCompat.getColor(activity,R.color.white_100));

            productCatalogHolder.frame.setBackground(gradientDrawable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CatalogItemBinding rowBinding = CatalogItemBinding.inflate(inflater, parent, false);

        rowBinding.getRoot().setOnClickListener(listener);
        return new CatalogViewHolder(rowBinding);
    }

    public static class CatalogViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        ImageView image;

        LinearLayout container;

        ImageView coinIcon;

        TextView price;

        TextView title;

        FrameLayout frame;

        ImageView categoryImage;

        TextView categoryLabel;

        public CatalogViewHolder(CatalogItemBinding bind) {
            super(bind.getRoot());
            itemView = bind.getRoot();

            image = bind.image;

            container = bind.container;

            coinIcon = bind.coinIcon;

            price = bind.price;

            title = bind.title;

            frame = bind.frame;

            categoryImage = bind.categoryImage;

            categoryLabel = bind.categoryLabel;
        }

        /**
         * Stores the bound product on the row's root view, the same view that carries the click
         * listener.
         */
        public void setTag(Object tag) {
            itemView.setTag(tag);
        }

    }
}
