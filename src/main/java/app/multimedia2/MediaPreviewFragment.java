/*
 * Shows one multimedia item full screen, whether an image, a GIF or a video, and forwards user
 * actions to a presenter. onCreateView builds a MultimediaPresenterImpl around this fragment,
 * gives it the arguments written by newInstance and starts loading. The MultimediaView methods
 * display the file, fill the date footer, open dialogs and report errors. Taps, long presses,
 * dialog answers and video completion go back to the presenter. The footer fades on taps unless
 * downloads are enabled. A video player, once created, follows the fragment's pause, resume and
 * destroy.
 */
package app.multimedia2;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.palette.graphics.Palette;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.FullscreenImageBinding;
import app.dialogs.DialogHelper;
import app.multimedia.PaletteTinter;
import app.share.SharePopup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.melnenix.core.media.exoplayer.views.MediaContainerFull;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Multimedia;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.utils.CustomDialogs;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.PopupDialogBuilder;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import media.MediaItem;

public class MediaPreviewFragment extends BaseFragment implements MultimediaView, SharePopup.ShareDocumentListener {

    /**
     * Created in onCreateView, so any method that uses it, including showLayout from onResume,
     * must run after the view exists.
     */
    private DocumentPreviewPresenter presenter;
    /**
     * False means collapsed. toggleCaption flips it, and animateTextHeight turns it into
     * single-line or multi-line text.
     */
    private boolean captionExpanded;
    /**
     * Set only by showVideo and stays null for images and GIFs, which is why each lifecycle hook
     * checks it.
     */
    private MediaContainerFull mediaContainer;
    private FullscreenImageBinding binding;

    /**
     * Applies palette colours taken from a loaded image to the container background.
     */
    private PaletteTinter imageLoader;

    /**
     * Length of the caption height animation, in milliseconds.
     */
    private final int animationDuration = 250;

    public MediaPreviewFragment() {
        // Required empty public constructor
    }

