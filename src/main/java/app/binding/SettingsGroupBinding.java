/*
 * Binds the fragment_settings_group layout and exposes thirty-five child views of a RelativeLayout
 * root. These include image views, switches, text views, nested layouts, a spinner, a circular
 * image and a button. inflate builds the view tree unattached, adds it to the given parent when
 * asked, and hands the root to bind. bind looks up every child by ID in alphabetical order of the
 * ID names. At the first one not found, it throws with that ID's resource name. Otherwise it
 * passes all views, in that same order, to the private constructor, and callers then read the
 * public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.SwitchCF;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.button_happy.ButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding de layout fragment_settings_group
 * */
public final class SettingsGroupBinding {
    /**
     * bind casts the view it receives to RelativeLayout before it is stored here, and getRoot
     * returns it with that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up first in bind, so when add_image_group is absent the error names it even if other
     * views are missing too.
     */
    @NonNull
    public final ImageView addImageGroup;

    /**
     * The custom types here are requested by type in bind. A view of another class under the same
     * ID fails with ClassCastException at that assignment.
     */
    @NonNull
    public final ButtonView buttonLeave;

    @NonNull
    public final ImageView changeImage;

    /**
     * One of three SwitchCF fields, together with showChat and visibilitySelector.
     */
    @NonNull
    public final SwitchCF chatHistorySwitch;

    @NonNull
    public final TextViewCF descriptionGroup;

    @NonNull
    public final ImageView groupHeader;

    /**
     * Typed as CircleImageView, so the layout must declare that class under image_group rather
     * than a plain ImageView.
     */
    @NonNull
    public final CircleImageView imageGroup;

    /**
     * The only plain TextView here; the other text fields are TextViewCF.
     */
    @NonNull
    public final TextView labelPrivateGroup;

    /**
     * Despite the layout prefix, this field is a TextViewCF, not a container. The same holds for
     * layoutContentHome, layoutDocuments, layoutMultimedia and layoutNotifications.
     */
    @NonNull
    public final TextViewCF layoutBlockUser;

    /**
     * layoutChat and layoutChatHistory are separate views with separate IDs, even though one name
     * extends the other.
     */
    @NonNull
    public final LinearLayout layoutChat;

    @NonNull
    public final LinearLayout layoutChatHistory;

    @NonNull
    public final TextViewCF layoutContentHome;

    @NonNull
    public final LinearLayout layoutData;

    /**
     * One of three RelativeLayout fields besides the root, together with layoutImages and
     * layoutName.
     */
    @NonNull
    public final RelativeLayout layoutDescription;

    @NonNull
    public final TextViewCF layoutDocuments;

    @NonNull
    public final LinearLayout layoutHeader;

    @NonNull
    public final RelativeLayout layoutImages;

    @NonNull
    public final TextViewCF layoutMultimedia;

    @NonNull
    public final RelativeLayout layoutName;

    @NonNull
    public final TextViewCF layoutNotifications;

    @NonNull
    public final LinearLayout layoutOptions;

    @NonNull
    public final LinearLayout layoutOut;

    @NonNull
    public final LinearLayout layoutPrivate;

    @NonNull
    public final LinearLayout layoutRestriction;

    @NonNull
    public final TextViewCF nameGroup;

    @NonNull
    public final ImageView pencilDescription;

    @NonNull
    public final ImageView pencilName;

    @NonNull
    public final TextViewCF restrictionMsg;

    /**
     * The binding's only Spinner. Nothing here sets its adapter or selection.
     */
    @NonNull
    public final Spinner restrictionSpinner;

    @NonNull
    public final ImageView shareGroup;

    @NonNull
    public final SwitchCF showChat;

    @NonNull
    public final ImageView spinnerArrow;

    /**
     * textOut is a TextViewCF while layoutOut is a LinearLayout. They are distinct views under
     * distinct IDs.
     */
    @NonNull
    public final TextViewCF textOut;

    @NonNull
    public final SwitchCF visibilitySelector;

    @NonNull
    public final TextViewCF visibilityTitle;

