/*
 * Holds the three views of the option_menu_circle layout: an add-user image, a circular icon and a
 * title text. bind finds them in that order beneath the root LinearLayout and throws, naming the
 * first id it cannot find. inflate creates the layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public final class OptionMenuCircleBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView addUser;

    /**
     * Typed as CircleImageView, so the view with the icon id must be that widget or the cast in
     * bind throws ClassCastException.
     */
    @NonNull
    public final CircleImageView icon;

    @NonNull
    public final TextViewCF title;

    private OptionMenuCircleBinding(@NonNull LinearLayout rootView, @NonNull ImageView addUser,
            @NonNull CircleImageView icon, @NonNull TextViewCF title) {
        this.rootView = rootView;
        this.addUser = addUser;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionMenuCircleBinding bind(@NonNull View view) {
        int id;
        // A null lookup breaks out here with id naming the absent view, for example add_user when
        // the layout lacks it, and that id becomes the exception message.
        missingId: {
            id = R.id.add_user;
            ImageView addUser = (ImageView) ViewBindings.findChildViewById(view, id);
            if (addUser == null) {
                break missingId;
            }

            id = R.id.icon;
            CircleImageView icon = (CircleImageView) ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            return new OptionMenuCircleBinding((LinearLayout) view, addUser, icon, title);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is returned detached and without
     * parent-derived layout parameters.
     */
    @NonNull
    public static OptionMenuCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionMenuCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here whatever attachToParent says, so the returned view is always
        // the new root; attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.option_menu_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
