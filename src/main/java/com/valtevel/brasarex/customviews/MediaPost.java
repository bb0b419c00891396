/*
 * Turns one shared link, or a list of images, into on-screen media inside the inflated container.
 * bindMedia treats the share's title as its URL and decides through
 * ContextUtils.canSyncOverNetwork, using the network value cached under the sync key, whether a
 * player starts at once or a play-button thumbnail is shown first. For YouTube that thumbnail is
 * found on a worker thread. For Vimeo it comes from the cache or from a StringRequest that answers
 * through onStringLoaded or onStringFailed. Tapping an overlay runs onOverlayClick, which clears
 * the thumbnail and starts the player. The player fields are shared by all bind paths and are
 * released before each new bind.
 */
package com.valtevel.brasarex.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.customviews.media_view.MediaGridLayout;
import com.valtevel.brasarex.customviews.url.URLPreview;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.ui.wall.FullScreenActivity;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.api.requests.StringRequest;

import app.base.BaseActivity;

import databinding.MediaPostBinding;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.dalravo.DocumentCallback;

import app.dialogs.DialogHelper;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

import app.res.attrs.DrawableLoader;

import app.share.SharePreview;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the media for one post inside `views.container`: an inline YouTube player, a Vimeo web
 * player, a thumbnail with a play button, an image grid or a URL preview. Every bind method clears
 * the container first and releases the players of the one before, so only the latest bind stays on
 * screen.
 */
public class MediaPost extends LinearLayout implements DocumentCallback, StringRequest.StringCallback {

    /**
     * Filled only by `showImagesInternal`; `onMeasure` reads it to size the view, and it is
     * replaced on every image bind and cleared by `bindMedia`.
     */
    private ArrayList imageSizes;
    /**
     * Non-null only while a Vimeo web player is shown; onMeasure gives it the 16:9 box and
     * releasePlayers destroys it.
     */
    private WebView webView;
    private Activity activity;
    /**
     * Set only in the listener's onReady, so it stays null between initialize and ready;
     * pausePlayer depends on that difference.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Last second reported by onCurrentSecond; releasePlayers does not reset it.
     */
    private float playbackTime = 0;
    /**
     * No method here changes it; it is passed unchanged to every MediaGridLayout.setMedias call,
     * as is displayMode below.
     */
    private boolean cropToFit = false;
    private int displayMode = 0;
    /**
     * False while a URL preview is shown, which keeps the height from `super.onMeasure`; every
     * other bind sets it back.
     */
    private boolean measureWithAspect = true;
    /**
     * Set through setIsDownloadDisabled and passed to the full-screen gallery when a private image
     * grid is tapped.
     */
    private int downloadDisabled = 0;
    /**
     * Turned on only by enableLinkText and read only by showLinkText(String), so it affects only
     * single-image binds from bindMedia.
     */
    private boolean showLinkText = false;
    /**
     * Created fresh for each YouTube player start and registered as a lifecycle observer until
     * releasePlayers unregisters and releases it.
     */
    private YouTubePlayerView youTubePlayerView;
    /** The share of the latest `bindMedia`; a thumbnail or reply that arrives for another one is dropped. */
    private SharePreview boundPreview;
    /**
     * The two views of the inflated binding that the bind methods write into.
     */
    public static class LayoutViews {

        LinearLayout container;
        TextView linkText;

        public LayoutViews(MediaPostBinding views) {
            container = views.mediaContainer;
            linkText = views.linkText;
        }
    }
    private ActivityHelper activityHelper;
    /**
     * Key-value cache read for the sync and network keys, and read and written for Vimeo
     * thumbnails keyed by video id.
     */
    private DbHelper mediaManager;
    /**
     * Optional owner from setLifecycle; when null, the hosting activity's lifecycle is used, which
     * needs the activity to be an AppCompatActivity or the cast throws.
     */
    private Lifecycle lifecycle;
    private LayoutViews views;

