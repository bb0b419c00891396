/*
 * A tile view with a title, an icon and a gradient background. It uses its tile id as its view id,
 * so the dashboard can find it and reuse it. setTypeOption rebinds the title, icon and colors but
 * leaves the click listener set at creation.
 */
package profile;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.binding.TileBinding;
import app.image.ActivityImageRequestBuilder;

public class ProfileTileView extends LinearLayout {


    private TileBinding binding;
    private Context context;
    private int tileId;
    private TileData tileData;
    private OnClickListener clickListener;

    public ProfileTileView(Context context, int tileId, TileData tileData, OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.tileId = tileId;
        this.tileData = tileData;
        this.clickListener = clickListener;
        initView();
    }

    /**
     * The view id must equal tileId, so that the dashboard's findViewById lookup returns this tile
     * on the next build.
     */
    private void initView() {
        binding = TileBinding.inflate((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        setId(tileId);
        binding.container.setOnClickListener(clickListener);
        setTypeOption(tileData);
    }

    public void setTypeOption(TileData data) {
        bindData(data);
    }

    /**
     * colors[0] tints the icon background, so the array needs at least one entry. mutate() gives
     * this tile its own copy of the container background, so changing the gradient does not alter
     * other views that share that drawable. The corner radius of 8 is in pixels.
     */
    private void bindData(TileData data) {
        binding.title.setText(data.getTitle());
        loadIcon(binding.icon, data.getIcon());
        binding.iconBackground.getBackground().setColorFilter(data.getColors()[0], PorterDuff.Mode.SRC_ATOP);
        GradientDrawable gradient = (GradientDrawable) binding.container.getBackground().mutate();
        gradient.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradient.setColors(data.getColors());
        gradient.setCornerRadius(8);
    }

    // The icon is either a drawable resource id or an image url
    private void loadIcon(ImageView imageView, String url) {
        try {
            int imageResId = Integer.parseInt(url);
            Drawable drawable = getContext().getResources().getDrawable(imageResId);
            imageView.setImageDrawable(drawable);
        } catch (NumberFormatException nfe) {
            new ActivityImageRequestBuilder(context)
                    .into(imageView)
                    .load(ImageUrlUtils.buildImageUrl (url, "72x72") );
            imageView.setColorFilter(getResources().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);

        }
    }

    /**
     * Holds the title, icon string and color array that bindData reads, without changing them
     * after construction.
     */
    public static class TileData {
        private final String title;
        private final String icon;
        private final int[] colors;


        public TileData(String title, String icon, int[] colors) {
            this.title = title;
            this.icon = icon;
            this.colors = colors;
        }

        public int[] getColors() {
            return colors;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
