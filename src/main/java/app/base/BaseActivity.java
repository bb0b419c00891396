/*
 * Serves as the common parent for the app's screens, wrapping each subclass layout in a shared
 * frame from ActivityBaseBinding that holds inset spacers, a config banner and the content area.
 * onCreate must run first: it inflates the binding, builds the loading dialog and registers the
 * activity with AndroidApplication, and setContentView, setStatusBarColor and the banners all
 * depend on that binding. While visible, the activity tracks lifecycle flags, listens on EventBus
 * for chat replies and meeting invitations, watches for screenshots and checks for in-app updates
 * through AppUpdateManager. API failures arrive as HappyException subclasses in handleError, which
 * picks an update check, a logout or an error dialog. refreshModeBanners joins the demo, read-mode
 * and quarantine texts into one banner and rebuilds the loading dialog for the current ydev state.
 */
package app.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.melnenix.core.config.domain.ConfigJavaHelper;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.Config;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.main.messenger.DorlaTraActivity;
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;
import com.valtevel.brasarex.ui.main.scheduler.MainSchedulerActivity;
import com.valtevel.brasarex.ui.maintenance.MaintenanceActivity;
import com.valtevel.brasarex.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.brasarex.ui.splash.SplashActivity;
import com.valtevel.brasarex.ui.wall.meetting_room.dialo_invitation.MeetingRoomInvitationDialog;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.DeeplogHelper;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.AuthorizationException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;
import com.valtevel.brasarex.utils.exceptions.UnknownException;
import com.valtevel.brasarex.utils.exceptions.VersionRequirementException;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import app.dialogs.DialogHelper;
import dialogs.LoadingDialog;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.chat.ChatMessageSender;

import databinding.ActivityBaseBinding;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.chat.videocall.VideocallPanel;

import app.workhours.WorkingHoursDialog;

import app.image.ActivityImageRequestBuilder;

import app.events.EventBus;
import app.events.EventListener;
import app.events.BusEvent;

import app.session.LogoutType;
import app.session.SessionCallback;
import app.session.SessionManager;

import app.compat.ContextCompat;

import app.res.attrs.DrawableLoader;

import screenshot.ScreenshotDetector;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import errors.ErrorMapper;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import ydev.YdevCallback;
import ydev.YdevError;

import app.tasks.TaskQueue;
import app.tasks.TaskRunner;

import androidx.core.graphics.Insets;

import org.koin.java.KoinJavaComponent;

/**
 * Abstracto de todas las vistas
 */
public abstract class BaseActivity extends AppCompatActivity implements ScreenshotDetector.Listener, SessionCallback, EventListener
{

    /**
     * Static, so it is shared by every screen in the process: once any instance has run
     * checkSession, later instances skip it.
     */
    private static boolean checkStarted = false;

    /**
     * Built in onCreate from the application context, so it stays null until onCreate runs.
     */
    public ActivityImageRequestBuilder tracker;
    public WorkingHoursDialog helper;
    /**
     * setupLoadingDialog replaces this field, so other code must not keep its own reference. It is
     * first set in onCreate, and showLoadingDialog and setLoadingMessage dereference it without a
     * null check.
     */
    public LoadingDialog loadingDialog;
    /**
     * A DbHelper singleton obtained in onCreate; onStart reads the screenshot cache key from it.
     */
    private DbHelper sessionManager;
    /**
     * Uses this activity as its listener. It starts in onStart only when the cached screenshot
     * value is non-empty, and stops in every onStop.
     */
    private final ScreenshotDetector delegate;
    /**
     * Inflated in onCreate. Its root becomes the real window content in setContentView, and the
     * subclass view sits inside binding.content.
     */
    private ActivityBaseBinding binding;

    /**
     * True from onStart or onResume until onPause or onDestroy.
     */
    protected boolean resumed;

    // Variables globales
    protected AndroidApplication application;
    /**
     * Created during construction, as updateLauncher is, so both exist before onCreate and any
     * later launch.
     */
    public final ActivityLauncher launcher;
    /**
     * Recreated on every onResume. checkForAppUpdate, onRestartClick and onStop use it and rely on
     * a resume having already set it.
     */
    private AppUpdateManager updateManager;

    /**
     * Set in the constructor; onResume applies the decorated background only while it is true.
     */
    private boolean firstResume;

    /**
     * Set when a show is posted and cleared by any hide. A hide that lands before the posted show
     * runs therefore cancels that show.
     */
    private boolean loadingPending;

    /**
     * Uses BaseActivity.class, not getClass(), so every subclass logs to DeeplogHelper under the
     * same tag.
     */
    private final String tag;

