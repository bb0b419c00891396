/*
 * Binds the item_search_period layout: a RelativeLayout root plus two text views, a circular image
 * and an image view, all found by ID in bind. inflate builds the tree unattached, adds it to the
 * given parent when asked, and passes the root to bind. bind throws with the resource name of the
 * first required view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;

import de.hdodenhof.circleimageview.CircleImageView;

/** 
 * Binding de layout item_search_period
 * */
public final class SearchPeriodItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView evaluator;

    @NonNull
    public final CircleImageView imageUser;

    @NonNull
    public final ImageView next;

    @NonNull
    public final TextView status;

    /**
     * Reached only from bind after all four views were found, so no field of an instance is ever
     * null.
     */
    private SearchPeriodItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView evaluator,
            @NonNull CircleImageView imageUser, @NonNull ImageView next, @NonNull TextView status) {
        this.rootView = rootView;
        this.evaluator = evaluator;
        this.imageUser = imageUser;
        this.next = next;
        this.status = status;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchPeriodItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order evaluator, image_user, next, status. The first null skips the
        // rest and leaves id on that lookup for the error message.
        missingId: {
            id = R.id.evaluator;
            TextView evaluator = ViewBindings.findChildViewById(rootView, id);
            if (evaluator == null) {
                break missingId;
            }

            id = R.id.image_user;
            // The local's declared type sets the cast for the generic lookup, so the layout must
            // declare a CircleImageView under image_user.
            CircleImageView imageUser = ViewBindings.findChildViewById(rootView, id);
            if (imageUser == null) {
                break missingId;
            }

            id = R.id.next;
            ImageView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout.
            return new SearchPeriodItemBinding((RelativeLayout) rootView, evaluator, imageUser, next,
                    status);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchPeriodItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root. A true attachToParent
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_search_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