    /**
     * The file is always stored, but multimedia and category are added only when non-null, so
     * readers of the arguments must allow them to be absent. The Category object goes under the
     * "category_id" key.
     */
    public static Fragment newInstance(MultimediaFile file, Multimedia multimedia, Category category) {
        Fragment fragment = new MediaPreviewFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable("MultimediaFile", file);

        if(multimedia != null) {
            bundle.putSerializable("Multimedia", multimedia);
        }

        if(category != null) {
            bundle.putSerializable("category_id", category);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Called only for captions longer than 55 characters. Tapping the caption area then expands or
     * collapses the caption. Skipped when the fragment has no context.
     */
    private void showCaptionToggle() {
        if (getContext() == null) return;
        binding.toggle.setVisibility(View.VISIBLE);
        binding.photoCaptionLayout.setOnClickListener(this::toggleCaption);
    }

    private void setupLongClickSave() {
        // Long click requires activate download
        if (!(getActivity() instanceof FullScreenImageGalleryActivity)) {
            return;
        }
        // The instanceof check above guarantees this cast. When downloads are disabled, no
        // long-click listener is set.
        boolean isDownloadEnabled = ((FullScreenImageGalleryActivity) getActivity()).isDownloadEnabled();
        if (!isDownloadEnabled) return;

        binding.photoView.setOnLongClickListener(this::onLongClick);
    }

    private void setupMatrixListener() {
        binding.photoView.setOnMatrixChangeListener(this::onMatrixChanged);
    }

    /**
     * Fades the layout from transparent to opaque and, when that ends, always chains a delayed
     * fade-out. fadeOutAfter only sets a 1000 ms duration; with false the animation keeps its
     * default duration. setFillAfter keeps the final alpha once the animation ends.
     */
    private void fadeIn(RelativeLayout rl, boolean fadeOutAfter) {
        Animation fadeInAnimation = new AlphaAnimation(0f, 1f);
        if (fadeOutAfter) fadeInAnimation.setDuration(1000);
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The layout is made visible, then scheduled to hide with a 2000 ms delay and a
                // 1000 ms fade, so it disappears about 3 seconds after the fade-in finishes.
                rl.setVisibility(View.VISIBLE);
                fadeOut(rl, true, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rl.startAnimation(fadeInAnimation);
    }

    /**
     * animate sets a 1000 ms duration and withDelay sets a 2000 ms start offset. When the
     * animation ends the view becomes GONE, and toggleLayoutFade reads that state to choose its
     * next direction.
     */
    private void fadeOut(RelativeLayout rl, boolean animate, boolean withDelay) {
        Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        if (animate) fadeOutAnimation.setDuration(1000);
        if (withDelay) fadeOutAnimation.setStartOffset(2000);

        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rl.startAnimation(fadeOutAnimation);
    }

    private void toggleCaption(View v) {
        captionExpanded = !captionExpanded;

        Drawable d;
        // Expanded shows the down arrow and collapsed shows the up arrow. The drawable is tinted
        // white with SRC_ATOP before it is set.
        if(captionExpanded) {
            d = AppCompatResources.getDrawable(getContext(), R.drawable.caption_expand_down);
        } else {
            d = AppCompatResources.getDrawable(getContext(), R.drawable.caption_expand_up);
        }

        if(d != null) {
            d.setColorFilter(getContext().getColor(R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            binding.arrow.setImageDrawable(d);
        }
        // Runs after captionExpanded is flipped, because animateTextHeight reads the new value.
        animateTextHeight(binding.caption);
    }

    private void onPrimaryClick(View v) {
        presenter.onPrimaryAction();
    }

    private void onInfoClick(View v) { toggleLayoutFade(binding.footerMultimedia); }

    private void onPreviewClick(View v) { toggleLayoutFade(binding.footerMultimedia); }

    private boolean onLongClick(View v) {
        presenter.onLongPressView(v);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void onMatrixChanged(RectF rect) {
        PhotoView photoView = binding.photoView;
        // Lets the parent take edge drags only at scale 1, so once the image is zoomed, drags pan
        // it instead.
        photoView.setAllowParentInterceptOnEdge(photoView.getScale() == 1f);
    }

    private void onDownloadConfirmed(Document document, DialogInterface dialogInterface, int which) {
        presenter.onDownloadAccepted(document);
        dialogInterface.dismiss();
    }

    private void onVideoFinished(String url) {
        presenter.onVideoEnded(url);
    }

    private void sendDocumentEmail(Document document, String destination, String subject) {
        presenter.sendEmail(document, destination, subject);
    }

    /**
     * Wired to the save button of the save-to-phone dialog, and forwards to the presenter's
     * onSaveCancelled.
     */
    private void onSaveConfirmed(DialogInterface dialogInterface, int which) {
        presenter.onSaveCancelled();
    }

    private void animateTextHeight(final TextView v) {
        // Uses single-line mode while collapsed. Measuring with the current width fixed and the
        // height unspecified gives the full text height for the new mode. For example, expanding
        // from a 40 px line to a 120 px caption animates the height from 40 to 120 over 250 ms.
        v.setSingleLine(!captionExpanded);

        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        ValueAnimator animator = ValueAnimator.ofInt(v.getHeight(), v.getMeasuredHeight());
        animator.setDuration(animationDuration);
        animator.addUpdateListener(valueAnimator -> {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            // Writes a fixed pixel height on each frame, so the view keeps the final measured
            // height after the animation instead of wrapping its content.
            params.height = (int) valueAnimator.getAnimatedValue();
            v.requestLayout();
        });
        animator.start();
    }

    /**
     * Multimedia View
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FullscreenImageBinding.inflate(inflater, container, false);

        // Set presenter
        this.presenter = new MultimediaPresenterImpl(this);
        // The arguments are restored before onLoadStart, so the presenter holds them when loading
        // begins.
        presenter.onRestoreState(getArguments());
        presenter.onLoadStart();

        imageLoader = new PaletteTinter();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Releases the player before the fragment is torn down.
        if(mediaContainer != null) mediaContainer.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the fragment leaves the foreground; onResume resumes it.
        if(mediaContainer != null) mediaContainer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the footer each time the fragment returns, though showLayout does nothing while
        // downloads are enabled.
        showLayout(binding.footerMultimedia);
        if(mediaContainer != null) mediaContainer.resume();
    }

    @Override
    public void sendDocument(String nick) {
        if(getActivity() != null) {
            // The mail dialog targets the presenter's selected document. On send it calls
            // sendDocumentEmail, which forwards to the presenter.
            DialogHelper.showDocumentMailDialog((BaseActivity) getActivity(), presenter.getSelectedDocument(), this::sendDocumentEmail);
        }
    }

    @Override
    public void showFile(String url, String description, String token) {
        if(getActivity() != null) {

            GlideUrl httpRequest = null;
            // Only URLs containing https get a GlideUrl with an Authorization Bearer header. Any
            // other URL is loaded as a plain string without the token.
            if (url.contains("https://")) {
                LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                headersBuilder.addHeader("Authorization", "Bearer " + token);
                httpRequest = new GlideUrl(url, headersBuilder.build());
            }

            GlideUtils.getRequestManager(getActivity().getApplicationContext()).load(httpRequest != null ? httpRequest : url).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // isAdded keeps resources from being read after the fragment is detached.
                    // Returning false lets Glide carry on with its normal failure handling.
                    if(isAdded()) {
                        binding.photoView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.image_placeholder, null));
                    }

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    try {
                        // Palette extraction needs a BitmapDrawable. Other drawable types throw on
                        // the cast, the exception is ignored, and the background stays untinted.
                        // generate runs asynchronously and applies the colours to the container.
                        Palette.from(((BitmapDrawable) resource).getBitmap()).generate(palette -> imageLoader.applyPaletteBackground(palette, binding.container));
                    }
                    catch (Exception ignored) {
                    }

                    return false;
                }
            }).apply(new RequestOptions().placeholder(R.drawable.image_placeholder)).into(binding.photoView);
            setupLongClickSave();
            setupMatrixListener();
            // An empty or null description leaves the caption hidden. For example, a 60-character
            // description shows the caption and its toggle, while a 40-character one shows the
            // caption alone.
            if (!TextUtils.isEmpty(description)) {
                binding.photoCaptionLayout.setVisibility(View.VISIBLE);
                binding.caption.setText(description);

                if(description.length() > 55) showCaptionToggle();
            }

        }
    }

    @Override
    public void showGif(String url, String token) {
        // GIFs use the same https-only auth header as showFile but skip the palette and caption
        // handling.
        DrawableImageViewTarget imageTarget = new DrawableImageViewTarget(binding.photoView);
        if (getContext() != null) {

            GlideUrl httpRequest = null;
            if (url.contains("https://")) {
                LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                headersBuilder.addHeader("Authorization", "Bearer " + token);
                httpRequest = new GlideUrl(url, headersBuilder.build());
            }

            GlideUtils.getRequestManager(getContext().getApplicationContext()).load(httpRequest != null ? httpRequest : url).apply(
                    new RequestOptions().placeholder(R.drawable.image_placeholder)).into(imageTarget);

            setupLongClickSave();
            setupMatrixListener();

        }
    }

    @Override
    public void showDownloadStatus(boolean success) {
        if (getActivity() == null) return;
        String message;

        // Picks the success or error text and shows it in an info dialog.
        if (success) message = SessionStore.getText("SAVED_TO_PHONE");
        else message = SessionStore.getText("SAVED_TO_PHONE_ERROR");

        DialogHelper.showMessage((BaseActivity) getActivity(), SessionStore.getText("INFO"), message);
    }

    @Override
    public void openDocument(Document document) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && activity.isActivityAlive()) {
            // Guarded by isActivityAlive so the dialog is not shown on an activity that is going away.
            KoinJavaComponent.<CustomDialogs>get(CustomDialogs.class).showDocumentDownloadDialog(requireActivity(), document, null);
        }
    }

    @Override
    public void openIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void openDownloadedDocument(Document document) {
        // The dialog title is the DOWNLOAD text followed by the lower-cased VIDEO text. Accepting
        // calls onDownloadConfirmed, which tells the presenter and dismisses the dialog.
        DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(),
                SessionStore.getText("DOWNLOAD") + " " + SessionStore.getText("VIDEO").toLowerCase(),
                SessionStore.getText("WANT_DOWNLOAD"),
                SessionStore.getText("ACCEPT"),
                SessionStore.getText("CANCEL"),
                (dialogInterface, which) -> onDownloadConfirmed(document, dialogInterface, which));
    }

    @Override
    public void showShareMenu(View v, Document document) {
        // No share popup is shown for a null document.
        if(document != null) {
            new SharePopup(getActivity(), v, "document", document.getName(), null, this, document.getId(), true);
        }
    }

    @Override
    public void showVideo(String url, String description, String token) {
        // The photo view is hidden for video, and a player is created and added to the container
        // in its place.
        binding.photoView.setVisibility(View.GONE);
        if (getActivity() != null) {
            mediaContainer = new MediaContainerFull(getActivity());
            if (getActivity() != null) {

                GlideUrl httpRequest = null;
                if (url.contains("https://")) {
                    LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                    headersBuilder.addHeader("Authorization", "Bearer " + token);
                    httpRequest = new GlideUrl(url, headersBuilder.build());
                }
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.placeholder(R.drawable.white_background);
                requestOptions = requestOptions.error(R.drawable.white_background);
                // The thumbnail loads from the video URL with the same https-only auth header. It
                // shows a white background both while loading and on error.
                GlideUtils.getRequestManager(getActivity().getApplicationContext()).applyDefaultRequestOptions(requestOptions).load(httpRequest != null ? httpRequest : url).into(mediaContainer.getThumbnail());
            }

            mediaContainer.initialize();
            binding.container.addView(mediaContainer);

            // Full width, wrapped height, centred vertically in the RelativeLayout container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            mediaContainer.setLayoutParams(params);
            // Assumes the host is a FullScreenImageGalleryActivity, because this cast fails for
            // any other activity.
            mediaContainer.setActiveDownload(((FullScreenImageGalleryActivity) getActivity()).isDownloadEnabled());
            // When playback finishes, the presenter receives the same URL that started it.
            mediaContainer.setPlayerListener(() -> onVideoFinished(url));
            mediaContainer.setMediaItem(new MediaItem(url, -1, -1));
        }
    }

    @Override
    public void showAlert(String title, String message) {
        if(getActivity() != null) {
            // The message is prefixed with the DOCUMENT_MAIL_SENT text.
            DialogHelper.showMessage((BaseActivity) getActivity(), title, SessionStore.getText("DOCUMENT_MAIL_SENT") + " " + message);
        }
    }

    @Override
    public void showMessage(String message) {
        // Progress messages reuse the base fragment's loading state, so finishLoading is what
        // clears them.
        setLoadingText(message);
        showLoading();
    }

    @Override
    public void showOptions(ArrayList options) {
        PopupDialogBuilder dialog = new PopupDialogBuilder(getActivity(), SessionStore.getText("CHOOSE_OPTION"), "", options, true, false, false);
        dialog.show();
    }

    @Override
    public void showDownloadOption() {
        if(getActivity() != null) {
            // Save-to-phone confirmation, with its save button wired to onSaveConfirmed.
            DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), "",
                    SessionStore.getText("SAVE_TO_PHONE"),
                    SessionStore.getText("SAVE_BUTTON"),
                    SessionStore.getText("CANCEL"),
                    this::onSaveConfirmed);
        }
    }

    @Override
    public void setDate(String date) {
        // Setting the date is also where the footer and tap handlers are wired. The destination
        // view triggers the presenter's primary action, and taps on the container or the photo
        // toggle the footer fade.
        binding.footerMultimedia.setVisibility(View.VISIBLE);
        showLayout(binding.footerMultimedia);
        binding.date.setText(date);
        binding.destination.setOnClickListener(this::onPrimaryClick);
        binding.container.setOnClickListener(this::onInfoClick);
        binding.photoView.setOnClickListener(this::onPreviewClick);
    }

    @Override
    public void errorService(HappyException e) {
        // Errors go to the host activity's handleError, and nothing happens while the fragment is
        // detached.
        if(getActivity() != null) {
            ((BaseActivity)getActivity()).handleError(e);
        }
    }

    @Override
    public void finishLoading() {
        hideLoading();
    }

    /**
     * Public methods
     */

    /*
        Layouts & fade animation
     */

    public void toggleLayoutFade(RelativeLayout layout) {
        // Acts only when downloads are disabled. A visible layout hides at once, while a hidden
        // one fades in and then fades out again on its own after the delay chained in fadeIn.
        if(!presenter.isDownloadEnabled() && layout != null) {
            if(layout.getVisibility() == View.VISIBLE) {
                fadeOut(layout, false, false);
            } else {
                fadeIn(layout, false);
            }
        }
    }

    public void showLayout(RelativeLayout layout) {
        // Forces the layout visible, then runs the same fade-in, so the layout disappears again
        // about 3 seconds later.
        if(!presenter.isDownloadEnabled() && layout != null) {
            layout.setVisibility(View.VISIBLE);
            fadeIn(layout, false);
        }
    }

    public void onFileSelected(MultimediaFile multimediaFile) {
        // Passes a file chosen outside this fragment straight to the presenter.
        presenter.onFileChosen(multimediaFile);
    }
}
