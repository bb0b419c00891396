/*
 * A RecyclerView that shares one ExoPlayer and one inline player view among its list items, moving
 * that view into the item chosen to play. When scrolling settles, autoplayVideo picks a target
 * position and startVideoAtPosition detaches the view, loads that item's URL and marks playback as
 * pending. The player listener attaches the view into the item's holder only after the player
 * reports READY and the holder's tag matches the pending child index. Fullscreen mode moves
 * rendering to a second player view laid over the activity content. Debug messages and optional
 * visibility metrics are each run as background tasks that drive a suspending use case to
 * completion.
 */
package com.melnenix.core.media.exoplayer.views.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutines2.AutoplayState;
import app.coroutines2.BlockRunner;

import com.melnenix.core.media.exoplayer.views.PlayerViewCustom;

import model.StampedDto;

import usecase.SetManualDeeplog;

import com.valtevel.brasarex.beans.Story;

import app.feed.FeedItem;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

import playerview.ColorRes;
import playerview.PlayerViewFactory;

import app.tasks.TaskRunner;

import videoholder.VideoViewHolder;

import wallmetric.WallMetric;

import wallmetricusecase.AddWallMetric;

public class VideoPlayerRecyclerView extends RecyclerView {

    /**
     * Raw list of FeedItem entries set by setMediaObjects; adapter positions index into it, and
     * each read is cast back to FeedItem.
     */
    private ArrayList mediaObjects = new ArrayList<FeedItem>();

    /**
     * The single player shared by the inline and fullscreen views; releasePlayer sets it to null.
     */
    private ExoPlayer exoPlayer;

    /**
     * Inline player view, created once in initialize and re-parented into the holder of whichever
     * item is started.
     */
    private PlayerViewCustom playerView;

    /**
     * Holder of the last item startVideoAtPosition resolved; its tag stores the child index that
     * the READY callback compares with playingPosition.
     */
    private VideoViewHolder playerHolder;

    /**
     * Media of the last started position, or an empty placeholder when the position was outside
     * mediaObjects.
     */
    private media.MediaItem currentMedia;

    /**
     * When true, every onScrolled callback reports fully visible Story items.
     */
    private boolean metricsEnabled;


    /**
     * Application context used to build player views, the data source factory and the fullscreen
     * container.
     */
    private android.content.Context appContext;

    /**
     * Display size captured once at construction; getVideoSurfaceHeight uses both values.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    // Controls the currently playing video.
    private int playingPosition; // last active position (for player attach)
    /**
     * autoplayVideo skips a target equal to this; releasePlayerView resets it to -1 so the same
     * position can be started again.
     */
    private int pendingPosition = -1; // last scrolled-to position (ignored duplicates)
    /**
     * detachPlayerView also reads this to decide whether to hide the cover.
     */
    private boolean playbackPending; // playback was started and waits for the player to be ready
    /**
     * True from attachPlayerView until detachPlayerView removes the view; it stops repeated READY
     * events from attaching twice.
     */
    private boolean playerAttached;
    /**
     * Root view of the current target item; the detach listener compares against it to release the
     * player only for that item.
     */
    private View currentItemView;
    /**
     * Created lazily on the first switch to fullscreen and reused afterwards.
     */
    private PlayerViewCustom fullscreenPlayerView;
    private boolean isFullscreen = false;

    /**
     * Null until setAutoplayStatus is called; null is not NEVER, so autoplay then proceeds.
     */
    private AutoplayState autoplayState;

    /**
     * Inline volume state saved on entering fullscreen, where volume is forced ON, and restored on
     * leaving.
     */
    private PlayerViewCustom.VolumeState savedVolumeState;

    /**
     * Created once, holding the fullscreen player view, and added to or removed from the activity
     * content on each toggle.
     */
    private RelativeLayout fullscreenContainer;

