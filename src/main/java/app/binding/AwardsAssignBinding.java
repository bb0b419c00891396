/*
 * Holds references to the four views of the activity_awards_assign layout, found under its root
 * LinearLayout. inflate builds the layout and passes the root to bind. bind looks up the
 * description text, the expandable swipe list, the refresh layout and the toolbar in that order,
 * and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.melnenix.library.swipelist.expandable.SwipeMenuExpandableListView;
import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.swipe_refresh.VerticalSwipeRefreshLayout;

public final class AwardsAssignBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * Bound from the listAwards id, so the field name does not match the layout id.
     */
    @NonNull
    public final SwipeMenuExpandableListView awardsList;

    @NonNull
    public final VerticalSwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Toolbar toolbar;

    private AwardsAssignBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull SwipeMenuExpandableListView awardsList,
            @NonNull VerticalSwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.description = description;
        this.awardsList = awardsList;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AwardsAssignBinding bind(@NonNull View view) {
        int id;
        // Each null lookup breaks out with id still set to that view's id, and the code after the
        // block turns it into the exception message; for example, a layout without swipeRefresh
        // yields a message ending in id/swipeRefresh.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(view, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.listAwards;
            SwipeMenuExpandableListView awardsList = (SwipeMenuExpandableListView) ViewBindings.findChildViewById(view, id);
            if (awardsList == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            VerticalSwipeRefreshLayout swipeRefresh = (VerticalSwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; casting the root to LinearLayout throws
            // ClassCastException for any other root type.
            return new AwardsAssignBinding((LinearLayout) view, description, awardsList,
                    swipeRefresh, toolbar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience form for a detached root: it passes a null parent and false, so the root gets no
     * parent-derived layout parameters and is added nowhere.
     */
    @NonNull
    public static AwardsAssignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    @NonNull
    public static AwardsAssignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root; attachment, if
        // requested, happens in the next step.
        View root = inflater.inflate(R.layout.activity_awards_assign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
