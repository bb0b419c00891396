/*
 * Holds direct references to the views of one inflated audio item so callers reach each widget
 * through a field instead of repeated lookups. A caller either calls inflate, which creates the
 * item_audio layout and hands its root to bind, or passes an already inflated view straight to
 * bind. bind looks up twenty child views in a fixed order and builds the holder only when every
 * one is present. The first absent view aborts the binding with an exception naming its id. All
 * fields are final and set once in the private constructor, so a binding never changes after
 * creation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lacasadelascarcasas.casebook.R;
import androidx.viewbinding.ViewBindings;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * Instances come only from bind, since the constructor is private, and every public field refers
 * to a view found beneath the root that bind received.
 */
public final class AudioItemBinding {
    /**
     * The layout's top-level view, exposed only through getRoot; bind fills it by casting the view
     * it was given, so it is the same object the caller passed in.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView audioImage;

    @NonNull
    public final TextViewCF duration;

    @NonNull
    public final ImageView iconDelete;

    @NonNull
    public final ImageView iconDownload;

    @NonNull
    public final ImageView iconEmail;

    @NonNull
    public final ImageView iconFavourite;

    @NonNull
    public final ImageView iconShare;

    /**
     * Bound from the ivCheck id, so this field's name and the layout id differ.
     */
    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final LinearLayout optionsContainer;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final RelativeLayout playContainer;

    @NonNull
    public final RelativeLayout playSeekbarContainer;

    @NonNull
    public final SeekBar seekbarAudio;

    @NonNull
    public final FrameLayout seekbarLeftHook;

    @NonNull
    public final FrameLayout seekbarRightHook;

    @NonNull
    public final ImageView speedButton;

    @NonNull
    public final RelativeLayout speedContainer;

    @NonNull
    public final FrameLayout speedFrame;

    @NonNull
    public final TextViewCF title;

