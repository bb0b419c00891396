package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lacasadelascarcasas.casebook.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding class for a layout with a {@link RelativeLayout} root holding the "contentMain" frame.
 */
public final class ContentMainBinding {

    /**
     * rootView and mainLayout are the same RelativeLayout instance. Instances come only from bind.
     */
    private final RelativeLayout rootView;

    /**
     * The matched layout resource contains a view with ID "contentMain".
     */
    public final FrameLayout contentMain;

    /**
     * The root view itself, also exposed as a field.
     */
    public final RelativeLayout mainLayout;

    private ContentMainBinding(RelativeLayout rootView, FrameLayout contentMain,
            RelativeLayout mainLayout) {
        this.rootView = rootView;
        this.contentMain = contentMain;
        this.mainLayout = mainLayout;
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
    public static ContentMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contentMain;
            FrameLayout contentMain = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentMain == null) { break missingId; }

            // mainLayout needs no lookup because the root itself fills both slots. A root that is
            // not a RelativeLayout throws ClassCastException here.
            RelativeLayout mainLayout = (RelativeLayout) rootView;
            return new ContentMainBinding(mainLayout, contentMain, mainLayout);
        }
        // contentMain is the only lookup, so the message always names that ID.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
