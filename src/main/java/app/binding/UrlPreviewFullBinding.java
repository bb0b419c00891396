/*
 * Holds references to the views of the url_preview_full layout: a big image, a small image, title,
 * description and url texts, a loading ProgressBar and two LinearLayout sections. bind finds the
 * eight views under the RelativeLayout root in a fixed order and throws, naming the first id it
 * cannot find. inflate builds the layout and delegates to bind. The root is kept in a private
 * field, and callers work through the public view fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class UrlPreviewFullBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bigImage;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout detailFull;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final LinearLayout preview;

    @NonNull
    public final ImageView smallImage;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView url;

    /**
     * Stores the already checked references. Argument order matters because bigImage and
     * smallImage, detailFull and preview, and the three TextViews share types and would compile if
     * swapped.
     */
    private UrlPreviewFullBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bigImage,
            @NonNull TextView description, @NonNull LinearLayout detailFull,
            @NonNull ProgressBar loading, @NonNull LinearLayout preview,
            @NonNull ImageView smallImage, @NonNull TextView title, @NonNull TextView url) {
        this.rootView = rootView;
        this.bigImage = bigImage;
        this.description = description;
        this.detailFull = detailFull;
        this.loading = loading;
        this.preview = preview;
        this.smallImage = smallImage;
        this.title = title;
        this.url = url;
    }

    @NonNull
    public static UrlPreviewFullBinding bind(@NonNull View view) {
        // id tracks the lookup in progress so the code after the labeled block can report which
        // view was absent.
        int id;
        missingId: {
            // Lookups run in this order; with no big_image view the method stops at once and
            // reports big_image even if later views are missing too.
            id = R.id.big_image;
            ImageView bigImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (bigImage == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(view, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.detail_full;
            LinearLayout detailFull = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (detailFull == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.preview;
            LinearLayout preview = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.small_image;
            ImageView smallImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (smallImage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.url;
            TextView url = (TextView) ViewBindings.findChildViewById(view, id);
            if (url == null) {
                break missingId;
            }

            // Reached only if all eight views exist; casting the root to RelativeLayout throws
            // ClassCastException for any other root type.
            return new UrlPreviewFullBinding((RelativeLayout) view, bigImage, description,
                    detailFull, loading, preview, smallImage, title, url);
        }
        // getResourceName expands the failing id into its full resource name, which is appended to
        // the fixed message text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UrlPreviewFullBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root; a non-null parent
        // still shapes its layout parameters.
        View root = inflater.inflate(R.layout.url_preview_full, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