    public VideoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * If the view is attached, it is detached, hidden and the holder's overlays cleared, and
     * pendingPosition is reset so autoplay may pick the same item again. If it is not attached
     * yet, only playbackPending is cleared so a later READY event will not attach it to an item
     * that has left the screen.
     */
    private void releasePlayerView() {
        if (playerAttached) {
            detachPlayerView(playerView);
            pendingPosition = -1;
            playerView.setVisibility(View.INVISIBLE);
            if (playerHolder != null) {
                playerHolder.hideCover();
                playerHolder.hideLoading();
                playerHolder.hidePlayButton();
            }
        } else {
            if (playerHolder != null) {
                playerHolder.hideLoading();
            }
            playbackPending = false;
        }
    }

    /**
     * Removes the given view from the activity's content frame found through the root view.
     */
    public void removeFullscreenView(View layout){
        ((ViewGroup) getRootView().findViewById(android.R.id.content)).removeView(layout);
    }

    /**
     * Adds the view to the activity's content frame at full width and height, so it covers the
     * list.
     */
    public void addFullscreenView(View layout){
        ((ViewGroup) getRootView().findViewById(android.R.id.content))
                .addView(
                        layout,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                );
    }

    /**
     * Entering fullscreen builds the views lazily, focuses the fullscreen view so its key listener
     * receives BACK, shows the container, moves the player's output with switchTargetView, forces
     * sound on, hides system bars shortly after and unlocks rotation. Leaving reverses this:
     * portrait orientation, container removed, output moved back and saved volume restored. The
     * context must be an Activity for the orientation casts.
     */
    private void toggleFullscreen() {
        if(isFullscreen){
            isFullscreen = false;
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            removeFullscreenView(fullscreenContainer);
            PlayerView.switchTargetView(exoPlayer, fullscreenPlayerView, playerView);
            playerView.setVolumeControl(savedVolumeState);
        }else{
            isFullscreen = true;
            createFullscreenPlayer();
            fullscreenPlayerView.requestFocus();
            addFullscreenView(fullscreenContainer);
            // Output moves between views on the same player, so playback continues without
            // preparing the media again.
            PlayerView.switchTargetView(exoPlayer, playerView, fullscreenPlayerView);
            savedVolumeState = playerView.getVolumeState();
            fullscreenPlayerView.setVolumeControl(PlayerViewCustom.VolumeState.ON);
            hideSystemUiDelayed();

            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * A fresh id is generated because the ConstraintSet connects views by id. Index 0 puts the
     * player beneath the holder's other children, and cloning the holder's constraints before
     * pinning all four edges keeps its existing layout. Requires playerHolder to be set.
     */
    private void attachPlayerView() {
        playerView.setId(PlayerView.generateViewId());
        playerHolder.addView(playerView, 0);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(playerHolder);
        constraintSet.connect(playerView.getId(), ConstraintSet.TOP, playerHolder.getId(), ConstraintSet.TOP);
        constraintSet.connect(playerView.getId(), ConstraintSet.START, playerHolder.getId(), ConstraintSet.START);
        constraintSet.connect(playerView.getId(), ConstraintSet.END, playerHolder.getId(), ConstraintSet.END);
        constraintSet.connect(playerView.getId(), ConstraintSet.BOTTOM, playerHolder.getId(), ConstraintSet.BOTTOM);

        constraintSet.applyTo(playerHolder);

        playerAttached = true;
        playerView.requestFocus();
        playerView.setVisibility(VISIBLE);
        playerView.setAlpha(1);
        playerHolder.showPlayButton();
    }

    /**
     * For each visible position inside mediaObjects whose payload is a Story and whose view is
     * fully visible, builds a WallMetric and sends it. Event id and event date of zero become
     * null. The story id must be a decimal integer string, since parseInt throws otherwise.
     */
    private void reportVisibleVideos(){
        LinearLayoutManager layoutManager = ((LinearLayoutManager) getLayoutManager());
        if(layoutManager != null){
            int startPosition = layoutManager.findFirstVisibleItemPosition();
            int endPosition = layoutManager.findLastVisibleItemPosition();
            for(int start = startPosition; start <= endPosition; start++){
                if(start < mediaObjects.size()){
                    Object objectObject = ((FeedItem) mediaObjects.get(start)).getPayload();
                    if(objectObject instanceof Story){
                        Story eventItem = (Story) objectObject;
                        View layout = layoutManager.findViewByPosition(start);
                        if(layout != null){
                            if(isViewVisible(layout)){
                                WallMetric metric = new WallMetric(
                                        Integer.parseInt(eventItem.getId()),
                                        eventItem.getCategoryType(),
                                        eventItem.getEventId() == 0 ? null :
                                                eventItem.getEventId(),
                                        eventItem.getIdEventDate() == 0 ? null :
                                                eventItem.getIdEventDate()
                                );
                                // Each metric gets its own background task; runBlocking waits
                                // there for the suspending AddWallMetric call.
                                new TaskRunner().execute(() -> {
                                    BlockRunner.runBlocking(continuation -> {
                                        return resumeUnlessSuspended(continuation, KoinJavaComponent.<AddWallMetric>get(AddWallMetric.class).invoke(metric, continuation));
                                    });
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, a 600 px item with a 600 px visible rect counts, and one clipped to 400 px does
     * not. The exception is an item at least as tall as the list, say 2000 px in an 1800 px list,
     * which counts because it can never be shown whole.
     */
    private boolean isViewVisible(@NonNull View view) {
        boolean result = false;
        Rect visibleBounds = new Rect();

        // Returns true if view currently visible on the screen (full view)
        if (view.getGlobalVisibleRect(visibleBounds)
                && (view.getHeight() == visibleBounds.height()
                || view.getHeight() >= this.getHeight())) {
            result = true;
        }

        return result;
    }

    private void onFullscreenButtonClick(@NonNull View view) {
        toggleFullscreen();
    }

    /**
     * Acts only on the BACK key's release while fullscreen, returning true to consume it;
     * otherwise false lets BACK reach the activity.
     */
    private boolean onFullscreenKey(@NonNull View view, int keyCode, @NonNull KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullscreen) {
                toggleFullscreen();
                return true;
            }
        }
        return false;
    }

    private void onInlineButtonClick(@NonNull View view) {
        toggleFullscreen();
    }

    /**
     * pendingPosition is written first, so even an early return marks the position as handled for
     * autoplayVideo. The child index is the adapter position minus the first visible one: position
     * 7 with first visible 5 gives child 2. The child's tag must hold its ViewHolder; without it
     * pendingPosition is reset. ignoreAutoplay is true for play-button taps and overrides an
     * autoplay state of NEVER.
     */
    private void startVideoAtPosition(int position, boolean ignoreAutoplay) {
        pendingPosition = position;

        if (playerView == null) {
            return;
        }
        playerView.setVisibility(INVISIBLE);
        detachPlayerView(playerView);

        // Casts the layout manager to LinearLayoutManager, so the list must use one.
        int targetPosition = position - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        View child = this.getChildAt(targetPosition);
        if (child == null) {
            return;
        }

        RecyclerView.ViewHolder childPosition = (RecyclerView.ViewHolder) child.getTag();
        if (childPosition == null) {
            pendingPosition = -1;
            return;
        }
        currentItemView = childPosition.itemView;
        View view = currentItemView.findViewById(VideoViewHolder.PLAYER_VIEW_ID);
        if (view instanceof VideoViewHolder) {
            playerHolder = (VideoViewHolder) view;
            // The child index stored here is matched against playingPosition when the player
            // becomes ready.
            playerHolder.setTag(targetPosition);
        }
        playerView.setPlayer(exoPlayer);
        // Builds the data source factory with the user agent string "RecyclerView VideoPlayer".
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(appContext, "RecyclerView VideoPlayer");

        media.MediaItem mediaItem = new media.MediaItem("", 0, 0);
        // A position outside the list keeps the empty-URL placeholder, which leads to the
        // play-button branch below.
        if(position < mediaObjects.size())
            mediaItem = (media.MediaItem) ((FeedItem) mediaObjects.get(position)).getVideo();
        currentMedia = mediaItem;
        if (TextUtils.isEmpty(mediaItem.getUrl())) {
            // With no URL nothing is prepared; only the play button is offered.
            playingPosition = 0;
            playbackPending = false;
            if (playerHolder != null && view != null) {
                playerHolder.showPlayButton();
            }
        } else {
            // With autoplay NEVER and no override, the cover is still hidden and the size set, but
            // no media is loaded.
            if (autoplayState != AutoplayState.AUTOPLAY_STATE_NEVER || ignoreAutoplay) {
                playbackPending = true;
                playingPosition = targetPosition;
                Uri uri = Uri.parse(mediaItem.getUrl());
                MediaItem mItem = MediaItem.fromUri(uri);
                logDebugMessage("Video URL" + mediaItem.getUrl());
                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mItem);
                exoPlayer.setMediaSource(mediaSource);
                exoPlayer.prepare();
                // Playback starts once buffering finishes; the view itself is attached later from
                // the READY callback.
                exoPlayer.setPlayWhenReady(true);
            }

            if (playerHolder != null && view != null) {
                playerHolder.hideCover();
            }

            // Sizes the inline view to the media's own width and height.
            playerView.setPlayerSize(mediaItem.getWidth(), mediaItem.getHeight());
        }
    }

    /**
     * Reads the display size, creates the inline view whose controller button toggles fullscreen,
     * builds the player, then wires scroll, child-attach and player listeners that drive the flow
     * above.
     */
    private void initialize(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(android.content.Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        this.screenWidth = size.x;
        this.screenHeight = size.y;

        playerView = new PlayerViewFactory().create(this.appContext);
        playerView.setControllerClickListener(this::onInlineButtonClick, false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        ExoPlayer player = new ExoPlayer.Builder(context).build();
        this.exoPlayer = player;
        playerView.setPlayer(this.exoPlayer);

        // region ScrollListener callbacks
            addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    logDebugMessage("onScrollStateChanged: called");
                    // canScrollVertically(1) is false at the end of the list, and in that case the
                    // last item is played.
                    boolean bottom = !recyclerView.canScrollVertically(1);

                    if (bottom) {
                        autoplayVideo(true);
                    }else{
                        autoplayVideo(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                logDebugMessage("onScrolled: called");
                // Reporting runs on every scroll callback, not only when scrolling stops.
                if(metricsEnabled){
                    reportVisibleVideos();
                }
            }
        });
        // endregion

        // region ViewHolderListener callbacks and events
        this.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            private void startVideoForView(View view, View target) {
                // Passes true so a tap plays the item even when autoplay is set to NEVER.
                startVideoAtPosition(getChildAdapterPosition(view), true);
            }
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View childView) {
                // Only the item currently holding or awaiting the player triggers a release.
                if (currentItemView != null && currentItemView.equals(childView)) {
                    logDebugMessage("onChildViewDetachedFromWindow.");
                    releasePlayerView();
                }
            }
            @Override
            public void onChildViewAttachedToWindow(@NonNull View childView) {
                logDebugMessage("onChildViewAttachedToWindow.");
                View view = childView.findViewById(VideoViewHolder.PLAYER_VIEW_ID);
                // The listener is set on each attach because recycled item views are reattached
                // with new content.
                if (view instanceof VideoViewHolder) {
                    VideoViewHolder videoViewHolder = (VideoViewHolder) view;
                    videoViewHolder.getPlayButton().setOnClickListener(target -> startVideoForView(childView, target));
                }
            }
        });
        this.exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                switch (state) {
                    case Player.STATE_BUFFERING:
                        logDebugMessage("onPlayerStateChanged: Buffering video.");
                        if (playerHolder != null) {
                            playerHolder.showLoading();
                        }
                        break;
                    case Player.STATE_ENDED:
                        logDebugMessage("onPlayerStateChanged: Video ended.");
                        break;
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_READY:
                        logDebugMessage("onPlayerStateChanged: Ready to play.");
                        if (playerHolder != null) {
                            playerHolder.hideLoading();
                            playerHolder.showPlayingState();
                            // All three checks are needed: no second attach, a start actually
                            // requested, and the holder still being the one started, compared by
                            // its stored child index.
                            if (!playerAttached && playbackPending && playingPosition == (Integer) playerHolder.getTag()) {
                                attachPlayerView();
                            }
                        }
                        break;

                    default:
                        break;

                }
            }
            @Override
            public void onPlayerError(PlaybackException error) {
                // handle the error
                logDebugMessage("onPlayerError: " + error.getMessage());

                if (playerHolder != null) {
                    playerHolder.hideLoading();
                }

            }
        });
        // endregion
    }

    /**
     * Each message becomes its own background task running the SetManualDeeplog use case with a
     * fixed tag.
     */
    private void logDebugMessage(final String message){
        StampedDto stampedDto = new StampedDto("DEV-3314", message);
        new TaskRunner().execute(() -> {
            BlockRunner.runBlocking(continuation -> {
                return resumeUnlessSuspended(continuation, KoinJavaComponent.<SetManualDeeplog>get(SetManualDeeplog.class).invoke(stampedDto, continuation));
            });
        });
    }

    /** A suspend call that finished without suspending hands its result on here; one that suspended resumes the continuation itself. */
    private static kotlin.Unit resumeUnlessSuspended(kotlin.coroutines.Continuation continuation, Object result) {
        // Compared by identity with the suspension marker; any other result, null included, is
        // handed to resumeWith.
        if (result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            continuation.resumeWith(result);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Does nothing unless the view has a parent and is found inside it. It then clears
     * playerAttached and hides the holder's overlays; it relies on playerHolder being set, as
     * attachPlayerView is the only place in this class that gives the view a parent.
     */
    private void detachPlayerView(PlayerView playerView) {
        ViewGroup playerCoverParent = (ViewGroup) playerView.getParent();
        if (playerCoverParent != null) {
            int playerCoverPosition = playerCoverParent.indexOfChild(playerView);
            if (playerCoverPosition >= 0) {
                playerCoverParent.removeViewAt(playerCoverPosition);
                playerAttached = false;
                if (playbackPending)
                    playerHolder.hideCover();
                playerHolder.hideLoading();
            }
        }
    }

    /**
     * Built once around the fullscreen view. The empty click listener makes the container
     * clickable, so taps on its background are consumed rather than reaching views behind it.
     */
    private void createFullscreenContainer() {
        if (fullscreenContainer == null) {
            fullscreenContainer = new RelativeLayout(appContext);
            fullscreenContainer.setGravity(RelativeLayout.CENTER_VERTICAL);
            fullscreenContainer.setBackgroundColor(ContextCompat.getColor(appContext, ColorRes.PLAYER_BACKGROUND));
            fullscreenContainer.setOnClickListener(view -> {

            });
            fullscreenContainer.addView(fullscreenPlayerView);
        }
    }

    /**
     * Built only once. Focusable-in-touch-mode lets requestFocus succeed so the key listener sees
     * BACK, and the container is created right after so it wraps this view.
     */
    private void createFullscreenPlayer() {
        if (fullscreenPlayerView == null) {
            fullscreenPlayerView = new PlayerViewFactory().create(appContext);
            fullscreenPlayerView.setControllerClickListener(this::onFullscreenButtonClick, true);
            fullscreenPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            fullscreenPlayerView.setPlayerSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fullscreenPlayerView.setFocusableInTouchMode(true);
            fullscreenPlayerView.setOnKeyListener(this::onFullscreenKey);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            fullscreenPlayerView.setLayoutParams(params);
            createFullscreenContainer();
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the thread constructing the view.
     */
    private final Handler handler = new Handler();

    private final Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            // Sticky immersive mode with hidden status and navigation bars, keeping the layout
            // stable as the bars come and go.
            fullscreenContainer.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    };

    private void hideSystemUiDelayed() {
        // Removing any earlier post first means repeated toggles leave a single run 100 ms after
        // the last one.
        handler.removeCallbacks(hideSystemUiRunnable);
        handler.postDelayed(hideSystemUiRunnable, 100);
    }


    //region PUBLIC

    public void pausePlayer() {
        onPause();
    }

    public void resumePlayer() {
        onResume();
    }

    public void onPause() {
        if (this.playerView != null) {
            this.playerView.pause();
        }
    }

    /**
     * Besides resuming playback, leaves fullscreen if it was active, so the view returns in inline
     * mode.
     */
    public void onResume() {
        if (this.playerView != null) {
            this.playerView.resume();
        }
        if(fullscreenPlayerView != null)
            if(isFullscreen)
                toggleFullscreen();
    }

    public void setAutoplayStatus(AutoplayState autoplayState) {
        this.autoplayState = autoplayState;
    }

    public void setMediaObjects(@NonNull ArrayList<FeedItem> mediaItems) {
        // Replaces the list by reference; positions used afterwards read the new list.
        mediaObjects = mediaItems;
    }

    public void setMetricsExperiment(boolean metricsExperiment){
        this.metricsEnabled = metricsExperiment;
    }

    /**
     * Visible mode compares at most two items: first 3 and last 5 narrows to 3 and 4, and 4 is
     * chosen when its surface height is at least that of 3. Last-position mode targets size - 1,
     * so an empty list gives -1, which matches the initial pendingPosition and returns early. A
     * target equal to pendingPosition is never restarted.
     */
    public void autoplayVideo(boolean useLastPosition) {
        int targetPosition;
        if (!useLastPosition) {
            targetPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            int endPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

            if (endPosition - targetPosition > 1) {
                endPosition = targetPosition + 1;
            }

            // something is wrong. return.
            if (targetPosition < 0 || endPosition < 0) {
                return;
            }

            if (targetPosition != endPosition) {
                // if there is more than 1 list-item on the screen
                int startPositionVideoHeight = getVideoSurfaceHeight(targetPosition);
                int endPositionVideoHeight = getVideoSurfaceHeight(endPosition);

                if (startPositionVideoHeight <= endPositionVideoHeight) {
                    targetPosition = endPosition;
                }
            }
        } else {
            // useLastPosition - get the end position
            targetPosition = mediaObjects.size() - 1;
        }
        logDebugMessage("playVideo: target position: " + targetPosition);
        // video is already playing so return
        if (targetPosition == pendingPosition) {
            return;
        }

        // set the position of the list-item that is to be played
        startVideoAtPosition(targetPosition, false);
    }

    /**
     * Releases the player and drops the reference; the views keep their own player reference.
     */
    public void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Takes the child's top y in the window. For y >= 0 the result is screenHeight - y, so 2000 -
     * 1500 = 500. For a negative y it is y + screenWidth, so -300 + 1080 = 780. A missing child
     * gives 0.
     */
    private int getVideoSurfaceHeight(int index) {
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int childPosition = index - firstVisiblePosition;
        logDebugMessage("getVisibleVideoSurfaceHeight: at: " + childPosition);

        View child = getChildAt(childPosition);
        if (child == null) {
            return 0;
        }

        int[] location = new int[2];
        child.getLocationInWindow(location);

        if (location[1] < 0) {
            return location[1] + screenWidth;
        } else {
            return screenHeight - location[1];
        }

    }
    //endregion
}
