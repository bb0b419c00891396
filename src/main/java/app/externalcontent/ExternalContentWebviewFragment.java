/*
 * Shows external content inside the app: a category URL or an external-content address, loaded in
 * a WebView with JavaScript and DOM storage, or, when the browser option is set, a button that
 * opens the URL in another app. onCreateView reads the arguments, builds the WebView and its
 * download listener, then calls resolveUrl. With a login session, resolveUrl hands the address to
 * UrlResolver, whose callback sets url and calls loadCurrentUrl. loadCurrentUrl chooses
 * universal-link redirection, the external app, an authorized load with headers, or a plain load.
 * The WebView is kept in WebViewCache: onResume attaches it to the content container and onPause
 * detaches it, while downloads go through a blob script or DownloadManager and end by opening the
 * file as a PDF.
 */
package app.externalcontent;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.external_content.ExternalContentActivity;
import com.valtevel.brasarex.ui.wall.external_content.FullScreenExternalContent;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseActivity;
import app.base.BaseFragment;

import app.dialogs.DialogHelper;

import java.util.HashMap;
import java.util.List;

import app.home.CategoryListener;
import app.home.StoryPresenter;

import app.web.JavascriptBridge;
import app.web.UrlResolver;

import app.binding.VideocallBinding;

import app.res.attrs.DrawableLoader;

import app.storage2.StorageDocumentController;

import app.webcache.WebViewCache;

import androidx.activity.result.ActivityResult;

import com.gun0912.tedpermission.normal.TedPermission;

import com.gun0912.tedpermission.PermissionListener;

import app.urls.ResolvedUrl;

import app.api.ApiClient;

/**
 * Fragment that also acts as a StoryPresenter and an ApiClient callback; its story, failure,
 * reload and finish callbacks do nothing here.
 */
public class ExternalContentWebviewFragment extends BaseFragment implements StoryPresenter, ApiClient.ApiCallback {

    private static final String TAG = "ExternalContentWebviewFragment";
    /**
     * Address to load; it starts empty, so loadCurrentUrl returns without loading until resolveUrl
     * assigns it.
     */
    private String               url = "";
    /**
     * Set by downloadFile and read again by the completion receiver, so it holds the name of the
     * most recent non-blob download.
     */
    private String               fileName;
    /**
     * Lowercased text after the last dot of the content address, used only to enable zoom for
     * images; with no dot, lastIndexOf gives -1, so the whole string is taken.
     */
    private String               fileExtension = "";
    private WebView              webView;
    /**
     * Supplies the chrome and web view clients and drives the progress bar it was given.
     */
    private ProgressTask         webClient;
    private VideocallBinding   binding;
    private Category             category;
    /**
     * Values 1 to 4 pick a corner for the fullscreen button from rotationRules; any other value
     * hides the button.
     */
    private int                  fullscreenPosition = 0;
    private boolean              allowRotation      = false;
    /**
     * Raw map from corner number to int[] of RelativeLayout rules, read back with a cast in
     * applyButtonPosition.
     */
    private HashMap              rotationRules;
    /**
     * Once true, onResume no longer attaches the WebView, because the screen has handed over to an
     * in-app link.
     */
    private boolean              universalLinkShown = false;
    private boolean              openInBrowser;
    private CategoryListener     listener;
    /**
     * Resolver result kept only on the external-address path; loadCurrentUrl uses its headers when
     * it requires auth.
     */
    private ResolvedUrl          pendingAuth;
    /**
     * Latest registered download receiver; the receiver clears it itself after handling its
     * download, and onDestroy unregisters it if it is still pending.
     */
    private BroadcastReceiver    downloadReceiver;