    /**
     * Only stores the references and performs no lookup or null check, so bind must guarantee that
     * every argument is non-null.
     */
    private AudioItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioImage,
            @NonNull TextViewCF duration, @NonNull ImageView iconDelete,
            @NonNull ImageView iconDownload, @NonNull ImageView iconEmail,
            @NonNull ImageView iconFavourite, @NonNull ImageView iconShare,
            @NonNull ImageView checkImage, @NonNull RelativeLayout layout,
            @NonNull LinearLayout optionsContainer, @NonNull ImageView playButton,
            @NonNull RelativeLayout playContainer, @NonNull RelativeLayout playSeekbarContainer,
            @NonNull SeekBar seekbarAudio, @NonNull FrameLayout seekbarLeftHook,
            @NonNull FrameLayout seekbarRightHook, @NonNull ImageView speedButton,
            @NonNull RelativeLayout speedContainer, @NonNull FrameLayout speedFrame,
            @NonNull TextViewCF title) {
        this.rootView = rootView;
        this.audioImage = audioImage;
        this.duration = duration;
        this.iconDelete = iconDelete;
        this.iconDownload = iconDownload;
        this.iconEmail = iconEmail;
        this.iconFavourite = iconFavourite;
        this.iconShare = iconShare;
        this.checkImage = checkImage;
        this.layout = layout;
        this.optionsContainer = optionsContainer;
        this.playButton = playButton;
        this.playContainer = playContainer;
        this.playSeekbarContainer = playSeekbarContainer;
        this.seekbarAudio = seekbarAudio;
        this.seekbarLeftHook = seekbarLeftHook;
        this.seekbarRightHook = seekbarRightHook;
        this.speedButton = speedButton;
        this.speedContainer = speedContainer;
        this.speedFrame = speedFrame;
        this.title = title;
    }

    /**
     * Returns the same view object that bind received, typed as LinearLayout.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Requires view to be the item's root LinearLayout; a root of another type fails with
     * ClassCastException at the final cast, but only after all twenty lookups succeed.
     */
    @NonNull
    public static AudioItemBinding bind(@NonNull View view) {
        // id always holds the most recently tried id, so after a break it names the missing view
        // and feeds the error message after the block.
        int id;
        // Each lookup breaks out of this labeled block on its first null, skipping the remaining
        // lookups and the return; the block never completes normally because it ends in a return.
        missingId: {
            id = R.id.audio_image;
            // findChildViewById searches the descendants of view; a view carrying this id but of
            // another widget type fails the cast with ClassCastException rather than taking the
            // missing-view path.
            ImageView audioImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (audioImage == null) {
                break missingId;
            }

            id = R.id.duration;
            TextViewCF duration = (TextViewCF) ViewBindings.findChildViewById(view, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.icon_delete;
            ImageView iconDelete = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconDelete == null) {
                break missingId;
            }

            id = R.id.icon_download;
            ImageView iconDownload = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconDownload == null) {
                break missingId;
            }

            id = R.id.icon_email;
            ImageView iconEmail = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconEmail == null) {
                break missingId;
            }

            id = R.id.icon_favourite;
            ImageView iconFavourite = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconFavourite == null) {
                break missingId;
            }

            id = R.id.icon_share;
            ImageView iconShare = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconShare == null) {
                break missingId;
            }

            id = R.id.ivCheck;
            ImageView checkImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (checkImage == null) {
                break missingId;
            }

            id = R.id.layout;
            RelativeLayout layout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.layout_options_container;
            // Bound from the layout_options_container id, so the field name does not match the
            // layout id.
            LinearLayout optionsContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (optionsContainer == null) {
                break missingId;
            }

            id = R.id.play_button;
            ImageView playButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.play_container;
            RelativeLayout playContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (playContainer == null) {
                break missingId;
            }

            id = R.id.play_seekbar_container;
            RelativeLayout playSeekbarContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (playSeekbarContainer == null) {
                break missingId;
            }

            id = R.id.seekbar_audio;
            SeekBar seekbarAudio = (SeekBar) ViewBindings.findChildViewById(view, id);
            if (seekbarAudio == null) {
                break missingId;
            }

            id = R.id.seekbarLeftHook;
            FrameLayout seekbarLeftHook = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (seekbarLeftHook == null) {
                break missingId;
            }

            id = R.id.seekbarRightHook;
            FrameLayout seekbarRightHook = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (seekbarRightHook == null) {
                break missingId;
            }

            id = R.id.speed_button;
            ImageView speedButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (speedButton == null) {
                break missingId;
            }

            id = R.id.speed_container;
            RelativeLayout speedContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (speedContainer == null) {
                break missingId;
            }

            id = R.id.speed_frame;
            FrameLayout speedFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (speedFrame == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewCF title = (TextViewCF) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all twenty lookups returned non-null. The arguments must follow
            // the constructor's parameter order, because many parameters share a type and a swap
            // would still compile but bind the wrong views.
            return new AudioItemBinding((LinearLayout) view, audioImage, duration, iconDelete,
                    iconDownload, iconEmail, iconFavourite, iconShare, checkImage, layout,
                    optionsContainer, playButton, playContainer, playSeekbarContainer, seekbarAudio,
                    seekbarLeftHook, seekbarRightHook, speedButton, speedContainer, speedFrame,
                    title);
        }
        // Example: if icon_email is absent, the first four lookups succeed and id still equals
        // R.id.icon_email. getResourceName then returns a string of the form
        // package:id/icon_email, and the exception message ends with that name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, the
     * addView call throws NullPointerException.
     */
    @NonNull
    public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the call returns the new item root rather
        // than parent; a non-null parent still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.item_audio, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, keeps the returned view as the item root while
            // still honouring attachToParent.
            parent.addView(root);
        }
        // Binding follows attachment, so a missing child view throws only after the root has
        // already been added to parent.
        return bind(root);
    }
}
