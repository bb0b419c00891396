/*
 * Holds references to the views of the fragment_wall_list layout, rooted in a ConstraintLayout: a
 * VideoPlayerRecyclerView, a FABRevealMenu, a floating action button, a swipe refresh layout and
 * two FrameLayouts. bind finds RecView first, then assigns the root itself as content, then finds
 * the remaining five views, throwing on the first absent id. inflate creates the layout and
 * delegates to bind. content and rootView always refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnenix.core.media.exoplayer.views.recyclerview.VideoPlayerRecyclerView;
import com.melnenix.library.fabmenu.view.FABRevealMenu;
import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;

public final class WallListFragmentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final VideoPlayerRecyclerView recView;

    /**
     * Not looked up: bind stores the root view here, so it equals the value returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final FABRevealMenu fabMenu;

    @NonNull
    public final FrameLayout fabSeparator;

    @NonNull
    public final FrameLayout flBottomContent;

    @NonNull
    public final FloatingActionButton newPost;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private WallListFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull VideoPlayerRecyclerView recView, @NonNull ConstraintLayout content,
            @NonNull FABRevealMenu fabMenu, @NonNull FrameLayout fabSeparator,
            @NonNull FrameLayout flBottomContent, @NonNull FloatingActionButton newPost,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.recView = recView;
        this.content = content;
        this.fabMenu = fabMenu;
        this.fabSeparator = fabSeparator;
        this.flBottomContent = flBottomContent;
        this.newPost = newPost;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallListFragmentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // RecView is checked before the root is cast, so a missing RecView is reported even
            // when the root is not a ConstraintLayout.
            id = R.id.RecView;
            VideoPlayerRecyclerView recView = (VideoPlayerRecyclerView) ViewBindings.findChildViewById(view, id);
            if (recView == null) {
                break missingId;
            }

            // The root is cast here, between lookups; a root of another type throws
            // ClassCastException before fabMenu is searched.
            ConstraintLayout content = (ConstraintLayout) view;

            // Each later null result breaks out with id naming that view; for example, with no
            // new_post view, fabMenu, fabSeparator and flBottomContent were found and the message
            // names new_post.
            id = R.id.fabMenu;
            FABRevealMenu fabMenu = (FABRevealMenu) ViewBindings.findChildViewById(view, id);
            if (fabMenu == null) {
                break missingId;
            }

            id = R.id.fabSeparator;
            FrameLayout fabSeparator = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (fabSeparator == null) {
                break missingId;
            }

            id = R.id.flBottomContent;
            FrameLayout flBottomContent = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (flBottomContent == null) {
                break missingId;
            }

            id = R.id.new_post;
            FloatingActionButton newPost = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (newPost == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The root is cast again for rootView, so the first two ConstraintLayout arguments are
            // the same view.
            return new WallListFragmentBinding((ConstraintLayout) view, recView, content, fabMenu,
                    fabSeparator, flBottomContent, newPost, swipeRefreshLayout);
        }
        // getResourceName expands the failing id into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No single-argument overload exists here, so callers always pass parent and attachToParent;
     * true requires a non-null parent.
     */
    @NonNull
    public static WallListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the new root rather than parent.
        View root = inflater.inflate(R.layout.fragment_wall_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a missing child throws with the root already attached.
        return bind(root);
    }
}