    public BaseActivity()
    {
        super();

        // The detector reports back through onScreenshotTaken on this activity.
        delegate = new ScreenshotDetector(this);
        launcher = ActivityLauncher.register(this);

        firstResume = true;
        tag = BaseActivity.class.getSimpleName();
    }

    /**
     * Kept in a field so that the instance registered in handleUpdateFlow is the same one that
     * onStop unregisters.
     */
    private final InstallStateUpdatedListener installListener = state ->
            handleInstallState(state);

    /**
     * Registered in a field initializer, so it exists before the activity starts. Each finished
     * update flow is sent to handleUpdateResult.
     */
    private final ActivityResultLauncher<IntentSenderRequest> updateLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    result ->
                            handleUpdateResult(result)
            );

    private void handleInstallState(InstallState state)
    {
        // Only status 11 shows the restart snackbar; every other install state is ignored.
        if (state.installStatus() == 11)
        {
            showUpdateSnackbar();
        }
    }

    private void handleUpdateResult(ActivityResult result)
    {
        // Only RESULT_OK is logged and shows the snackbar. Cancelled or failed flows end here
        // silently.
        if (result.getResultCode() == RESULT_OK)
        {
            AppLogger.info("UPDATER", "Update flow succeeded! Result code: " + result.getResultCode());
            showUpdateSnackbar();
        }
    }

    private void showChatNotification(MsgChat newMsg)
    {
        // onEvent reaches this through runOnUiThread, so the banner views are built on the UI
        // thread.
        showChatBanner(newMsg);
    }

    private String appendQuarantineMessage(String msg, ResponseLogin login)
    {
        // Appends only when the quarantined flag is exactly 1 and a quarantine text exists. For
        // example, "A" plus quarantine "Q" gives "A - Q", while an empty or null msg gives just
        // "Q".
        if (login.getConfig().getQuarantined() == 1 && !TextUtils.isEmpty(login.getConfig().getQuarantineMsg()))
        {
            msg = TextUtils.isEmpty(msg) ? "" : msg + " - ";
            msg = msg + login.getConfig().getQuarantineMsg();
        }
        return msg;
    }

    /**
     * Appends only when the config mode is MODE_READ, using the same " - " joining as the quarantine
     * message.
     */
    private String appendModeMessage(String msg, ResponseLogin login)
    {
        // Example: an empty msg and mode text "M" give "M", and a previous "D" gives "D - M".
        if (login.getConfig().getMode() == Config.MODE_READ)
        {
            msg = TextUtils.isEmpty(msg) ? "" : msg + " - ";

            msg = msg + login.getConfig().getModeMsg();

        }

        return msg;
    }

    private synchronized void checkSession()
    {
        // Because the flag is static and never reset here, pending chat messages are sent once per
        // process, by the first screen whose onCreate gets this far.
        if (checkStarted)
        {
            return;
        }

        checkStarted = true;

        ResponseLogin login = getCurrentLogin();

        ChatMessageSender chatMessageSender = new ChatMessageSender(this, login);
        chatMessageSender.sendPendingMessages();
    }


    /**
     * A ydev callback is built only when ydev mode is on. Its success path re-runs
     * refreshModeBanners, which calls this method again and replaces loadingDialog (a showing one
     * by the new one, shown).
     */
    private void setupLoadingDialog()
    {
        // Looked up through Koin on every call, so each rebuild reads the current ydev setting.
        final ConfigJavaHelper configJavaHelper = KoinJavaComponent.get(ConfigJavaHelper.class);

        boolean ydevMode = configJavaHelper.getYdevMode();
        // A dialog that shows while it is replaced gives its place to the new one, which hides later.
        LoadingDialog shown = loadingDialog != null && loadingDialog.isShowing() ? loadingDialog : null;

        if (ydevMode)
        {
            YdevCallback listener = new YdevCallback()
            {
                @Override
                public void onError(YdevError error)
                {
                    // Ydev failures are mapped to a HappyException, so they go through the same
                    // dialogs and redirects as API errors.
                    handleError(ErrorMapper.toHappyException(error));
                }

                @Override
                public void onSuccess()
                {
                    // Order matters here: injection is set up and the current dialog is told that
                    // developer mode is off before refreshModeBanners replaces the dialog and
                    // redraws the banner.
                    DeeplogHelper.initInjection();
                    loadingDialog.onDeveloperModeDisabled();
                    refreshModeBanners();
                }
            };

            // The ydev variant takes a title and an action, and that action opens the developer
            // dialog with the callback above.
            loadingDialog = new LoadingDialog(
                    this,
                    AppColors.accentColor,
                    SessionStore.getText("YDEV_DISABLE_TITLE"),
                    () -> showDeveloperDialog(listener)
            );
        }
        else
        {
            loadingDialog = new LoadingDialog(this, AppColors.accentColor);
        }
        if (shown != null)
        {
            shown.dismiss();
            // The replacement is made non-cancelable, as showLoadingDialog does, so the user
            // cannot dismiss the dialog that takes over a running load.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * Called on each resume. Status 11 shows the restart snackbar and stops. Availability 3
     * restarts the flow with update type 1, and any other state does nothing.
     */
    private void handleUpdateState(AppUpdateInfo info)
    {
        if (info.installStatus() == 11)
        {
            showUpdateSnackbar();
            return;
        }
        if (info.updateAvailability() == 3)
        {
            updateManager.startUpdateFlowForResult(
                    info,
                    updateLauncher,
                    AppUpdateOptions.newBuilder(1).build()
            );
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflated before setStatusBarColor, because that method paints binding.topSpace and reads
        // the binding's context.
        binding = ActivityBaseBinding.inflate(getLayoutInflater());
        setStatusBarColor(AppColors.outlineColor); // early status bar paint

        application = (AndroidApplication) getApplicationContext();
        // Registered as the current activity right away; onPause and onDestroy undo this only if
        // it is still this instance.
        application.setCurrentActivity(this);
        // Needs the application already set and must run before any subclass calls
        // showLoadingDialog.
        setupLoadingDialog();

        sessionManager = DbHelper.getInstance(getApplicationContext());
        tracker = new ActivityImageRequestBuilder(getApplicationContext());

        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every screen creation clears all notifications this app has posted.
        mNM.cancelAll();

        checkSession();
    }

    @Override
    protected void onDestroy()
    {
        // Runs before super.onDestroy so the application stops pointing at a dying screen.
        unregisterApplication();

        super.onDestroy();

        // Dismisses a dialog that is still showing so it does not outlive the destroyed window.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        resumed = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow behaves like the back button, and the event is reported as
        // handled.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        unregisterApplication();
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Re-registers as the current activity, reversing the unregister done in onPause.
        application.setCurrentActivity(this);
        resumed = true;

        // A fresh manager on each resume replaces the previous one; installListener is
        // unregistered from whichever one is current in onStop.
        updateManager = AppUpdateManagerFactory.create(this);

        // The check is asynchronous and only the success path is handled; a failed lookup is
        // ignored.
        updateManager.getAppUpdateInfo()
                .addOnSuccessListener(result -> handleUpdateState(result));

        String curActPkgName = getClass().getPackage().getName();
        // Screens whose package name contains "clientview" never get the decorated background. The
        // others get it only while firstResume holds.
        if (!curActPkgName.contains("clientview") && firstResume)
        {
            final View rootView = findViewById(android.R.id.content).getRootView();
            Drawable background = rootView.getBackground();
            // Only a plain colour background can be compared, so image or gradient backgrounds are
            // left alone.
            if (background instanceof ColorDrawable)
            {
                int colorBg = ((ColorDrawable) background).getColor();

                int colorBgBase = getResources().getColor(
                        com.lacasadelascarcasas.casebook.R.color.bg_base
                );

                ResponseLogin login = getCurrentLogin();

                // Decorates only windows still showing the default bg_base colour, and only when
                // the login has decoration settings, so screens with their own colour keep it.
                if (colorBg == colorBgBase
                        && login != null
                        && login.getConfig().getDecoration() != null)
                {
                    GlideUtils.getRequestManager(getApplicationContext())
                            .load(login.getConfig().getDecoration().getBackgroundApp())
                            .centerCrop()
                            .into(new CustomTarget<Drawable>()
                            {

                                @Override
                                public void onLoadCleared(Drawable placeholder) {}

                                @Override
                                public void onResourceReady(
                                        Drawable resource, Transition<? super Drawable> transition
                                )
                                {
                                    // DST_OVER draws bg_base underneath the loaded image, so any
                                    // transparent parts of the image show the base colour instead
                                    // of whatever is behind the window.
                                    Drawable drawable = resource;
                                    drawable.setColorFilter(
                                            BaseActivity.this.getResources().getColor(R.color.bg_base),
                                            PorterDuff.Mode.DST_OVER
                                    );
                                    rootView.setBackground(drawable);
                                }
                            });
                }
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        resumed = true;

        // Screenshot watching is opt-in: an empty or missing cached value keeps the detector off.
        if (!TextUtils.isEmpty(sessionManager.getValue(CacheKeys.screenshotKey())))
        {
            delegate.start();
        }

        // Paired with the unregister in onStop, so events are delivered only while the screen is
        // started.
        EventBus.register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        delegate.stop();
        EventBus.unregister(this);
        // Paired with the registration in handleUpdateFlow, so install progress stops being
        // reported once the screen is hidden.
        updateManager.unregisterListener(installListener);
    }

    // ------------------------------------------------------------------------
    //
    // EventListener
    //
    // ------------------------------------------------------------------------

    @Override
    public boolean onEvent(BusEvent eventType, Bundle params)
    {
        // Returns true only when a chat banner is shown. A meeting invitation starts its dialog
        // but still returns false, and any other event is left unhandled.
        if (eventType
                == BusEvent.NOTIFICATION_CHAT_REPLY)
        {
            // No chat banner is shown while a videocall panel is active or when the event has no
            // parameters.
            if (params != null && !VideocallPanel.isActive())
            {
                MsgChat newMsg = (MsgChat) params.getSerializable("message");

                ResponseLogin login = getCurrentLogin();

                // Messages whose sender id equals the logged-in user's id are ignored, so users
                // are not notified of their own replies.
                if (newMsg != null && !newMsg.getUser().getId().equals(login.getId()))
                {
                    runOnUiThread(() -> showChatNotification(newMsg));
                    return true;
                }
            }
        }
        else if (eventType == BusEvent.NOTIFICATION_MEETING_ROOM_INVITATION)
        {
            if (params != null)
            {
                Intent i = new Intent(this, MeetingRoomInvitationDialog.class);
                // The whole event bundle is forwarded as extras, so the invitation dialog reads
                // the same keys the event carried.
                i.putExtras(params);

                startActivity(i);
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------
    //
    // Metodos Globales
    //
    // ------------------------------------------------------------------------

    /**
     * Metodo que devuelve el usuario loggeado en ese momento.
     */
    public ResponseLogin getCurrentLogin()
    {
        Context ctx = getApplicationContext();
        // Reads the stored login through the application context. onResume and shouldCheckMode
        // check the result for null before using it.
        return ResponseLogin.getInstance(ctx);
    }

    /**
     * colorRes may be a colour resource id or a raw colour int. The catch block uses the value
     * directly when resource lookup fails.
     */
    public void setTitleAndColor(String title, int colorRes)
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            // The title is wrapped in a font tag coloured white_100, so the title text is parsed
            // as HTML.
            Spanned spanned = Html.fromHtml("<font color='" + AppColors.getHexColor(this, R.color.white_100) + "'>" + title + "</font>");

            actionBar.setTitle(spanned);

            final Drawable upArrow = DrawableLoader.getDrawable(getResources(), R.drawable.ic_arrow_back_24dp, null);
            if (upArrow != null)
            {
                upArrow.setColorFilter(ContextCompat.getColor(this, R.color.white_100), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setHomeButtonEnabled(true);

            actionBar.setDisplayHomeAsUpEnabled(true);

            try
            {
                int colorInt = ContextCompat.getColor(this, colorRes);

                // Masking with 0xFFFFFF drops the alpha. For example, 0x80FF0000 becomes
                // "#ff0000", so the action bar is opaque red while the status bar keeps the
                // original colour.
                String hexColor = String.format("#%06x", (0xFFFFFF & colorInt));

                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(hexColor)));
                setStatusBarColor(getResources().getColor(colorRes));
            }
            catch (Resources.NotFoundException e)
            {
                // Fallback for a raw colour int: the same value paints both the action bar and the
                // status bar, alpha included.
                actionBar.setBackgroundDrawable(new ColorDrawable(colorRes));
                setStatusBarColor(colorRes);
            }
        }
    }

    private void onScreenshotSaveClick(
            String lastScreenshotPath, DialogInterface dialog, int which
    )
    {
        // Any confirm on the screenshot dialog opens a new ticket with the saved screenshot.
        openAddTicket(lastScreenshotPath);
    }

    /**
     * Checks only direct children and returns the first EmptyView found, or null when there is
     * none.
     */
    public EmptyView findEmptyView(ViewGroup parent)
    {

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View child = parent.getChildAt(i);
            if (child instanceof EmptyView)
            {
                return (EmptyView) child;
            }
        }

        return null;
    }

    public void removeEmptyView(ViewGroup parent)
    {

        // Does nothing when the parent has no direct EmptyView child.
        EmptyView emptyView = findEmptyView(parent);
        if (emptyView != null)
        {
            parent.removeView(emptyView);
        }

    }

    public void showLogoutDialog()
    {
        // Delegates to a SessionManager built on this activity. The session callbacks below are
        // empty here, so a subclass must override them to react.
        new SessionManager(this).onAuthorizationError();
    }

    /**
     * Muestra el dialogo de loading si no se esta mostrando ya.
     */
    public void showLoadingDialog()
    {
        DeeplogHelper.register(tag, "Try Show loading");

        // Skips the call when the dialog is already showing or the activity is finishing or
        // destroyed, so repeated calls do not stack dialogs.
        if (!loadingDialog.isShowing() && !isFinishing() && !isDestroyed())
        {
            DeeplogHelper.register(tag, "Show loading");

            loadingDialog.setCancelable(false);
            loadingPending = true;

            // A zero-delay post runs the show after the current message, on the looper of the
            // calling thread. If a hide arrives first, loadingPending is already false and nothing
            // appears.
            new Handler().postDelayed(
                    this::displayLoadingDialog,
                    0
            );
        }
    }

    public void launchForResult(Intent intent, ActivityLauncher.Callback callback)
    {
        launcher.launch(intent, callback);
    }

    public void launchForResultWithOptions(
            Intent intent, ActivityLauncher.Callback callback,
            ActivityOptionsCompat options
    )
    {
        // Ejecutamos el launch con las opciones de comportamiento
        launcher.launchWithOptions(intent, callback, options);
    }

    public boolean isActivityAlive()
    {
        // Alive means neither finishing nor destroyed, the same test that guards the dialogs in
        // this class.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void onScreenshotTaken(String screenshotPath)
    {
        // No dialog is shown on a screen that is finishing or already destroyed.
        if (!isFinishing() && !isDestroyed())
        {
            DialogHelper.showConfirmWithCancel(this,
                SessionStore.getText("SCREENSHOT_TITLE"),
                SessionStore.getText("SCREENSHOT_MSG"),
                SessionStore.getText("OPTION_REPORT_CONTENT"),
                SessionStore.getText("SCREENSHOT_SAVE"),
                (dialog, which) -> onScreenshotSaveClick(screenshotPath, dialog, which)
            );
        }
    }

    @Override
    public void onSessionRestored(ResponseLogin login, LogoutType type) { }

    @Override
    public void onSessionEnded() { }

    /**
     * Abre la ventana de compartir ticket
     */
    private void openAddTicket(String uri)
    {
        Intent intent = new Intent(this, AddTicketActivity.class);
        intent.putExtra("uri", "content://media/" + uri);
        intent.putExtra("type", 6);

        startActivity(intent);
    }

    /**
     * Cuando se produce un error en la API
     */
    public void handleError(HappyException e)
    {
        // A null exception and any HappyException subtype not listed below are ignored.
        if (e == null) {
            return;
        }
        if (e instanceof VersionRequirementException) {
            // Starts a forced update check, which needs updateManager from a previous onResume.
            checkForAppUpdate(true);
        } else if (e instanceof ServiceBadResponseException) {
            if (isFinishing() || isDestroyed())
            {
                return;
            }
            hideLoadingDialog();

            // Code 0 shows only the message. Any other code is appended, so "Bad request" with
            // code 400 reads "Bad request (Error 400)".
            if (e.getCode() == 0) {
                DialogHelper.showMessage(
                    this,
                    SessionStore.getText("ERROR"),
                    e.getMessage()
                );
            } else {
                DialogHelper.showMessage(this,
                    SessionStore.getText("ERROR"), e.getMessage() + " (Error " + e.getCode() + ")"
                );
            }

        } else if (e instanceof AuthorizationException) {
            // Authorization failures end the session through SessionManager instead of showing an
            // error.
            showLogoutDialog();
        } else if (
            e instanceof ConnectionServiceException
            ||
            e instanceof UnknownException
        ) {

            // Hides the loading dialog before the error dialog, and does neither on a dying
            // screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            hideLoadingDialog();

            DialogHelper.showMessage(this, SessionStore.getText("ERROR"), e.getMessage());

        }
    }

    public void setLoadingMessage(String message)
    {
        // Applies to the current loadingDialog instance only; setupLoadingDialog later builds a
        // new one.
        loadingDialog.setMessage(message);
    }

    public void setToolbarTitle5(String title)
    {
        // Unlike setTitleAndColor, the title is plain text and the up arrow is tinted with the
        // accent colour.
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null)
        {
            actionBar.setTitle(title);

            final Drawable upArrow = DrawableLoader.getDrawable(getResources(), R.drawable.ic_arrow_back_24dp, null);

            if (upArrow != null)
            {
                upArrow.setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);

                binding.content.addView(new View(this));
            }

            actionBar.setDisplayShowHomeEnabled(true);

            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Muestra que la actividad está en mantenimiento. En caso de que no esté en mantenimiento
     * retorna a la home.
     *
     * @return true si el modo mantenimiento está activado.
     */
    public boolean handleMaintenanceRedirect(int configMode, String mode_msg, int menuType)
    {
        boolean forceMaintenance = false;

        // Uses MaintenanceActivity's static flag so the maintenance screen is launched only once.
        // Mode 2 with the flag already set launches nothing but still returns true.
        if (configMode == 2)
        {
            if (!MaintenanceActivity.getMaintenanceMode())
            {
                MaintenanceActivity.setMaintenanceMode(true);

                Intent intent = new Intent(this, MaintenanceActivity.class);

                Bundle extras = new Bundle();
                extras.putString("message", mode_msg);
                intent.putExtras(extras);

                startActivity(intent);
            }
            forceMaintenance = true;
        }

        // Leaving maintenance clears the flag and sends the user home. Menu type 3 and 2 pick
        // their own home screens, and any other value opens MainLeftActivity.
        if (MaintenanceActivity.getMaintenanceMode() && configMode != 2)
        {
            MaintenanceActivity.setMaintenanceMode(false);

            Intent intent;

            switch (menuType) {
                case 3:
                    intent = new Intent(this, DorlaTraActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, MainSchedulerActivity.class);
                    break;
                default:
                    intent = new Intent(this, MainLeftActivity.class);

                    break;
            }

            // start the home screen in a fresh task
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            // This screen finishes after the home screen is started, so it does not stay under it.
            finish();
        }

        return forceMaintenance;
    }


    /**
     * Metodo para esconder el input.
     */
    public void hideKeyboard2()
    {
        View view = getCurrentFocus();
        if (view != null)
        {
            // Hides the keyboard using the focused view's window token, and only when something
            // has focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        // Runs even without focus, so the keyboard stays hidden for this window later on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Muestra el dialog
     */
    private void displayLoadingDialog()
    {
        // Checks the flag again because a hide may have come in after the show was posted.
        if (loadingPending)
        {
            loadingDialog.show();
        }
    }

    /**
     * Esconde el dialogo de loading.
     */
    public void hideLoadingDialog()
    {
        DeeplogHelper.register(tag, "Try Hide loading");
        // Cleared before the visibility check, so even a show that has only been posted is
        // cancelled.
        loadingPending = false;
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing() && !isDestroyed())
        {

            DeeplogHelper.register(tag, "Hide loading");

            loadingDialog.dismiss();

        }
    }

    public void setStatusBarColor(int color)
    {
        // 0 selects colorAccent, so fully transparent black can never be requested through this
        // method.
        if (color == 0)
        {
            color = ContextCompat.getColor(binding.getRoot().getContext(), R.color.colorAccent);
        }

        // Turns on edge-to-edge drawing with a dark status-bar style in the given colour and a
        // white navigation bar.
        EdgeToEdge.enable(
                this,
                SystemBarStyle.dark(color),
                SystemBarStyle.light(Color.WHITE, Color.WHITE)
        );

        // Content draws behind the status bar, so the top spacer, sized by the inset listener, is
        // what shows the colour.
        binding.topSpace.setBackgroundColor(color);
    }

    public void checkForAppUpdate(boolean forceUpdate)
    {
        AndroidApplication.instanceCount = 1;

        // Asynchronous: forceUpdate is passed on as the immediate flag once the update info
        // arrives.
        updateManager.getAppUpdateInfo()
                .addOnSuccessListener(result ->
                {
                    handleUpdateFlow(forceUpdate, result);
                });
    }

    public void setupToolbar(Toolbar toolbar)
    {
        // Makes the status bar transparent; the toolbar is pushed down by the top inset instead of
        // by the top spacer.
        EdgeToEdge.enable(
                this,
                SystemBarStyle.dark(Color.TRANSPARENT),
                SystemBarStyle.light(Color.WHITE, Color.WHITE)
        );

        // The listener set here replaces the one installed in setContentView, because a view keeps
        // only one insets listener.
        applyWindowInsets(toolbar);
    }

    @Override
    public void setContentView(View view)
    {
        // Pads the root horizontally for system bars and cutouts, and sizes the top and bottom
        // spacers to the vertical insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener()
        {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
            {
                int flags = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();

                Insets paddings = insets.getInsets(flags);

                // Top and bottom padding stay 0 because the spacers take up that space. Padding as
                // well would double the gap.
                v.setPadding(paddings.left, 0, paddings.right, 0);

                binding.topSpace.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                paddings.top
                        )
                );

                binding.bottomSpace.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                paddings.bottom
                        )
                );

                // Returning the insets unconsumed lets child views apply them too.
                return insets;
            }
        });

        // The screen fills the frame, as its root's match_parent asks (a DrawerLayout must).
        binding.content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Mode checks run after the subclass view is added but before the frame is attached, so
        // banner views already exist.
        ResponseLogin currentLogin = getCurrentLogin();

        if (shouldCheckMode(currentLogin))
        {
            refreshModeBanners();
            // This may start another screen and finish this one, but the frame is still set as
            // content below.
            handleMaintenanceRedirect(currentLogin.getConfig().getMode(), currentLogin.getConfig().getModeMsg(), currentLogin.getConfig().getMenuType());
        }

        // The window content is the frame; subclass views sit inside binding.content, so their ids
        // are still found through findViewById.
        super.setContentView(binding.getRoot());
    }

    private void updateDeveloperBanner(boolean ydevMode, String message)
    {
        // The banner is hidden only when there is no message and ydev is off. Otherwise each line
        // is shown on its own: an empty message with ydev on shows only the ydev line.
        if (TextUtils.isEmpty(message) && !ydevMode)
        {
            binding.banner.setVisibility(View.GONE);
            return;
        }
        binding.banner.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(message))
        {
            binding.bannerMessage.setText(message);
            // Selecting the text view is what lets a marquee ellipsize, if the layout sets one,
            // start scrolling.
            binding.bannerMessage.setSelected(true);
            binding.bannerMessage.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.bannerMessage.setVisibility(View.GONE);
        }

        if (ydevMode)
        {
            binding.ydevBanner.setText(SessionStore.getText("YDEV_MODE_BANNER"));
            binding.ydevBanner.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.ydevBanner.setVisibility(View.GONE);
        }
    }

    // ------------------------------------------------------------------------
    //
    // Metodos privado
    //
    // ------------------------------------------------------------------------

    private void showUpdateSnackbar()
    {
        // Does nothing before onCreate has inflated the binding. The snackbar stays until its
        // restart action is used.
        if (binding != null)
        {
            Snackbar snackbar = Snackbar.make(
                    binding.content,
                    SessionStore.getText("UPDATE_DOWNLOADED"),
                    Snackbar.LENGTH_INDEFINITE
            );
            snackbar.setAction(
                    SessionStore.getText("RESTART"),
                    this::onRestartClick
            );
            snackbar.setActionTextColor(AppColors.accentColor);

            snackbar.show();
        }
    }

    private void onRestartClick(View view)
    {
        // Restarts the app to install the update that has already been downloaded.
        updateManager.completeUpdate();
    }

    /**
     * Desregistra esta instancia como la actividad actual en AndroidApplication
     */
    private void unregisterApplication()
    {
        // Clears the application's reference only if it still points here, so a screen that has
        // already registered itself is not cleared by a later pause or destroy of this one.
        if (equals(application.getCurrentActivity()))
        {
            application.setCurrentActivity(null);
        }
    }

    private void showDeveloperDialog(YdevCallback listener)
    {
        // Accepting sends the logs with the given callback, which then reports success or an
        // error. Cancelling does nothing.
        DialogHelper.showYdevToggleDialog(
                this,
                false,
                "ACCEPT",
                enabled -> DeeplogHelper.sendLogs(listener),
                () ->
                {
                }
        );
    }

    private void showChatBanner(MsgChat newMsg)
    {
        VideocallPanel panel = new VideocallPanel(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Elevation keeps the panel drawn above the content views that share its parent.
        panel.getRootView2().setElevation(5);

        int theme = getActivityThemeRes();

        View menu = binding.content.findViewById(R.id.content_main_left);
        // Adds 5 dp side margins and a 35 dp top margin when the main-left content is present or
        // the screen's manifest theme is one of the two listed.
        if (menu != null || theme == R.style.ImageViewerTheme || theme == R.style.AppTheme_NoActionBar)
        {
            params.setMargins(DimenUtils.dpToPx(5), DimenUtils.dpToPx(35), DimenUtils.dpToPx(5), 0);
        }
        panel.getRootView2().setLayoutParams(params);
        ((RelativeLayout) binding.banner.getParent()).addView(panel.getRootView2());
        panel.updateChat(newMsg);
    }

    /**
     * Inicia el flujo de actualización de la app si hay una actualización disponible
     */
    private void handleUpdateFlow(boolean immediate,
                                  AppUpdateInfo info)
    {
        // Proceeds only when availability is 2 and update type 1 is allowed; otherwise nothing
        // starts.
        boolean isAvailable = info.updateAvailability() == 2;
        boolean isPriorityUpdate = info.isUpdateTypeAllowed(1);

        if (!isAvailable || !isPriorityUpdate)
        {
            return;
        }

        boolean isImmediate = true;

        // The non-immediate path registers installListener first, so a later status 11 shows the
        // restart snackbar. For example, immediate=false runs type 0 with the listener registered,
        // while immediate=true runs type 1 without it.
        if (!immediate)
        {
            isImmediate = false;
            updateManager.registerListener(installListener);
        }

        updateManager.startUpdateFlowForResult(
                info,
                updateLauncher,
                AppUpdateOptions.newBuilder(
                        (isImmediate)
                                ? 1
                                : 0
                ).build()
        );
    }

    @Override
    public void onSessionRefreshed() {}


    private String getDemoMsgError(String demoMsg, ResponseLogin login)
    {
        // An empty expiration returns the input unchanged. Otherwise the date is converted from
        // yyyy-MM-dd to dd/MM/yyyy and placed into the DEMO_MSG text, replacing any input.
        String demoExpiration = login.getDemoInfo().getExpirationDate();

        if (!TextUtils.isEmpty(demoExpiration))
        {
            demoExpiration = DateUtils.reformatDateWithParse(
                    demoExpiration, "yyyy-MM-dd", "dd/MM/yyyy"
            );

            demoMsg = AppColors.replacePlaceholderX(SessionStore.getText("DEMO_MSG"), demoExpiration);
        }

        return demoMsg;
    }

    public void refreshModeBanners()
    {
        ResponseLogin login = getCurrentLogin();

        // The parts are added in the order demo, read mode, then quarantine, joined by " - ". Demo
        // "D", mode "M" and quarantine "Q" give "D - M - Q".
        String msg = "";

        msg = getDemoMsgError(msg, login);
        msg = appendModeMessage(msg, login);
        msg = appendQuarantineMessage(msg, login);

        // The loading dialog is rebuilt because the ydev state may have changed since it was
        // created.
        setupLoadingDialog();
        applyConfigBanner(msg);
    }

    private void applyConfigBanner(String msg)
    {
        TaskQueue queue = new TaskQueue();
        TaskRunner runner = new TaskRunner();

        ConfigJavaHelper configJavaHelper = KoinJavaComponent.get(ConfigJavaHelper.class);

        // The ydev flag is read inside the runner's task and the view update is posted through the
        // queue, so the binding is touched only from that posted task.
        runner.execute((
                () -> applyDeveloperBanner(configJavaHelper, queue, msg)
        ));
    }

    private void applyDeveloperBanner(ConfigJavaHelper configJavaHelper, TaskQueue queue, String msg) {
        boolean ydevMode = configJavaHelper.getYdevMode();
        // The flag is captured before posting, so the banner shows the value read at this moment.
        queue.post(() -> updateBannerState(ydevMode, msg));
    }

    private void updateBannerState(boolean ydevMode, String msg)
    {
        updateDeveloperBanner(ydevMode, msg);
    }

    private void applyWindowInsets(View view)
    {
        ActivityBaseBinding viewBinding = binding;

        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.getRoot(), new OnApplyWindowInsetsListener()
        {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
            {
                int flags = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();

                Insets paddings = insets.getInsets(flags);

                // The view's layout params must be MarginLayoutParams, or this cast throws. The
                // top margin follows the top inset, for example a 24 dp status bar gives a 24 dp
                // margin.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                mlp.topMargin = paddings.top;
                view.setLayoutParams(mlp);

                v.setPadding(paddings.left, 0, paddings.right, 0);

                // The top spacer is collapsed to 0 because the view's margin already covers the
                // status bar.
                binding.topSpace.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0
                        )
                );

                binding.bottomSpace.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                paddings.bottom
                        )
                );

                return insets;
            }
        });

    }

    private boolean shouldCheckMode(ResponseLogin login)
    {
        // The splash screen and sessions without a stored login skip the mode banners and the
        // maintenance redirect.
        return login != null && !(this instanceof SplashActivity);
    }

    private int getActivityThemeRes()
    {
        int theme = 0;
        PackageManager pm = getPackageManager();
        try
        {
            ActivityInfo ai = pm.getActivityInfo(getComponentName(), 0);

            // Returns the theme declared for this activity in the manifest. A failed lookup is
            // logged and 0 is returned, which matches neither theme checked in showChatBanner.
            return ai.theme;

        }
        catch (PackageManager.NameNotFoundException e)
        {
            AppLogger.error(null, null, e);
        }
        return theme;
    }
}