    /**
     * Parameters must stay in the same order as the arguments in bind. Many share a type, such as
     * the seven ImageViews, so a swapped pair would still compile and bind the wrong views.
     */
    private SettingsGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addImageGroup,
            @NonNull ButtonView buttonLeave, @NonNull ImageView changeImage,
            @NonNull SwitchCF chatHistorySwitch, @NonNull TextViewCF descriptionGroup,
            @NonNull ImageView groupHeader, @NonNull CircleImageView imageGroup,
            @NonNull TextView labelPrivateGroup, @NonNull TextViewCF layoutBlockUser,
            @NonNull LinearLayout layoutChat, @NonNull LinearLayout layoutChatHistory,
            @NonNull TextViewCF layoutContentHome, @NonNull LinearLayout layoutData,
            @NonNull RelativeLayout layoutDescription, @NonNull TextViewCF layoutDocuments,
            @NonNull LinearLayout layoutHeader, @NonNull RelativeLayout layoutImages,
            @NonNull TextViewCF layoutMultimedia, @NonNull RelativeLayout layoutName,
            @NonNull TextViewCF layoutNotifications, @NonNull LinearLayout layoutOptions,
            @NonNull LinearLayout layoutOut, @NonNull LinearLayout layoutPrivate,
            @NonNull LinearLayout layoutRestriction, @NonNull TextViewCF nameGroup,
            @NonNull ImageView pencilDescription, @NonNull ImageView pencilName,
            @NonNull TextViewCF restrictionMsg, @NonNull Spinner restrictionSpinner,
            @NonNull ImageView shareGroup, @NonNull SwitchCF showChat, @NonNull ImageView spinnerArrow,
            @NonNull TextViewCF textOut, @NonNull SwitchCF visibilitySelector,
            @NonNull TextViewCF visibilityTitle) {
        // Each argument goes to the field of the same name. The fields are final, so the set of
        // bound views is fixed for the binding's lifetime.
        this.rootView = rootView;
        this.addImageGroup = addImageGroup;
        this.buttonLeave = buttonLeave;
        this.changeImage = changeImage;
        this.chatHistorySwitch = chatHistorySwitch;
        this.descriptionGroup = descriptionGroup;
        this.groupHeader = groupHeader;
        this.imageGroup = imageGroup;
        this.labelPrivateGroup = labelPrivateGroup;
        this.layoutBlockUser = layoutBlockUser;
        this.layoutChat = layoutChat;
        this.layoutChatHistory = layoutChatHistory;
        this.layoutContentHome = layoutContentHome;
        this.layoutData = layoutData;
        this.layoutDescription = layoutDescription;
        this.layoutDocuments = layoutDocuments;
        this.layoutHeader = layoutHeader;
        this.layoutImages = layoutImages;
        this.layoutMultimedia = layoutMultimedia;
        this.layoutName = layoutName;
        this.layoutNotifications = layoutNotifications;
        this.layoutOptions = layoutOptions;
        this.layoutOut = layoutOut;
        this.layoutPrivate = layoutPrivate;
        this.layoutRestriction = layoutRestriction;
        this.nameGroup = nameGroup;
        this.pencilDescription = pencilDescription;
        this.pencilName = pencilName;
        this.restrictionMsg = restrictionMsg;
        this.restrictionSpinner = restrictionSpinner;
        this.shareGroup = shareGroup;
        this.showChat = showChat;
        this.spinnerArrow = spinnerArrow;
        this.textOut = textOut;
        this.visibilitySelector = visibilitySelector;
        this.visibilityTitle = visibilityTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsGroupBinding bind(@NonNull View rootView) {
        // After a break, id still holds the resource ID of the lookup that returned null, which
        // the error message then names.
        int id;
        // The lookups below follow alphabetical order of their ID names. The first null jumps past
        // the constructor call to the throw and skips all later lookups. For example, if
        // layout_data and text_out were both absent, only layout_data would be reported.
        missingId: {
            id = R.id.add_image_group;
            // findChildViewById is generic, so the declared type of each local decides what the
            // found view is cast to.
            ImageView addImageGroup = ViewBindings.findChildViewById(rootView, id);
            if (addImageGroup == null) {
                break missingId;
            }

            id = R.id.button_leave;
            ButtonView buttonLeave = ViewBindings.findChildViewById(rootView, id);
            if (buttonLeave == null) {
                break missingId;
            }

            id = R.id.change_image;
            ImageView changeImage = ViewBindings.findChildViewById(rootView, id);
            if (changeImage == null) {
                break missingId;
            }

            id = R.id.chat_history_switch;
            SwitchCF chatHistorySwitch = ViewBindings.findChildViewById(rootView, id);
            if (chatHistorySwitch == null) {
                break missingId;
            }

            id = R.id.description_group;
            TextViewCF descriptionGroup = ViewBindings.findChildViewById(rootView, id);
            if (descriptionGroup == null) {
                break missingId;
            }

            id = R.id.group_header;
            ImageView groupHeader = ViewBindings.findChildViewById(rootView, id);
            if (groupHeader == null) {
                break missingId;
            }

            id = R.id.image_group;
            CircleImageView imageGroup = ViewBindings.findChildViewById(rootView, id);
            if (imageGroup == null) {
                break missingId;
            }

            id = R.id.label_private_group;
            TextView labelPrivateGroup = ViewBindings.findChildViewById(rootView, id);
            if (labelPrivateGroup == null) {
                break missingId;
            }

            // Fetched as TextViewCF even though its ID starts with layout_.
            id = R.id.layout_block_user;
            TextViewCF layoutBlockUser = ViewBindings.findChildViewById(rootView, id);
            if (layoutBlockUser == null) {
                break missingId;
            }

            id = R.id.layout_chat;
            LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
            if (layoutChat == null) {
                break missingId;
            }

            id = R.id.layout_chat_history;
            LinearLayout layoutChatHistory = ViewBindings.findChildViewById(rootView, id);
            if (layoutChatHistory == null) {
                break missingId;
            }

            id = R.id.layout_content_home;
            TextViewCF layoutContentHome = ViewBindings.findChildViewById(rootView, id);
            if (layoutContentHome == null) {
                break missingId;
            }

            id = R.id.layout_data;
            LinearLayout layoutData = ViewBindings.findChildViewById(rootView, id);
            if (layoutData == null) {
                break missingId;
            }

            // First RelativeLayout lookup among the children. RelativeLayout is also the type the
            // root is cast to.
            id = R.id.layout_description;
            RelativeLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
            if (layoutDescription == null) {
                break missingId;
            }

            id = R.id.layout_documents;
            TextViewCF layoutDocuments = ViewBindings.findChildViewById(rootView, id);
            if (layoutDocuments == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layout_images;
            RelativeLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
            if (layoutImages == null) {
                break missingId;
            }

            id = R.id.layout_multimedia;
            TextViewCF layoutMultimedia = ViewBindings.findChildViewById(rootView, id);
            if (layoutMultimedia == null) {
                break missingId;
            }

            id = R.id.layout_name;
            RelativeLayout layoutName = ViewBindings.findChildViewById(rootView, id);
            if (layoutName == null) {
                break missingId;
            }

            id = R.id.layout_notifications;
            TextViewCF layoutNotifications = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotifications == null) {
                break missingId;
            }

            id = R.id.layout_options;
            LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutOptions == null) {
                break missingId;
            }

            id = R.id.layout_out;
            LinearLayout layoutOut = ViewBindings.findChildViewById(rootView, id);
            if (layoutOut == null) {
                break missingId;
            }

            id = R.id.layout_private;
            LinearLayout layoutPrivate = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrivate == null) {
                break missingId;
            }

            id = R.id.layout_restriction;
            LinearLayout layoutRestriction = ViewBindings.findChildViewById(rootView, id);
            if (layoutRestriction == null) {
                break missingId;
            }

            id = R.id.name_group;
            TextViewCF nameGroup = ViewBindings.findChildViewById(rootView, id);
            if (nameGroup == null) {
                break missingId;
            }

            id = R.id.pencil_description;
            ImageView pencilDescription = ViewBindings.findChildViewById(rootView, id);
            if (pencilDescription == null) {
                break missingId;
            }

            id = R.id.pencil_name;
            ImageView pencilName = ViewBindings.findChildViewById(rootView, id);
            if (pencilName == null) {
                break missingId;
            }

            id = R.id.restriction_msg;
            TextViewCF restrictionMsg = ViewBindings.findChildViewById(rootView, id);
            if (restrictionMsg == null) {
                break missingId;
            }

            // The Spinner lookup. spinner_arrow is a separate ImageView, looked up three steps
            // later after share_group and show_chat.
            id = R.id.restriction_spinner;
            Spinner restrictionSpinner = ViewBindings.findChildViewById(rootView, id);
            if (restrictionSpinner == null) {
                break missingId;
            }

            id = R.id.share_group;
            ImageView shareGroup = ViewBindings.findChildViewById(rootView, id);
            if (shareGroup == null) {
                break missingId;
            }

            id = R.id.show_chat;
            SwitchCF showChat = ViewBindings.findChildViewById(rootView, id);
            if (showChat == null) {
                break missingId;
            }

            id = R.id.spinner_arrow;
            ImageView spinnerArrow = ViewBindings.findChildViewById(rootView, id);
            if (spinnerArrow == null) {
                break missingId;
            }

            id = R.id.text_out;
            TextViewCF textOut = ViewBindings.findChildViewById(rootView, id);
            if (textOut == null) {
                break missingId;
            }

            id = R.id.visibility_selector;
            SwitchCF visibilitySelector = ViewBindings.findChildViewById(rootView, id);
            if (visibilitySelector == null) {
                break missingId;
            }

            id = R.id.visibility_title;
            // The last lookup. When it succeeds, all thirty-five views have been found.
            TextViewCF visibilityTitle = ViewBindings.findChildViewById(rootView, id);
            if (visibilityTitle == null) {
                break missingId;
            }

            // Arguments are listed in the constructor's parameter order, which matches the lookup
            // order above.
            return new SettingsGroupBinding((RelativeLayout) rootView, addImageGroup, buttonLeave,
                    changeImage, chatHistorySwitch, descriptionGroup, groupHeader, imageGroup,
                    labelPrivateGroup, layoutBlockUser, layoutChat, layoutChatHistory,
                    layoutContentHome, layoutData, layoutDescription, layoutDocuments, layoutHeader,
                    layoutImages, layoutMultimedia, layoutName, layoutNotifications, layoutOptions,
                    layoutOut, layoutPrivate, layoutRestriction, nameGroup, pencilDescription,
                    pencilName, restrictionMsg, restrictionSpinner, shareGroup, showChat,
                    spinnerArrow, textOut, visibilitySelector, visibilityTitle);
        }
        // getResourceName yields the package:type/entry form of the failing ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning a partial binding means no instance ever has a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingsGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root, which bind needs to cast
        // to RelativeLayout. When given, parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_settings_group, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