    /**
     * Numbers the corners clockwise from top-left: 1 top-left, 2 top-right, 3 bottom-right, 4
     * bottom-left.
     */
    private void initRotationRules() {
        rotationRules = new HashMap<Integer, int[]>();
        rotationRules.put(1, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT});
        rotationRules.put(2, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT});
        rotationRules.put(3, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT});
        rotationRules.put(4, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT});
    }

    /**
     * Blob URLs take the script path; any other URL is reused if already downloaded, or else
     * fetched by DownloadManager and opened when the completion broadcast arrives.
     */
    private void downloadFile(String url, String userAgent, String contentDisposition, String mimeType) {
        // A blob: URL exists only inside the page, so the user names the file and a script in the
        // page performs the save.
        if (url.startsWith("blob:")) {
            DialogHelper.showFileNameDialog((BaseActivity) getActivity(),
                    SessionStore.getText("DOWNLOAD_BLOB_FILE"),
                    SessionStore.getText("DOWNLOAD"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String fileName;
                            // When the clicked view is the EditText, its text gets the current
                            // millis and ".pdf" appended, e.g. "report" at 12345 gives
                            // "report12345.pdf".
                            if (v instanceof EditText) {
                                fileName = ((EditText) v).getText().toString() + System.currentTimeMillis() + ".pdf";
                            } else {
                                // Any other view gets the default name "file<millis>.pdf"; the
                                // timestamp keeps repeated saves from sharing a name.
                                fileName = "file" + System.currentTimeMillis() + ".pdf";
                            }

                            // Runs the script built by JavascriptBridge from the blob URL and the
                            // chosen name in the current page.
                            webView.loadUrl(JavascriptBridge.buildBlobDownloadScript(url, fileName));
                            // The WebView is hidden and the action bar shows BLOB_MSG; from now on
                            // tapping it tries to open the saved file.
                            webView.setVisibility(View.GONE);
                            binding.actionLayout.setVisibility(View.VISIBLE);
                            binding.actionText.setText(SessionStore.getText("BLOB_MSG"));

                            // The lambda needs an effectively final variable, and fileName is
                            // assigned in two branches, so a copy is taken.
                            String finalFileName = fileName;
                            binding.actionLayout.setOnClickListener(view -> openDownloadedFile(finalFileName, view));
                        }

                        // Opens the saved file as a PDF with read permission granted; shows
                        // NO_HANDLER when no app accepts it and FILE_NO_EXIST while the file is
                        // absent.
                        private void openDownloadedFile(String fileName, View view) {
                            StorageDocumentController documentController = new StorageDocumentController(getContext());
                            boolean value = documentController.downloadExists(fileName);

                            if (value) {
                                Uri  uri    = documentController.findDownloadUri(fileName);
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(uri, "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    getActivity().startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getActivity(), SessionStore.getText("NO_HANDLER"), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), SessionStore.getText("FILE_NO_EXIST"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            return;
        }

        // Derives the name from Content-Disposition, the URL and the MIME type; it is stored in
        // the field because the receiver reads it later.
        fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

        StorageDocumentController documentController = new StorageDocumentController(getContext());
        boolean value = documentController.downloadExists(fileName);
        // A file already present under that name is opened directly instead of being downloaded
        // again.
        if (value) {
            openPdf(fileName);
        } else {
            // Check if activity is still in a valid state
            if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                return;
            }

            setProgressMessage(SessionStore.getText("DOWNLOADING"));

            showProgress();
            DownloadManager downloadmanager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // The request carries the WebView's cookies for this URL and the page's user agent, so
            // the server sees the same session; the file lands in public Downloads under fileName.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            String cookie = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("Cookie", cookie);
            request.setMimeType(mimeType);
            request.addRequestHeader("User-Agent", userAgent);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            if (downloadmanager != null) {

                // The id ties the completion broadcast to this request; the receiver ignores
                // completions of other downloads.
                long downloadId = downloadmanager.enqueue(request);
                setProgressMessage(SessionStore.getText("DOWNLOADING"));
                showProgress();

                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Falls back to -1 when the extra is absent.
                        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        if (id == downloadId) {
                            DownloadManager.Query query = new DownloadManager.Query();
                            query.setFilterById(downloadId);
                            android.database.Cursor cursor = downloadmanager.query(query);
                            // Only the first row for this id is read; STATUS_SUCCESSFUL opens the
                            // PDF, any other status shows DOWNLOAD_FAILED.
                            if (cursor.moveToFirst()) {
                                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                    openPdf(fileName);
                                } else {
                                    Toast.makeText(requireContext(),
                                            SessionStore.getText("DOWNLOAD_FAILED"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Cleanup runs once per matching broadcast: close the cursor, hide
                            // progress, unregister this receiver.
                            cursor.close();
                            hideProgress();
                            context.unregisterReceiver(this);
                            // The field is cleared only if it still points at this receiver, so a
                            // newer pending receiver stays known to onDestroy.
                            if (downloadReceiver == this) {
                                downloadReceiver = null;
                            }
                        }
                    }
                };
                downloadReceiver = receiver;
                // From Android 13 the flag overload is used; RECEIVER_NOT_EXPORTED stops other
                // apps from sending to this receiver, while system broadcasts still arrive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireContext().registerReceiver(receiver,
                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                            Context.RECEIVER_NOT_EXPORTED);
                } else {
                    requireContext().registerReceiver(receiver,
                            new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }
    }

    /**
     * With a session, the non-empty external address wins over the category URL; with neither,
     * nothing loads.
     */
    private void resolveUrl(String externalUrl) {
        if (ResponseLogin.getInstance(getContext()) != null) {
            UrlResolver resolver = new UrlResolver(getActivity());
            if (!TextUtils.isEmpty(externalUrl)) {
                resolver.resolve(
                        resolved -> onUrlResolved(resolved),
                        externalUrl);
            } else if (category != null) {
                resolver.resolve(
                        resolved -> onCategoryUrlResolved(resolved),
                        category.getUrl());
            }
        } else {
            // Without a session the raw address is used: externalUrl unless it is empty and a
            // category exists; with both absent, url becomes null and loadCurrentUrl returns at
            // once.
            this.url = (!TextUtils.isEmpty(externalUrl) || category == null) ? externalUrl : category.getUrl();
            loadCurrentUrl();
        }
    }

    private void onUrlResolved(ResolvedUrl resolved) {
        this.url = resolved.getUrl();
        // Stored before loadCurrentUrl runs so that it can take the authorized branch.
        this.pendingAuth = resolved;
        loadCurrentUrl();
    }

    private void onCategoryUrlResolved(ResolvedUrl resolved) {
        // The category path keeps no resolver result, so it always ends in a plain or
        // universal-link load.
        this.url = resolved.getUrl();
        loadCurrentUrl();
    }

    private void onBrowserButtonClick(View v) {
        openInExternalApp();
    }

    private void onFullscreenButtonClick(View v) {
        // Passes the corner number and rotation flag to the fullscreen activity.
        Intent intent = new Intent(getActivity(), FullScreenExternalContent.class);
        intent.putExtra("buttonPosition", fullscreenPosition);
        intent.putExtra("allow_rotation", allowRotation);
        getActivity().startActivity(intent);
    }

    private void onUniversalLinkClick(UniversalLink universalLink, View v) {
        redirectUniversalLink(universalLink);
    }

    /**
     * When the launched app returns, goBackFromActivity presses back, so leaving the other app
     * also leaves this screen.
     */
    private void openInExternalApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (getActivity() != null) {
                activityLauncher.launch(intent, result -> goBackFromActivity((ActivityResult) result));
            }
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "intent", e);
        }
    }

    /**
     * A page of another host than the one this screen was opened for opens outside the app, so
     * that only that host's pages reach the "Android" bridge. Returns whether it did.
     */
    public boolean openIfOtherHost(Uri link) {
        // Compares the link with the host of the current address; an address with no host keeps
        // every link in the WebView.
        String host = Uri.parse(url).getHost();
        if (host == null || host.equalsIgnoreCase(link.getHost())) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, link));
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "intent", e);
        }
        // Reports true even when no app handled the link and only a log entry was written.
        return true;
    }

    /**
     * Does nothing without a session; otherwise follows the link and closes the host activity if
     * it is an ExternalContentActivity.
     */
    private void redirectUniversalLink(UniversalLink universalLink) {
        if (ResponseLogin.getInstance(getContext()) != null) {
            universalLink.redirection(getActivity());
            if (getActivity() instanceof ExternalContentActivity) {
                getActivity().finish();
            }
        }
    }

    private void loadCurrentUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The fixed base address and the current url go to UniversalLink; a non-empty type marks
        // the url as an in-app link.
        String baseUrl = "https://tenant.example";
        UniversalLink universalLink = new UniversalLink(baseUrl, url);

        if (!TextUtils.isEmpty(universalLink.getType())) {
            // Set before redirecting so onResume will not attach the WebView afterwards.
            universalLinkShown = true;
            showUniversalLinkButton(universalLink);
            redirectUniversalLink(universalLink);
        } else if (openInBrowser) {
            openInExternalApp();
        } else if (pendingAuth != null && pendingAuth.requiresAuth()) {
            // Use the authorization header from the resolved URL
            String bearerToken = (String) pendingAuth.getHeaders().get("Authorization");
            webView.setWebViewClient(webClient.getAuthorizedWebViewClient(bearerToken));
            webView.loadUrl(pendingAuth.getUrl(), pendingAuth.getHeaders());
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Serializes the category; onCreateView reads it under the same key.
     */
    public static ExternalContentWebviewFragment newInstance(Category category) {
        ExternalContentWebviewFragment fragmentWebView = new ExternalContentWebviewFragment();

        Bundle args = new Bundle();
        args.putSerializable("category", category);

        fragmentWebView.setArguments(args);
        return fragmentWebView;
    }

    /**
     * Keys here match the ones onCreateView and the fetch step read.
     */
    public static ExternalContentWebviewFragment newInstanceWithArgs(String externalId, String params, int buttonPosition, boolean allowRotation, boolean openInBrowser) {
        ExternalContentWebviewFragment fragmentWebView = new ExternalContentWebviewFragment();

        Bundle args = new Bundle();
        args.putString("external_id", externalId);
        args.putString("external_content", params);
        args.putInt("fullscreen_position", buttonPosition);
        args.putBoolean("allow_rotation", allowRotation);
        args.putBoolean("show_browser", openInBrowser);

        fragmentWebView.setArguments(args);
        return fragmentWebView;
    }

    /**
     * Builds the request URL from the session id, the content id, app version code and language,
     * with this fragment as callback; without a session nothing is sent.
     */
    private void fetchExternalContent(String externalContentId) {
        ResponseLogin responseLogin = ResponseLogin.getInstance(getContext());
        if (responseLogin != null) {
            String sessionId = responseLogin.getSessionId();
            String url       = UrlBuilder.buildExternalContentUrl(sessionId, externalContentId, ContextUtils.getAppVersionCode(getActivity()), ContextUtils.getAppLanguage(getActivity()));
            ApiClient.execute(url, this);
        }
    }

    @Override
    public void openStory(Story story) {
    }

    @Override
    public void failureCall(HappyException happyException) {}

    @Override
    public void reload() {

    }

    @Override
    public void onFinished() {
        // NOOP
    }

    /**
     * Requests coarse and fine location; both outcomes call the given listener with a null view,
     * so those listeners must not use their argument. Nothing happens while detached.
     */
    public void requestLocationPermission(String message, View.OnClickListener accept, View.OnClickListener deny) {
        if (getActivity() != null) {
            PermissionListener callback = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    accept.onClick(null);
                }

                @Override
                public void onPermissionDenied(List deniedPermissions) {
                    deny.onClick(null);
                }
            };

            TedPermission.create()
                    .setPermissionListener(callback)
                    .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                    .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                    .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .check();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: arguments, progress client and view setup come first because resolveUrl
        // at the end may load at once.
        binding = VideocallBinding.inflate(inflater, container, false);

        // Only one source is normally set: category instances have no external_content, argument
        // instances have no category.
        String externalContent = getArguments().getString("external_content");
        category = (Category) getArguments().getSerializable("category");

        ( binding).progressBar.getProgressDrawable().setColorFilter(CommonUtils.accentColor, android.graphics.PorterDuff.Mode.SRC_IN);
        webClient = new ProgressTask(this, binding.progressBar);

        // Browser mode comes from either the category flag or the show_browser argument;
        // getBoolean alone would also default to false.
        openInBrowser = (category != null && category.isOpenInBrowser())
                || (getArguments().containsKey("show_browser") && getArguments().getBoolean("show_browser"));

        // In browser mode no WebView is created, so webView stays null and canGoBack, onPause and
        // onResume skip it.
        if (openInBrowser) {
            binding.actionLayout.setVisibility(View.VISIBLE);
            binding.fullscreenButton.setVisibility(View.GONE);
            binding.actionText.setText(SessionStore.getText("EXTERNALCONTENT_BROWSER"));

            binding.actionLayout.setOnClickListener(view -> onBrowserButtonClick(view));
        } else {
            binding.actionLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            webView = new WebView(getActivity());
            webView.setLayoutParams(params);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);

            // Geolocation data is stored under the app's files directory.
            webView.getSettings().setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
            // Exposes the bridge to page scripts under the name Android.
            webView.addJavascriptInterface(new JavascriptBridge(getActivity().getApplicationContext()), "Android");
            webView.setWebChromeClient(webClient.getChromeClient());
            webView.setWebViewClient(webClient.getWebViewClient());

            // Without external content, the category's URL supplies extension and button settings;
            // with no usable category an error dialog appears, though resolveUrl still runs.
            if (TextUtils.isEmpty(externalContent)) {
                if (category != null && !TextUtils.isEmpty(category.getUrl())) {
                    fileExtension = category.getUrl().substring(category.getUrl().lastIndexOf(".") + 1).toLowerCase();
                    fullscreenPosition = category.getFullscreenPosition();
                    allowRotation = category.isAllowRotation();
                } else {
                    DialogHelper.showMessage((BaseActivity) getActivity(), SessionStore.getText("ERROR"), SessionStore.getText("ERROR_LOAD_URL"));
                }
            } else {
                // The content id triggers a server fetch in addition to the address load below.
                if (!TextUtils.isEmpty(getArguments().getString("external_id"))) {
                    fetchExternalContent(getArguments().getString("external_id"));
                }
                // E.g. ".../photo.JPG" gives "jpg".
                fileExtension = externalContent.substring(externalContent.lastIndexOf(".") + 1).toLowerCase();
                fullscreenPosition = getArguments().getInt("fullscreen_position");
                allowRotation = getArguments().getBoolean("allow_rotation");
            }

            // Images get pinch zoom without on-screen zoom buttons.
            if (CommonUtils.isImageExtension(fileExtension)) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
            }
            // onPause and onResume read the view back from this cache, not from the field.
            WebViewCache.getInstance().setWebView(webView);
            binding.fullscreenIcon.setImageDrawable(DrawableLoader.getDrawable(getResources(), R.drawable.menucell_icon_fullscreen, null));
            binding.fullscreenButton.setOnClickListener(v -> onFullscreenButtonClick(v));

            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, final String userAgent,
                                            final String contentDisposition, final String mimeType,
                                            final long contentLength) {

                    // Check if activity is still in a valid state
                    if (getActivity() == null) {
                        return;
                    }

                    // From Android 13 the download starts directly; below that,
                    // WRITE_EXTERNAL_STORAGE is requested first and a denial leaves only the
                    // library's denial message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        downloadFile(url, userAgent, contentDisposition, mimeType);
                    } else {
                        PermissionListener callback = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                downloadFile(url, userAgent, contentDisposition, mimeType);
                            }

                            @Override
                            public void onPermissionDenied(List deniedPermissions) {
                                // NOOP
                            }
                        };

                        TedPermission.create()
                                .setPermissionListener(callback)
                                .setDeniedMessage(SessionStore.getText("STORAGE_PERMISSION_DENIED"))
                                .setDeniedCloseButtonText(SessionStore.getText("CLOSE"))
                                .setGotoSettingButtonText(SessionStore.getText("SETTINGS"))
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .check();
                    }
                }
            });
            // Built only in WebView mode; applyButtonPosition runs only when webView is set, so
            // the map always exists there.
            initRotationRules();
        }
        // Runs after setup because loadCurrentUrl uses webView and webClient.
        resolveUrl(externalContent);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Passing true also removes cached files from disk.
            webView.clearCache(true);
        }
        // A download still pending at destruction would otherwise leave its receiver registered.
        if (downloadReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the cached WebView from whatever parent holds it, so it can be attached again
        // later.
        if (webView != null && WebViewCache.getInstance().getWebView().getParent() != null) {
            ((ViewGroup) WebViewCache.getInstance().getWebView().getParent()).removeView(WebViewCache.getInstance().getWebView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an in-app link redirect the WebView is not shown again.
        if (webView != null && !universalLinkShown) {
            // A view can have only one parent, and addView throws on a view that still has one, so
            // it is detached first.
            if (WebViewCache.getInstance().getWebView().getParent() != null) {
                ((ViewGroup) WebViewCache.getInstance().getWebView().getParent()).removeView(WebViewCache.getInstance().getWebView());
            }
            binding.contentContainer.addView(WebViewCache.getInstance().getWebView());
            // Applied after addView because the layer order depends on the WebView being in the
            // container.
            applyButtonPosition(fullscreenPosition);
            // bring the first layer of the container back to the front
            binding.contentContainer.getChildAt(0).bringToFront();
        }
    }

    /**
     * Child indices follow the inflated layout's order; bringToFront moves a child to the end of
     * the list so it draws last.
     */
    private void applyButtonPosition(int position) {
        // Reorder the container to provide a layer on top of the webview
        // where the button to enlarge anchors
        binding.contentContainer.getChildAt(1).bringToFront();

        // E.g. 3 adds ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT, placing the button bottom-right;
        // 0, the default, leaves it INVISIBLE, which still takes layout space.
        if (position > 0 && position < 5) {
            int[] rules = (int[]) rotationRules.get(position);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.fullscreenButton.getLayoutParams();
            // addRule adds to the button's existing params.
            for (int rule : rules) {
                layoutParams.addRule(rule);
            }
            binding.fullscreenButton.setLayoutParams(layoutParams);
            binding.fullscreenButton.setVisibility(View.VISIBLE);
        } else {
            binding.fullscreenButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the fullscreen button with an action bar that repeats the redirect when tapped.
     */
    private void showUniversalLinkButton(UniversalLink universalLink) {
        binding.actionLayout.setVisibility(View.VISIBLE);
        binding.fullscreenButton.setVisibility(View.GONE);
        binding.actionText.setText(SessionStore.getText("OPEN_INTERNAL_LINK"));

        binding.actionLayout.setOnClickListener(view -> onUniversalLinkClick(universalLink, view));
    }

    public boolean canGoBack() {
        // Always false in browser mode, where no WebView exists.
        return webView != null && webView.canGoBack();
    }

    /**
     * Expects a category-based instance; the parent is looked up by id among the company's
     * categories and reported only when both it and a listener exist.
     */
    public void notifyParentCategory() {
        Category parent = null;

        ResponseLogin responseLogin = ResponseLogin.getInstance(this.getContext());
        if (responseLogin != null) {
            parent = responseLogin.getCompany().getCategoryById(category.getParentId());
        }

        if (parent != null && listener != null) {
            listener.onCategoryLongClick(parent);
        }
    }

    @Override
    public void setCategoryListener(CategoryListener listener) {
        this.listener = listener;
    }

    public boolean hasParentCategory() {
        // Also expects a non-null category.
        return !TextUtils.isEmpty(category.getParentId());
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * The result itself is ignored; returning from the other app just triggers back.
     */
    private void goBackFromActivity(ActivityResult result) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Looks up the saved file's URI and opens it as a PDF in a new task with read permission; any
     * failure, including no viewer, is only logged, unlike the blob path's toast.
     */
    protected void openPdf(String fileName) {
        StorageDocumentController documentController = new StorageDocumentController(getContext());
        Uri  uri    = documentController.findDownloadUri(fileName);

        Intent  intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");

        try {
            startActivity(intent);
        } catch(Exception e) {
            Logger.error(TAG, "intent", e);
        }
    }
}
