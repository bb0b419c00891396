package videoholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * The video slot of a feed item: its cover (the thumbnail), a loading wheel, a play button and,
 * where the video may be downloaded, a download button. The feed's list finds it by
 * PLAYER_VIEW_ID, takes its play button and places its shared player view inside it; the download
 * button tells the player listener.
 */
public class VideoViewHolder extends ConstraintLayout {

    public static final int PLAYER_VIEW_ID = View.generateViewId();

    private final ImageView cover;
    private final ProgressBar loading;
    private final ImageView playButton;
    private final ImageView downloadButton;
    private String videoUrl;
    private String videoFormat;
    private boolean downloadActive;
    private int videoWidth;
    private int videoHeight;

    /** Told when the user taps the download button. */
    public interface PlayerListener {
        void onPlay();
    }

    public VideoViewHolder(Context context) {
        super(context);
        setId(PLAYER_VIEW_ID);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        cover = add(new ImageView(context), LayoutParams.MATCH_PARENT);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loading = add(new ProgressBar(context), LayoutParams.WRAP_CONTENT);
        playButton = add(new ImageView(context), LayoutParams.WRAP_CONTENT);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        downloadButton = new ImageView(context);
        downloadButton.setImageResource(android.R.drawable.stat_sys_download);
        downloadButton.setVisibility(GONE);
        addView(downloadButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hideLoading();
    }

    private <T extends View> T add(T view, int size) {
        view.setId(View.generateViewId());
        addView(view, new LayoutParams(size, size));
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.centerHorizontally(view.getId(), ConstraintSet.PARENT_ID);
        set.centerVertically(view.getId(), ConstraintSet.PARENT_ID);
        set.applyTo(this);
        return view;
    }

    public ImageView getThumbnail() {
        return cover;
    }

    public View getPlayButton() {
        return playButton;
    }

    public void hideCover() {
        cover.setVisibility(GONE);
    }

    public void showLoading() {
        loading.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(GONE);
    }

    public void showPlayButton() {
        playButton.setVisibility(VISIBLE);
    }

    public void hidePlayButton() {
        playButton.setVisibility(GONE);
    }

    /** Playing: the player view shows instead of the cover and the play button. */
    public void showPlayingState() {
        cover.setVisibility(GONE);
        playButton.setVisibility(GONE);
    }

    /** Back to the cover with its play button, as a recycled slot shows a new video. */
    public void reset() {
        cover.setVisibility(VISIBLE);
        hideLoading();
        showPlayButton();
    }

    /** The preview: the cover and the play button. */
    public void showPreview() {
        reset();
    }

    public void setVideo(String url, String format) {
        this.videoUrl = url;
        this.videoFormat = format;
    }

    public void setActiveDownload(boolean active) {
        this.downloadActive = active;
        downloadButton.setVisibility(active ? VISIBLE : GONE);
    }

    public void setPlayerListener(PlayerListener listener) {
        downloadButton.setOnClickListener(v -> listener.onPlay());
    }

    /** The slot keeps the video's aspect ratio (16:9 until its size is known) at the width it is given. */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(videoWidth > 0 && videoHeight > 0 ? width * videoHeight / videoWidth : width * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