    /**
     * Used by XML inflation; the context must be an Activity, otherwise the cast throws
     * ClassCastException.
     */
    public MediaPost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        activity = (Activity) context;
        mediaManager = DbHelper.getInstance(context);
    }

    public MediaPost(Activity context) {
        super(context);
        initView();
        activity = context;
        mediaManager = DbHelper.getInstance(context);
    }

    /**
     * Adds a new player view to the container and starts it with the id and start second parsed
     * from url. Automatic initialization is turned off so that initialize can pass options with
     * controls(0); the iframe's own controls are then hidden and replaced by the
     * DefaultPlayerUiController set up in onReady.
     */
    private void initYouTubePlayer(String url) {
        youTubePlayerView = new YouTubePlayerView(getContext());
        youTubePlayerView.setId(9440567);
        // Observing the lifecycle lets the player view follow the owner's pause and destroy
        // events.
        if(lifecycle !=null)
            lifecycle.addObserver(youTubePlayerView);
        else
            ((AppCompatActivity) activity).getLifecycle().addObserver(youTubePlayerView);

        views.container.addView(youTubePlayerView);

        // Is "" when the URL matches neither the pattern nor a v parameter; it is still passed to
        // the player.
        final String videoId = getYoutubeVideoId(url);
        final int startTime = parseStartTime(url);

        youTubePlayerView.setEnableAutomaticInitialization(false);
        AbstractYouTubePlayerListener mListener= new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                MediaPost.this.youTubePlayer = youTubePlayer;
                DefaultPlayerUiController uiController = new DefaultPlayerUiController(youTubePlayerView, youTubePlayer);
                youTubePlayerView.setCustomPlayerUi(uiController.getRootView());
                // Full screen opens a separate activity that continues from `playbackTime`, the
                // last second reported by `onCurrentSecond`.
                uiController.setFullscreenButtonClickListener(v -> openFullScreen(videoId, v));
                // The library helper plays the video at once when the lifecycle is resumed and
                // otherwise only cues it, starting at startTime seconds.
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, lifecycle != null ? lifecycle : ((AppCompatActivity) activity).getLifecycle(), videoId, startTime);
            }

            private void openFullScreen(String videoId, View v) {
                Intent intent = new Intent(activity, FullScreenActivity.class);
                intent.putExtra("video_id", videoId);
                intent.putExtra("start_time", playbackTime);
                youTubePlayerView.getDrawingTime();
                activity.startActivity(intent);
            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                super.onCurrentSecond(youTubePlayer, second);
                playbackTime = second;
            }
        };
        AbstractYouTubePlayerListener listener = mListener;

        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .controls(0)
                .build();
        youTubePlayerView.initialize(listener, options);
    }

    private String buildVimeoUrl(String url) {
        String resultUrl;
        if (url.contains("event")) { // Special case for events
            List<String> paths = Uri.parse(url).getPathSegments();
            resultUrl = "https://vimeo.com/event/" + paths.get(1) + "/embed/";
            if (paths.size() > 2) {
                resultUrl += paths.get(2);
            }
        } else {
            resultUrl = "https://player.vimeo.com/video/"+toVimeoPath(url)+"&autoplay=1&title=0&byline=0&portrait=0&api=1&maxheight=480&maxwidth=800";
        }
        return resultUrl;
    }

    /**
     * Puts the thumbnail in a one-image grid with the play icon centred on top, appending without
     * clearing the container. Only the icon takes clicks, and playerType is what onOverlayClick
     * later switches on.
     */
    private void addPlayOverlay(final String url, String thumbnail, final int playerType, int drawable, Bundle extras) {
        MediaGridLayout mediaGridLayout = new MediaGridLayout(getContext());
        mediaGridLayout.setBackground(getResources().getDrawable(R.drawable.bg_images));
        ArrayList<String> images = new ArrayList<>();
        images.add(thumbnail);
        mediaGridLayout.setMedias(images, cropToFit, displayMode, false);

        ImageView v = new ImageView(getContext());
        v.setImageDrawable(getContext().getResources().getDrawable(drawable));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is the value of RelativeLayout.TRUE.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        v.setLayoutParams(params);

        RelativeLayout container = new RelativeLayout(getContext());
        container.addView(mediaGridLayout);
        container.addView(v);

        views.container.addView(container);

        v.setOnClickListener(view -> onOverlayClick(playerType, url, view));
        views.container.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps each URL as a MultimediaFile, then attaches each caption to the entry that indexOf
     * finds for an equal MultimediaFile, so this depends on MultimediaFile equality. With
     * duplicate URLs the caption lands on the first copy. A caption whose URL is not in gallery
     * gives -1, and get throws.
     */
    private void setupGallery(ArrayList<String> gallery, ArrayList<Pair<String, String>> captions, MediaGridLayout imageView, boolean isDownloadable) {
        final ArrayList<MultimediaFile> multimediaFiles = new ArrayList<>();
        for (String url : gallery) {
            String extension = CommonUtils.getExtensionFromUrl(url);
            multimediaFiles.add(new MultimediaFile(url, extension, isDownloadable));
        }
        if (!captions.isEmpty()) {
            for (Pair<String, String> pair : captions) {
                String extension = CommonUtils.getExtensionFromUrl(pair.first);
                multimediaFiles.get(multimediaFiles.indexOf(new MultimediaFile(pair.first, extension, isDownloadable))).setCaption(pair.second);
            }
        }
        imageView.setOnClickListener(v -> openGallery(multimediaFiles, imageView, v));
    }

    /**
     * When enabled, shows the URL and copies it to the clipboard on tap; otherwise hides the line,
     * so a view reused for another post does not keep old text.
     */
    private void showLinkText(String text){
        if(showLinkText){
            views.linkText.setVisibility(View.VISIBLE);
            views.linkText.setText(text);
            views.linkText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContextUtils.copyToClipboard(activity, text);
                }
            });
        }else {
            views.linkText.setVisibility(View.GONE);
        }
    }

    /**
     * A cached value for the id is shown at once as the thumbnail. Otherwise the oEmbed URL is
     * requested, and url and id travel in extras so that the callbacks know which bind the reply
     * belongs to and where to cache it.
     */
    private void loadVimeoThumbnail(String url, String thumbnailUrl, String id) {
        String thumbnail = mediaManager.getValue(CacheKeys.thumbVimeoKey(id));
        if (TextUtils.isEmpty(thumbnail)) {
            Bundle extras = new Bundle();
            extras.putString("key_url", url);
            extras.putString("id", id);
            StringRequest.fetchString(thumbnailUrl, extras, this);
        } else {
            addPlayOverlay(url, thumbnail, 334, R.drawable.wallcell_icon_play_vimeo, null);
        }
    }

    /**
     * Opens the full-screen gallery with every file, the grid's image view and the current
     * downloadDisabled value.
     */
    private void openGallery(ArrayList<MultimediaFile> multimediaFiles, MediaGridLayout imageView, View v) {
        FullScreenImageGalleryActivity.startWithImages(activity, multimediaFiles, imageView.getImageView(), true, 0, downloadDisabled);
    }

    /**
     * Clears the overlay before starting a player. 333 (set by addYoutubeOverlay) starts the
     * inline YouTube player and 334 (set for Vimeo) starts the web player; any other value leaves
     * the container empty.
     */
    private void onOverlayClick(int playerType, final String url, View v) {
        views.container.removeAllViews();
        if (playerType == 333) {
            initYouTubePlayer(url);
        } else if (playerType == 334) {
            loadWebPlayer(url);
        }
    }

    /**
     * Compares by reference, so only the exact object passed to the latest bindMedia counts. The
     * share's title serves as the url that the overlay later hands to initYouTubePlayer.
     */
    private void addYoutubeOverlay(SharePreview sharePreview, String thumbnail) {
        if (sharePreview != boundPreview) {
            return;
        }
        addPlayOverlay(sharePreview.getTitle(), thumbnail, 333, R.drawable.wallcell_icon_play_youtube, null);
    }

    /**
     * Runs on the worker thread started by bindMedia, because getYoutubeThumbnail calls a
     * reachability check. Only the view change is posted to the UI thread.
     */
    private void loadYoutubeThumbnail(String id, SharePreview sharePreview) {
        final String thumbnail = getYoutubeThumbnail(id);
        activity.runOnUiThread(() -> addYoutubeOverlay(sharePreview, thumbnail));
    }

    /**
     * Builds the embed URL with buildVimeoUrl and shows it in a new WebView created on the
     * application context, with JavaScript and DOM storage enabled.
     */
    private void loadWebPlayer(final String url) {
        String resultUrl = buildVimeoUrl(url);
        webView = new WebView(getContext().getApplicationContext());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Handles the page's full-screen video requests, see VideoChromeClient.
        webView.setWebChromeClient(new VideoChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Returning true after loadUrl keeps every navigation inside this WebView instead of
            // handing it to another app; both overloads do the same for old and new platform
            // callbacks.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Its size is set later in onMeasure to the width and 16:9 height.
        webView.loadUrl(resultUrl);
        views.container.addView(webView);
    }

    /**
     * Reads the t query parameter as seconds. Examples: t=90 gives 90; t=45s skips h and m and
     * gives 45; t=1h3m5s gives 3600 (from "1"), then 180 (from "3" in "3m5s"), then 5 (from "5s"),
     * 3785 in all. A missing t gives 0. A unit part that is not a number throws
     * NumberFormatException out of the catch block.
     */
    private int parseStartTime(String url) {
        Uri uri = Uri.parse(url);
        final String start = uri.getQueryParameter("t");
        if (!TextUtils.isEmpty(start)) {
            try {
                // Plain time (seconds)
                return Integer.parseInt(start);
            } catch (NumberFormatException e) {
                int hours = 0;
                int minutes = 0;
                int seconds = 0;
                // 1h3m
                String rest = start;
                if (start.contains("h")) {
                    String[] parts = start.split("h");
                    hours = Integer.parseInt(parts[0]) * 60 * 60;
                    rest = parts.length > 1 ? parts[1] : "";
                }
                if (rest.contains("m")) {
                    String[] parts = rest.split("m");
                    minutes = Integer.parseInt(parts[0]) * 60;
                    rest = parts.length > 1 ? parts[1] : "";
                }
                if (rest.contains("s")) {
                    seconds = Integer.parseInt(rest.split("s")[0]);
                }
                return hours + minutes + seconds;
            }
        }
        return 0;
    }

    @Override
    public void onStringLoaded(String data, Bundle extras) {
        mediaManager.putValue(CacheKeys.thumbVimeoKey(extras.getString("id")), data);
        if (boundPreview == null || !boundPreview.getTitle().equals(extras.getString("key_url"))) {
            return;
        }
        addPlayOverlay(extras.getString("key_url"), data, 334, R.drawable.wallcell_icon_play_vimeo, null);
    }

    @Override
    public void onStringFailed(final Bundle extras) {
        if (boundPreview == null || !boundPreview.getTitle().equals(extras.getString("key_url"))) {
            return;
        }
        loadWebPlayer(extras.getString("key_url"));
    }

    private String toVimeoPath(String vimeoUrl) {
        String path = vimeoUrl.replace("https://vimeo.com/", "");
        String[] paths = path.split("/");
        if (paths.length == 1) {
            return paths[0] + "?";
        } else {
            return path.replace("/", "?h=");
        }
    }

    /**
     * Event URLs give their second path segment; others give toVimeoPath's result, such as "123?".
     * This string is what the thumbnail cache key is built from.
     */
    private String getVimeoId(String vimeoUrl) {
        String id;
        if (vimeoUrl.contains("event")) {
            List<String> paths = Uri.parse(vimeoUrl).getPathSegments();
            id = paths.get(1);
        } else {
            id = toVimeoPath(vimeoUrl);
        }
        return id;
    }

    /**
     * Tries maxresdefault first and falls back to hqdefault when ContextUtils.isUrlReachable
     * rejects it; bindMedia only calls this through its worker thread.
     */
    private String getYoutubeThumbnail(String id) {
        String thumbnailUrl = CommonUtils.replacePlaceholderX("https://img.youtube.com/vi/XXX/maxresdefault.jpg", id);
        if (!ContextUtils.isUrlReachable(thumbnailUrl)) {
            thumbnailUrl = CommonUtils.replacePlaceholderX("https://img.youtube.com/vi/XXX/hqdefault.jpg", id);
        }
        return thumbnailUrl;
    }

    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {
            String expression = "^((?:https?:)?\\/\\/)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be))(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/|shorts\\/)?)([\\w\\-]+)(\\S+)?$";
            Pattern compiledPattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(youtubeUrl);
            if (matcher.matches()) {
                String groupIndex1 = matcher.group(5);
                if (groupIndex1 != null && groupIndex1.length() == 11)
                    video_id = groupIndex1;
            }
            if (TextUtils.isEmpty(video_id)) {
                Uri uri = Uri.parse(youtubeUrl);
                String v = uri.getQueryParameter("v");
                if (!TextUtils.isEmpty(v)) {
                    return v;
                }
            }
        }
        return video_id;
    }

    /**
     * Inflates the binding attached to this view and sets match-parent width and wrap-content
     * height.
     */
    private void initView() {
        MediaPostBinding binder = MediaPostBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), this, true);
        activityHelper = new ActivityHelper(activity);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        views = new LayoutViews(binder);
    }

    /**
     * A square image counts as landscape.
     */
    private boolean isPortrait(ImageSize imageSize) {
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        return width < height;
    }

    public void enableLinkText(){
        showLinkText = true;
    }

    /**
     * The branch is chosen from the share's title alone. YouTube links that contain "playlist"
     * skip the player branch and end up as an image or URL preview. An image URL also shows the
     * link text line.
     */
    public void bindMedia(boolean isPublic, SharePreview sharePreview) {
        String sync = mediaManager.getValue(CacheKeys.syncKey());
        final String network = mediaManager.getValue(CacheKeys.networkKey(sync));
        // Clearing, releasing and setting boundPreview all happen before any thread or request
        // starts, so replies from this bind pass the staleness checks and replies from earlier
        // binds fail them.
        views.container.removeAllViews();
        releasePlayers();
        boundPreview = sharePreview;
        imageSizes = null;
        measureWithAspect = true;
        if ((sharePreview.getTitle().contains("youtube.com") || sharePreview.getTitle().contains("youtu.be")) && !sharePreview.getTitle().contains("playlist")) {
            if (ContextUtils.canSyncOverNetwork(getContext(), network)) {
                initYouTubePlayer(sharePreview.getTitle());
            } else {
                final String videoId = getYoutubeVideoId(sharePreview.getTitle());
                // The thumbnail lookup runs off the UI thread; the overlay is added later through
                // runOnUiThread.
                Thread thread = new Thread(() -> loadYoutubeThumbnail(videoId, sharePreview));
                thread.start();
            }
        } else if (sharePreview.getTitle().contains("vimeo.com")) {
            if (ContextUtils.canSyncOverNetwork(getContext(), network)) {
                loadWebPlayer(sharePreview.getTitle());
            } else {
                final String videoId = getVimeoId(sharePreview.getTitle());
                String thumbnailUrl = CommonUtils.replacePlaceholderX("https://vimeo.com/api/oembed.json?url=XXX", sharePreview.getTitle());
                loadVimeoThumbnail(sharePreview.getTitle(), thumbnailUrl, videoId);
            }

        } else {
            if (CommonUtils.isImageFile(sharePreview.getTitle())) {
                ArrayList<String> pictures = new ArrayList<>();
                pictures.add(sharePreview.getTitle());
                showImages(pictures, isPublic);
                showLinkText(sharePreview.getTitle());
            } else {
                // URL previews keep the height from super.onMeasure instead of the 16:9 box.
                measureWithAspect = false;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                views.container.setLayoutParams(params);
                ResponseLogin loginData = ResponseLogin.getInstance(activity);
                // Without login data the container stays empty.
                if (loginData != null) {
                    URLPreview urlPreview = new URLPreview(activity);
                    urlPreview.bindShareData(loginData.getSessionId(), sharePreview);
                    views.container.addView(urlPreview);
                }
            }
        }
    }

    /**
     * The same URL preview as bindMedia's last branch, without the link-type checks. boundPreview
     * is cleared so any pending thumbnail or reply for an earlier share is dropped.
     */
    public void bindUrlPreview(SharePreview sharePreview) {
        measureWithAspect = false;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        views.container.setLayoutParams(params);
        views.container.removeAllViews();
        releasePlayers();
        boundPreview = null;
        ResponseLogin loginData = ResponseLogin.getInstance(activity);
        if (loginData != null) {
            URLPreview urlPreview = new URLPreview(activity);
            urlPreview.bindShareData(loginData.getSessionId(), sharePreview);
            views.container.addView(urlPreview);
        }
    }

    /**
     * Shown images are always downloadable from the gallery on this path.
     */
    public void showImages(ArrayList pictures, boolean isPublic) {
        showImagesInternal(pictures, isPublic, true);
    }

    /**
     * Accepts a raw list of ImageSize or String items; any other type throws ClassCastException.
     * ImageSize items add size and caption. When at least one exists, the grid gets only the
     * ImageSize list, otherwise the URL strings. The gallery, wired only for non-public posts,
     * gets every URL.
     */
    public void showImagesInternal(ArrayList pictures, boolean isPublic, boolean isDownloadable) {
        imageSizes = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        ArrayList<Pair<String, String>> captions = new ArrayList<>();
        MediaGridLayout mediaGridLayout = new MediaGridLayout(getContext());
        mediaGridLayout.setBackground(DrawableLoader.loadDrawable(getResources(), R.drawable.bg_images, null));
        views.container.removeAllViews();
        releasePlayers();
        boundPreview = null;
        measureWithAspect = true;
        views.container.addView(mediaGridLayout);
        boolean isPortrait = false;
        for (Object p : pictures) {
            if (p instanceof ImageSize) {
                images.add(((ImageSize) p).getUrl());
                imageSizes.add((ImageSize) p);
                if (!TextUtils.isEmpty(((ImageSize) p).getCaption())) {
                    captions.add(new Pair<>(((ImageSize) p).getUrl(), ((ImageSize) p).getCaption()));
                }
                // Overwritten on each ImageSize, so the last one decides the orientation passed to
                // setMedias.
                isPortrait = isPortrait((ImageSize) p);
            } else {
                images.add((String) p);
            }
        }
        if (!imageSizes.isEmpty()) {
            mediaGridLayout.setMedias(imageSizes, cropToFit, displayMode, isPortrait);
        } else {
            mediaGridLayout.setMedias(images, cropToFit, displayMode, isPortrait);
        }
        if (!isPublic) {
            setupGallery(images, captions, mediaGridLayout, isDownloadable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When measureWithAspect is on, the height ignores heightMeasureSpec. With exactly one
        // sized image it follows that image's aspect through computeScaledSize. Otherwise it is
        // 16:9 of the width, about 607 for a width of 1080, and the web player is given that same
        // box.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = measuredWidth;
        if (measureWithAspect) {
            final int defaultRatioWidth = 16;
            final int defaultRatioHeight = 9;
            if (imageSizes != null && imageSizes.size() == 1) {
                measuredHeight = CommonUtils.computeScaledSize(MeasureSpec.getSize(widthMeasureSpec), ((ImageSize) imageSizes.get(0)).getWidth(), ((ImageSize) imageSizes.get(0)).getHeight());
            } else {
                measuredHeight = CommonUtils.scaleProportion(measuredWidth, defaultRatioWidth, defaultRatioHeight);
                if (webView != null) {
                    webView.setLayoutParams(new LinearLayout.LayoutParams(measuredWidth, measuredHeight));
                }
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    @Override
    public void onDocumentSelected(Document doc) {

    }

    @Override
    public void onDocumentRemoved(Document doc) {

    }

    @Override
    public void failureCall(HappyException e) {}

    /**
     * Shows the filter text in a dialog titled with the ERROR text; the activity must be a
     * BaseActivity or the cast throws.
     */
    @Override
    public void onFilterChanged(String filter) {
        DialogHelper.showMessage((BaseActivity) activity, SessionStore.getText("ERROR"), filter);
    }

    public void setIsDownloadDisabled(int isDisabled) {
        downloadDisabled = isDisabled;
    }
    /**
     * Set this before binding a YouTube link. releasePlayers removes the observer from whichever
     * lifecycle is current at that time, so changing it while a player is shown leaves the
     * observer on the old one.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /** Stops and frees the YouTube player and the web player of the previous bind, if any. */
    private void releasePlayers() {
        if (youTubePlayerView != null) {
            (lifecycle != null ? lifecycle : ((AppCompatActivity) activity).getLifecycle()).removeObserver(youTubePlayerView);
            youTubePlayerView.release();
            youTubePlayerView = null;
            youTubePlayer = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Pauses a ready player. If the view exists but onReady has not fired yet, the view is
     * released instead.
     */
    public void pausePlayer() {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        } else if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
    }

    /**
     * Moves the WebView's full-screen video view onto the activity's decor view, hiding system
     * bars and letting the sensor rotate, then restores the saved flags and orientation when it is
     * hidden.
     */
    private class VideoChromeClient extends WebChromeClient {

        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;
        private int savedUiVisibility;
        private int savedOrientation;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster is given unless a full-screen view is showing.
            if (customView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), R.drawable.ic_signin_logo_main_content);
        }

        /**
         * Must follow onShowCustomView; with nothing shown, customViewCallback is null and the
         * call throws.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
            activity.setRequestedOrientation(this.savedOrientation);
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // A second show request while one is showing hides the current one instead of stacking
            // views.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = paramView;
            // Saved before they are changed so that onHideCustomView can restore them.
            this.savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            this.savedOrientation = activity.getRequestedOrientation();
            this.customViewCallback = paramCustomViewCallback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
