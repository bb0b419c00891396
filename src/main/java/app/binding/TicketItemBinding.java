/*
 * Holds references to the views of the item_ticket layout, whose root is a RelativeLayout. bind
 * casts the root first and reuses it as the layout field. It then finds ten child views in a fixed
 * order and throws with the first missing id. inflate builds the layout and hands the root to
 * bind, attaching it to parent only when asked. As a result, layout and rootView always refer to
 * the same view object.
 */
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

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.TextViewEllipsable;

public final class TicketItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not looked up: bind assigns the root view itself here, so changes made through layout affect
     * the view returned by getRoot.
     */
    @NonNull
    public final RelativeLayout layout;

    /**
     * Bound from the container_documents id, so the field name differs from the layout id.
     */
    @NonNull
    public final LinearLayout documentsContainer;

    @NonNull
    public final TextView createdByAdmin;

    @NonNull
    public final TextView dateLastMessage;

    @NonNull
    public final RelativeLayout imagesLayout;

    /**
     * A TextViewEllipsable, so the last_message view in the layout must be of that type or bind
     * throws ClassCastException.
     */
    @NonNull
    public final TextViewEllipsable lastMessage;

    /**
     * Bound from the layout_type_ticket id.
     */
    @NonNull
    public final RelativeLayout typeTicketLayout;

    @NonNull
    public final ImageView status;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView typeTicket;

    @NonNull
    public final TextView username;

    /**
     * Receives the root twice, once as rootView and once as layout, and stores both without
     * checks.
     */
    private TicketItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
            @NonNull LinearLayout documentsContainer, @NonNull TextView createdByAdmin,
            @NonNull TextView dateLastMessage, @NonNull RelativeLayout imagesLayout,
            @NonNull TextViewEllipsable lastMessage, @NonNull RelativeLayout typeTicketLayout,
            @NonNull ImageView status, @NonNull TextView statusText,
            @NonNull TextView typeTicket, @NonNull TextView username) {
        this.rootView = rootView;
        this.layout = layout;
        this.documentsContainer = documentsContainer;
        this.createdByAdmin = createdByAdmin;
        this.dateLastMessage = dateLastMessage;
        this.imagesLayout = imagesLayout;
        this.lastMessage = lastMessage;
        this.typeTicketLayout = typeTicketLayout;
        this.status = status;
        this.statusText = statusText;
        this.typeTicket = typeTicket;
        this.username = username;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketItemBinding bind(@NonNull View view) {
        // This cast happens before any lookup, so a root that is not a RelativeLayout fails at
        // once with ClassCastException; the other fields are cast only after their lookups.
        RelativeLayout layout = (RelativeLayout) view;
        int id;
        // Ten lookups follow, and each null result breaks out with id naming that view; for
        // example, a layout lacking status_text passes the seven lookups before it and then
        // reports status_text.
        missingId: {
            id = R.id.container_documents;
            LinearLayout documentsContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (documentsContainer == null) {
                break missingId;
            }

            id = R.id.created_by_admin;
            TextView createdByAdmin = (TextView) ViewBindings.findChildViewById(view, id);
            if (createdByAdmin == null) {
                break missingId;
            }

            id = R.id.date_last_message;
            TextView dateLastMessage = (TextView) ViewBindings.findChildViewById(view, id);
            if (dateLastMessage == null) {
                break missingId;
            }

            id = R.id.imagesLayout;
            RelativeLayout imagesLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (imagesLayout == null) {
                break missingId;
            }

            id = R.id.last_message;
            TextViewEllipsable lastMessage = (TextViewEllipsable) ViewBindings.findChildViewById(view, id);
            if (lastMessage == null) {
                break missingId;
            }

            id = R.id.layout_type_ticket;
            RelativeLayout typeTicketLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (typeTicketLayout == null) {
                break missingId;
            }

            id = R.id.status;
            ImageView status = (ImageView) ViewBindings.findChildViewById(view, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) ViewBindings.findChildViewById(view, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.type_ticket;
            TextView typeTicket = (TextView) ViewBindings.findChildViewById(view, id);
            if (typeTicket == null) {
                break missingId;
            }

            id = R.id.username;
            TextView username = (TextView) ViewBindings.findChildViewById(view, id);
            if (username == null) {
                break missingId;
            }

            // The root is cast again for rootView; it is the same object as layout, so those two
            // constructor arguments are identical.
            return new TicketItemBinding((RelativeLayout) view, layout, documentsContainer,
                    createdByAdmin, dateLastMessage, imagesLayout, lastMessage, typeTicketLayout,
                    status, statusText, typeTicket, username);
        }
        // getResourceName turns the failing id into its full package:id/entry name for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only this three-argument form exists, and attachToParent true needs a non-null parent.
     */
    @NonNull
    public static TicketItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after addView, so a missing child throws only once the root is already
        // inside parent.
        return bind(root);
    }
}
