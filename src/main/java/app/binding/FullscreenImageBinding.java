package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for {@link R.layout#fullscreen_image}.
 */
public final class FullscreenImageBinding {

    /**
     * container and rootView refer to the same RelativeLayout, and bind sets both from the root.
     */
    private final RelativeLayout rootView;

    /**
     * The matched layout resource contains a view with ID "arrow".
     */
    public final ImageView arrow;

    /**
     * The matched layout resource contains a view with ID "caption".
     */
    public final TextView caption;

    /**
     * The matched layout resource contains a view with ID "date".
     */
    public final TextView date;

    /**
     * The matched layout resource contains a view with ID "destination".
     */
    public final LinearLayout destination;

    /**
     * The matched layout resource contains a view with ID "footer_multimedia".
     */
    public final RelativeLayout footerMultimedia;

    /**
     * The matched layout resource contains a view with ID "iv".
     */
    public final PhotoView photoView;

    /**
     * The matched layout resource contains a view with ID "photo_caption_layout".
     */
    public final LinearLayout photoCaptionLayout;

    /**
     * The root view itself, also exposed as a field.
     */
    public final RelativeLayout container;

    /**
     * The matched layout resource contains a view with ID "toggle".
     */
    public final RelativeLayout toggle;

    private FullscreenImageBinding(RelativeLayout rootView, ImageView arrow, TextView caption,
            TextView date, LinearLayout destination, RelativeLayout footerMultimedia,
            PhotoView photoView, LinearLayout photoCaptionLayout, RelativeLayout container,
            RelativeLayout toggle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.caption = caption;
        this.date = date;
        this.destination = destination;
        this.footerMultimedia = footerMultimedia;
        this.photoView = photoView;
        this.photoCaptionLayout = photoCaptionLayout;
        this.container = container;
        this.toggle = toggle;
    }

    /**
     * Returns the {@link RelativeLayout} root view.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Binds views from a layout XML file.
     */
    @NonNull
    public static FullscreenImageBinding bind(@NonNull View rootView) {
        // Eight views are checked in the order below, and id follows each lookup, so the message
        // names the first one absent.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) { break missingId; }

            id = R.id.caption;
            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) { break missingId; }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) { break missingId; }

            id = R.id.destination;
            LinearLayout destination = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (destination == null) { break missingId; }

            id = R.id.footer_multimedia;
            RelativeLayout footerMultimedia = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerMultimedia == null) { break missingId; }

            // The photoView field is bound from the ID "iv", and the view there must be a
            // PhotoView.
            id = R.id.iv;
            PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) { break missingId; }

            id = R.id.photo_caption_layout;
            LinearLayout photoCaptionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (photoCaptionLayout == null) { break missingId; }

            // The root cast sits between lookups. A root that is not a RelativeLayout throws
            // ClassCastException here, before toggle is checked, so it wins over a missing toggle.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.toggle;
            RelativeLayout toggle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) { break missingId; }

            // container is passed twice, once as the root and once as the container field.
            return new FullscreenImageBinding(container, arrow, caption, date,
                    destination, footerMultimedia, photoView, photoCaptionLayout,
                    container, toggle);
        }
        // Only a break reaches this point, with id naming the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates FullscreenImageBinding from its corresponding layout resource.
     */
    @NonNull
    public static FullscreenImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the result for bind. attachToParent true needs a non-null
        // parent.
        View rootView = inflater.inflate(R.layout.fullscreen_image, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
