/*
 * Runs one chat screen: a message list, a composer (commentView), an unread counter, a scroll-down
 * button, an offline banner and, when the presenter reports a non-zero position, a videocall
 * action in the menu. The constructor creates a ChatView presenter, and onCreateView attaches this
 * fragment and its arguments to it. From then on, user actions go to the presenter and the
 * presenter calls back through the GroupChatView methods here. Galleries, the sound recorder and
 * the share screen open through one ActivityLauncher. Each of their result handlers clears
 * resumeRefresh, so the next onResume skips presenter.dismissDialog once. Connection state comes
 * from a NetworkObserver taken from Koin, from ConnectivityMonitor between onStart and onStop, and
 * from a local typing broadcast registered in onResume.
 */
package app.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Contact;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.beans.MultimediaFile;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.AudioChatView;
import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.customviews.attach.AttachPicker;
import com.valtevel.brasarex.customviews.empty_view.EmptyView;
import com.valtevel.brasarex.customviews.progress_bar.DonutProgress;
import com.valtevel.brasarex.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.ui.record_sound.RecordSoundActivity;
import com.valtevel.brasarex.ui.search.GeneralSearchActivity;
import com.valtevel.brasarex.ui.share.ShareActivity;
import com.valtevel.brasarex.ui.wall.chat.videocall.VideocallActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.AppConstants;
import com.valtevel.brasarex.utils.AppLifecycleListener;
import com.valtevel.brasarex.utils.AppLogger;
import com.valtevel.brasarex.utils.DimenUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.ActivityLauncher;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.binding.ChatBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callbacks.ActionCallbackAdapter;
import com.valtevel.brasarex.utils.ContextUtils;
import app.connectivity.NetworkObserver;
import app.connectivity.NetworkStateListener;
import app.coroutines2.AutoplayState;
import app.dialogs.DialogHelper;
import app.connectivity.ConnectivityListener;
import app.connectivity.ConnectivityMonitor;
import androidx.documentfile.provider.DocumentFile;
import app.home.CategoryListener;
import app.home.StoryPresenter;
import app.image.ActivityImageRequestBuilder;
import app.messages.ChatMessageView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import androidx.core.content.ContextCompat;
import base.AppStateListener;
import app.popup.PopupScreen;
import app.res.attrs.DrawableLoader;
import androidx.activity.result.ActivityResult;
import share.ShareContent;
import app.share.ShareContentListener;
import chattoolbar.MeetingRoomTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Acts as the presenter's view and as the listener for app lifecycle, composer, share, story and
 * connectivity callbacks, so one instance receives all of them.
 */
public class ChatFragment
    extends BaseFragment
    implements GroupChatView, AppStateListener, CommentView.CommentListener, ShareContentListener, StoryPresenter, ConnectivityListener {

  /**
   * Built in the constructor, so it exists before any lifecycle call, but it only receives this
   * view and the arguments bundle in onCreateView through attachGroupView.
   */
  protected ChatView presenter;

  /**
   * Set in registerConnectionListener during onCreateView, and stopped in onDestroy, so onDestroy
   * expects onCreateView to have run first.
   */
  private NetworkObserver chatConnectionManager;
  /**
   * True by default. Each activity-result handler sets it to false, so the next onResume skips
   * presenter.dismissDialog once; onResume then sets it back to true.
   */
  private boolean resumeRefresh;
  /**
   * Defaults to true, is overwritten in onCreate from the "set_has_options_menu" argument, and is
   * applied with setHasOptionsMenu in onCreateView.
   */
  private boolean hasOptionsMenu;

  protected ChatBinding binding;
  /**
   * Registered while the fragment object is being constructed; each launch passes its own result
   * callback, which decides how that screen's result is handled.
   */
  private final ActivityLauncher resultLauncher = ActivityLauncher.register(this);

  /**
   * Loaded in onCreateView with an infinite repeat count; updateVideocallIcon starts it on the
   * menu icon when presenter.getPosition() is 2 and clears it when the position is 1.
   */
  private Animation videocallAnimation;
  private LinearLayoutManager layoutManager;
  /**
   * Starts true and is read through isAtBottom. onScrolled only ever sets it to true; only
   * onScrollStateChanged sets it back to false.
   */
  private boolean atBottom = true;
  /**
   * Stays null until onCreateOptionsMenu adds the item, which only happens when
   * presenter.getPosition() is not 0; hideSearch uses this null check to choose between rebuilding
   * the menu and updating the icon in place.
   */
  private MenuItem videocallMenuItem;
  /**
   * Set together with progressDialog in showUploadProgress and cleared in onDone; while it is
   * null, setProgress does nothing.
   */
  private DonutProgress uploadProgress;
  private AlertDialog progressDialog;
  /**
   * elapsedRealtime of the last recording that actually started; onVoiceRecord compares against it
   * to ignore taps less than 1000 ms apart.
   */
  private long lastRecordClickTime;
  /**
   * Invisible circle placed over the videocall icon. It is created once in setupExpandView and
   * used as the shared element when showVideocall starts its activity.
   */
  private View expandView;

  /**
   * Options menu enabled and a resume refresh pending until the arguments or a result handler say
   * otherwise.
   */
  public ChatFragment() {
    resumeRefresh = true;
    hasOptionsMenu = true;
    presenter = new ChatPresenter();
  }

  private NetworkStateListener createConnectionListener() {
    return isConnected ->  onConnectionChanged(isConnected);
  }

  /**
   * Each call replaces chatConnectionManager with the instance Koin returns and registers a new
   * listener that forwards to onConnectionChanged.
   */
  private void registerConnectionListener(){
    chatConnectionManager = KoinJavaComponent.get(NetworkObserver.class);
    chatConnectionManager.observe(createConnectionListener());
  }

  /**
   * Listener handed to the dialog built in setQuery; it only calls presenter.hideMenu, and dialog
   * and id go unused.
   */
  private void onNewIndividualChatAccepted(DialogInterface dialog, int id) {
    presenter.hideMenu();
  }

  /**
   * Confirm action of the dialog from showDocument: the presenter opens the document first, then
   * the dialog is dismissed.
   */
  private void onDownloadAccepted(final Document video, DialogInterface dialog, int id) {
    presenter.openDocument(video);
    dialog.dismiss();
  }

  /**
   * Receives "manageWritingText" broadcasts while registered. An "isWriting" extra of 1 calls
   * onTyping; any other value, or a missing extra (which reads as 0), calls onInputIdle.
   */
  private final BroadcastReceiver writingReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getIntExtra("isWriting", 0) == 1) {
        onTyping();
      } else {
        onInputIdle();
      }
    }
  };

  /**
   * Only the disconnected branch touches the offline banner, through setEnabled(false). The
   * connected branch only calls presenter.showEmpty and presenter.showKeyboard.
   */
  private void onConnectionChanged(boolean isConnected){
    if(isConnected){
      AppLogger.debug("ChatFragmentConnectionListener", "Conectado");
      presenter.showEmpty();
      presenter.showKeyboard();
    }else{
      AppLogger.debug("ChatFragmentConnectionListener", "Desconectado");
      setEnabled(false);
    }
  }

  /**
   * Pull-to-refresh handler. It only asks the presenter to scroll to the end; the spinner is
   * stopped later by finishLoading or onLoaded.
   */
  private void onRefresh3(){
    presenter.scrollToEnd();
  }

  /**
   * Jumps to the last adapter index, for example index 19 with 20 items. The button is hidden even
   * when the presenter has no adapter yet.
   */
  private void onScrollToBottomClick(View v){
    ChatAdapter adapter = presenter.getUploadConfig();
    if(adapter != null) {
      layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }
    binding.scrollDownButton.setVisibility(View.GONE);
  }

  private void onVideocallClick(View v) {
    presenter.clearSearch();
  }

  /**
   * Same as newInstanceWithOptions with the options menu turned on.
   */
  public static ChatFragment newInstance(CompanyArea group, boolean isIndividual) {
    return ChatFragment.newInstanceWithOptions(group, isIndividual, true);
  }

  /**
   * The whole bundle goes to presenter.attachGroupView in onCreateView, while onCreate reads
   * "set_has_options_menu" itself; "group" must stay Serializable for putSerializable.
   */
  public static ChatFragment newInstanceWithOptions(CompanyArea group, boolean isIndividual, boolean isHasOptionsMenu) {
    ChatFragment chatFragment = new ChatFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("group", group);
    bundle.putBoolean("is_individual", isIndividual);
    bundle.putBoolean("set_has_options_menu", isHasOptionsMenu);
    chatFragment.setArguments(bundle);
    return chatFragment;
  }

  /**
   * Skips the error when the host is finishing or destroyed. Otherwise the host must be a
   * BaseActivity, or the cast fails.
   */
  @Override
  public void errorService(HappyException happyException) {
    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
      BaseActivity a = (BaseActivity) getActivity();
      a.handleError(happyException);
    }
  }

  /**
   * Returns the negation of presenter.isSameGroup, called with message before idGroup; position is
   * not used.
   */
  @Override
  public boolean onCodeEntered(String idGroup, String message, int position) {
    return !presenter.isSameGroup(message, idGroup);
  }

  /**
   * Wraps the one picked uri as a single MultimediaFile and opens the gallery at position 0 with
   * the composer text, so a caption can be edited there; onImagesResult handles what comes back.
   */
  @Override
  public void onImageSelected(Uri uri) {
    AndroidApplication.instanceCount = 1;
    ArrayList<MultimediaFile> multimediaFiles = new ArrayList();
    multimediaFiles.add(
            new MultimediaFile(uri.toString(), AppColors.getExtensionFromUrl(uri.getPath()), true));
    Intent intent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
    intent.putExtra("KEY_IMAGES", multimediaFiles);
    intent.putExtra("KEY_POSITION", 0);
    intent.putExtra("message", binding.commentView.getText());
    intent.putExtra("KEY_COMMENTVIEW", true);
    resultLauncher.launch(intent, result -> onImagesResult((ActivityResult) result));
  }

  /**
   * getContext must be an Activity for the popup to be built.
   */
  @Override
  public void showMenu(ArrayList options, View view) {
    new PopupScreen((Activity) getContext(), view).showOptionsList(options);
  }

  @Override
  public void selectPosition(int position) {
    layoutManager.scrollToPosition(position);
  }

  @Override
  public void showArea(CompanyArea group) {
    Intent intent = new Intent(getActivity(), WallActivity.class);
    intent.putExtra("group", group);
    startActivity(intent);
  }

  @Override
  public void openProfile(Coworker coworker) {
    Intent intent = new Intent(getContext(), ProfileActivity.class);
    intent.putExtra("coworker", coworker);
    startActivity(intent);
  }

  /**
   * Opens the general search with the text and the area value "-7" sent as a string.
   */
  public void search(String text) {
    Intent intent = new Intent(getContext(), GeneralSearchActivity.class);
    intent.putExtra("text", text);
    intent.putExtra("area", String.valueOf(-7));
    startActivity(intent);
  }

  /**
   * Requires expandView, which only setupExpandView creates once the videocall menu item exists;
   * its transition name lets the new activity animate from the icon's position.
   */
  @Override
  public void showVideocall(String url, String areaId, String meetingRoom) {
    Intent intent = new Intent(getActivity(), VideocallActivity.class);
    intent.putExtra("key_url", url);
    intent.putExtra("area_id", areaId);
    intent.putExtra("meeting_room", meetingRoom);
    FragmentActivity activity = getActivity();
    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, expandView,
        expandView.getTransitionName()).toBundle());
  }

  @Override
  public void reload() {

  }

  @Override
  public void onEdit() {
    // The chat composer never shows the edit button, so there is nothing to edit here.
  }

  /**
   * Registered in onCreateView through AppLifecycleListener.addListener and removed in
   * releaseResources.
   */
  @Override
  public void onForeground() {
    presenter.refreshList();
  }

  @Override
  public void onBackground() {
    // Makes the same presenter call as onPause, so going to the background and pausing reach the
    // presenter in the same way.
    presenter.onLoadStart();
  }

  @Override
  public void onReady() {
    binding.commentView.setFocus(true);
  }

  /**
   * Does nothing before showUploadProgress or after onDone, because uploadProgress is null then.
   */
  @Override
  public void setProgress(float progress) {
    if (uploadProgress != null) {
      uploadProgress.setProgress(progress);
    }
  }

  /**
   * Reached from writingReceiver when the broadcast reports writing.
   */
  @Override
  public void onTyping() {
    presenter.hideKeyboard();
  }

  /**
   * Undoes the registrations made in onResume (typing receiver) and onCreateView (lifecycle
   * listener); when the fragment has no context, the receiver is left registered.
   */
  @Override
  public void releaseResources() {
    super.releaseResources();
    presenter.hideAttachments();
    if(getContext() != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(writingReceiver);
    }
    AppLifecycleListener.removeListener(this);
  }

  /**
   * Public entry for the host; does nothing when there is no presenter.
   */
  public void releasePresenter() {
    if (presenter != null) {
      presenter.showMenu();
    }
  }

  @Override
  public void showLoading(String message) {
    // The host's loading, which finishLoading ends; not showLoading(), a meeting room's door.
    setLoadingMessage(message);
    // The loading dialog belongs to the host, which must be a BaseActivity.
    if (getActivity() != null) {
      ((BaseActivity) getActivity()).showLoadingDialog();
    }
  }

  /**
   * Also stops the pull-to-refresh spinner that onRefresh3 left running.
   */
  @Override
  public void finishLoading() {
    stopLoading();
    if (binding.swipeRefresh.isRefreshing()) {
      binding.swipeRefresh.setRefreshing(false);
    }
  }

  @Override
  public void shareMessage(MsgChat selectedMessage) {
    binding.messageOptions.onWritingChanged(selectedMessage);
  }

  /**
   * Builds the title from two localized words, the second lowercased: for example "Download" and
   * "Video" give "Download video". Only the confirm button is wired, to onDownloadAccepted.
   */
  @Override
  public void showDocument(Document document) {
    String title = Localizer.getText("DOWNLOAD") + " " + Localizer.getText("VIDEO").toLowerCase();
    String message = Localizer.getText("WANT_DOWNLOAD");
    String yesBtn = Localizer.getText("ACCEPT");
    String cancelBtn = Localizer.getText("CANCEL");
    DialogInterface.OnClickListener yesListener = (dialogInterface, which) -> onDownloadAccepted(document, dialogInterface, which);
    DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), title, message, yesBtn, cancelBtn, yesListener);
  }

  @Override
  public Fragment getFragment() {
    return this;
  }

  /**
   * Clears both fields after dismissing, so later setProgress calls do nothing until
   * showUploadProgress builds a new dialog.
   */
  @Override
  public void onDone() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    uploadProgress = null;
    progressDialog = null;
  }

  /**
   * The isAdded guard matters because applyInputMode needs getActivity for the mentions setup.
   */
  @Override
  public void clearState() {
    if (isAdded()) {
      applyInputMode(presenter.isEmpty2());
    }
  }

  /**
   * Clears the presenter's input before re-reading presenter.isEmpty2, so the composer mode
   * follows the cleared state; onCreateView calls it after the presenter is attached.
   */
  public void resetState() {
    presenter.clearInput();
    clearState();
  }

  /**
   * One-button confirmation; the button is always the localized "ACCEPT".
   */
  @Override
  public void showConfirm(String title, String message, DialogInterface.OnClickListener listener) {
    BaseActivity activity = (BaseActivity) getActivity();
    DialogHelper.showConfirmDialog(activity, title, message, Localizer.getText("ACCEPT"), listener);
  }

  @Override
  public void setAutoplayState(AutoplayState autoplayState) {
    binding.messageList.setAutoplayStatus(autoplayState);
  }

  @Override
  public String getText() {
    return binding.commentView.getText();
  }

  @Override
  public void onInputIdle() {
    presenter.showNewMessage();
  }

  /**
   * Returns the mentions collected by the composer, not the list's items.
   */
  @Override
  public ArrayList getItems() {
    return binding.commentView.getMentions();
  }

  /**
   * Returns null when the fragment has no context, so callers must handle null.
   */
  @Override
  public ClipboardManager getClipboardManager() {
    if(getContext() != null) {
      return (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }
    return null;
  }

  /**
   * Opens the url with any app that can view it; when none exists, the ActivityNotFoundException
   * is swallowed and nothing happens.
   */
  @Override
  public void copyText(String url) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      startActivity(intent);
    } catch (ActivityNotFoundException ignored) {
    }
  }

  /**
   * Close action of the forward preview: the presenter is told first, then onRefresh removes the
   * preview view.
   */
  private void onPreviewClick(View view) {
    presenter.markRead();
    onRefresh();
  }

  /**
   * Removes the first child of previewContainer whose id is 9440568, the id forwardMessage gives
   * its preview wrapper, and stops there. Because forwardMessage calls this before adding, the
   * shown code keeps at most one preview in the container.
   */
  @Override
  public void onRefresh() {
    for (int i = 0; i < binding.previewContainer.getChildCount(); i++) {
      if (binding.previewContainer.getChildAt(i).getId() == 9440568) {
        binding.previewContainer.removeView(binding.previewContainer.getChildAt(i));
        return;
      }
    }
  }

  /**
   * Replaces the composer's text, not its hint; the gallery result handlers use it to bring back
   * the caption typed in the gallery.
   */
  @Override
  public void setHint2(String message) {
    binding.commentView.setText(message);
  }

  /**
   * Turns each uri into one MultimediaFile in order, so two uris give a two-image gallery opened
   * at the first; an empty list opens the gallery with no images.
   */
  @Override
  public void showSelection(ArrayList uris) {
    ArrayList<MultimediaFile> files = new ArrayList<>();
    for (int i = 0; uris.size() > i; i++) {

      Uri uri = (Uri) uris.get(i);

      files.add(new MultimediaFile(uri.toString(), AppColors.getExtensionFromUrl(uri.getPath()), true));
    }
    Intent intent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
    intent.putExtra("KEY_IMAGES", files);
    intent.putExtra("KEY_POSITION", 0);
    intent.putExtra("message", binding.commentView.getText());
    intent.putExtra("KEY_COMMENTVIEW", true);
    resultLauncher.launch(intent, result -> onImagesResult((ActivityResult) result));
  }

  /**
   * Debounce example: a tap 500 ms after the last recording started is ignored, while one 1100 ms
   * later starts a new recording. Without the permission, the request path runs and does not
   * update the timestamp.
   */
  @Override
  public void onVoiceRecord() {
    if(getContext() != null) {
      if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        if (SystemClock.elapsedRealtime() - lastRecordClickTime < 1000){
          return;
        }

        lastRecordClickTime = SystemClock.elapsedRealtime();
        startRecordSound();
      } else {
        requestRecordPermission();
      }
    }
  }

  /**
   * The recorder's result goes to onSoundRecorded.
   */
  private void startRecordSound() {
    Intent intent = new Intent(getActivity(), RecordSoundActivity.class);
    resultLauncher.launch(intent, result -> onSoundRecorded((ActivityResult) result));
  }

  /**
   * Asks for RECORD_AUDIO with localized close and settings labels; createOnPermissionListener
   * decides what happens after the user answers.
   */
  private void requestRecordPermission() {
    TedPermission.Builder builder = TedPermission.create();
    builder.setPermissionListener(createOnPermissionListener());
    builder.setPermissions(android.Manifest.permission.RECORD_AUDIO);
    builder.setDeniedCloseButtonText(Localizer.getText("CLOSE"));
    builder.setGotoSettingButtonText(Localizer.getText("SETTINGS"));
    builder.check();
  }

  private PermissionListener createOnPermissionListener() {
    return new PermissionListener() {
      @Override
      public void onPermissionGranted() {
        // Starts recording right away without setting lastRecordClickTime, so the next tap is not
        // debounced against this start.
        startRecordSound();
      }

      @Override
      public void onPermissionDenied(List list) {
        showAudioPermissionDialog();
      }
    };
  }

  /**
   * Reverses clearAll: the empty view is removed and the message list is shown again.
   */
  @Override
  public void reset() {
    removeEmptyView(binding.getRoot());
    binding.messageList.setVisibility(View.VISIBLE);
  }

  /**
   * Fills the placeholder in NEW_INDIVIDUAL_CHAT_MSG with query; the only wired button calls
   * onNewIndividualChatAccepted.
   */
  @Override
  public void setQuery(String query) {
    String title = Localizer.getText("NEW_INDIVIDUAL_CHAT");
    String cancel = Localizer.getText("CANCEL");
    String accept = Localizer.getText("ACCEPT");
    String message = AppColors.replacePlaceholderX(Localizer.getText("NEW_INDIVIDUAL_CHAT_MSG"), query);
    DialogInterface.OnClickListener cancelListener = (dialog, which) -> onNewIndividualChatAccepted(dialog, which);
    DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(), title, message, accept, cancel, cancelListener);
  }

  @Override
  public void forwardMessage(MsgChat message) {
    //create preview
    onRefresh();
    // The wrapper id is the one onRefresh searches for, so this preview can be found and removed
    // later.
    RelativeLayout relativeLayout = new RelativeLayout(getContext());
    relativeLayout.setId(9440568);
    ChatMessageView messageView = new ChatMessageView(getContext());
    RelativeLayout.LayoutParams chatViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // 50 dp on each side keeps the message clear of the close icon pinned to the top end.
    chatViewParams.setMargins(DimenUtils.dpToPx(50), 0, DimenUtils.dpToPx(50), 0);
    messageView.setLayoutParams(chatViewParams);
    messageView.bind(message, presenter.getMessageTitle(message));
    ImageView cancel = new ImageView(getContext());
    Drawable closeDrawable = DrawableLoader.load(getResources(), R.drawable.wow_icon_close_x, null);
    if (closeDrawable != null) {
      // The close icon is only tinted and set when the drawable loads; otherwise the ImageView
      // stays blank but still clickable.
      closeDrawable.setColorFilter(getResources().getColor(R.color.neutral_tertiary), PorterDuff.Mode.SRC_ATOP);
      cancel.setImageDrawable(closeDrawable);
    }
    RelativeLayout.LayoutParams crossParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    crossParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    cancel.setLayoutParams(crossParams);
    relativeLayout.addView(messageView);
    relativeLayout.addView(cancel);
    // Padding is in raw pixels, not dp.
    relativeLayout.setPadding(0, 8, 0, 0);
    // Index 0 places the preview before any views already in the container.
    binding.previewContainer.addView(relativeLayout, 0);
    cancel.setOnClickListener(this::onPreviewClick);
  }

  /**
   * Maps picker callbacks to screens: removed users and captured images go to the multi-image
   * gallery, selected users and files go to the single-item gallery, a location goes to the
   * presenter, and a picked video asks for confirmation before presenter.previewUri.
   */
  private ActionCallbackAdapter createOnPickListener() {
    return new ActionCallbackAdapter() {
      @Override
      public void onUsersRemoved(ArrayList uris) {
        showSelection(uris);
      }

      @Override
      public void onUsersSelected(ArrayList uris) {
        setItems(uris);
      }

      @Override
      public void onCapturedImage(Uri uri) {
        ArrayList<Uri> urisPersons = new ArrayList<>();
        urisPersons.add(uri);
        showSelection(urisPersons);
      }

      @Override
      public void onLocationReceived(LocationEvent eventLocation) {
        presenter.showLocation(eventLocation);
      }

      @Override
      public void onVideoPicked(final Uri videoUri) {
        if(getActivity() != null) {
          // A null DocumentFile ends the flow with no dialog and no upload.
          DocumentFile resolver = DocumentFile.fromSingleUri(getActivity(), videoUri);
          if (resolver == null) {
            return;
          }

          String shareTitle = Localizer.getText("SHARE_DOCUMENT");
          String shareMessage = Localizer.getText("SURE_TO_SHARE_DOC");
          String shareAccept = Localizer.getText("SEND");
          String shareCancel = Localizer.getText("CANCEL");
          String docName = resolver.getName();
          String subtitle = presenter.getGroupName();
          // Fills the two placeholders with the file's name and the presenter's group name.
          shareMessage = AppColors.replacePlaceholdersXY(shareMessage, docName, subtitle);

          DialogInterface.OnClickListener listener = (dialog, which) -> onDocumentConfirmed(videoUri, dialog, which);
          DialogHelper.showConfirmWithCancel((BaseActivity) getActivity(),
                  shareTitle, shareMessage, shareAccept, shareCancel, listener);
        }

      }

      @Override
      public void onImagePicked(Uri uri) {
        presenter.showContact(uri);
      }

      @Override
      public void onFilePicked(Uri uri) {
        ArrayList<Uri> urisFiles = new ArrayList<>();
        urisFiles.add(uri);
        setItems(urisFiles);
      }

      private void onDocumentConfirmed(Uri videoUri, DialogInterface dialog, int which) {
        presenter.previewUri(videoUri);
      }
    };
  }

  /**
   * Each call adds another sticky-header decoration, so calling it twice would add two.
   */
  @Override
  public void setCallback(final ChatAdapter uploadConfig) {
    RecyclerView messageList = binding.messageList;
    messageList.addItemDecoration(new StickyHeaderDecoration(messageList, uploadConfig));
  }

  /**
   * Replaces "XXX" in the localized text with name and phone joined by " - "; for example "A" and
   * "123" give "A - 123". The confirm button goes to onShareContactAccepted.
   */
  @Override
  public void showToast(final String name, final String phone) {
    String title = Localizer.getText("SHARE_CONTACT");
    String message = Localizer.getText("SURE_TO_SHARE_CONTACT");
    String shareMessage = message.replace("XXX", name + " - " + phone);
    String shareButton = Localizer.getText("SHARE_BUTTON_CAPITALIZE");
    String cancelButton = Localizer.getText("CANCEL");
    DialogInterface.OnClickListener listener = (dialog, which) -> onShareContactAccepted(name, phone, dialog, which);
    BaseActivity activity = (BaseActivity) getActivity();
    DialogHelper.showConfirmWithCancel(activity, title, shareMessage, shareButton, cancelButton, listener);
  }

  /**
   * Builds a Contact from only the name and phone; the dialog and id are not used.
   */
  private void onShareContactAccepted(String firstName, String number, DialogInterface dialog,
      int id) {
    Contact contact = new Contact();
    contact.setName(firstName);
    contact.setPhone(number);
    presenter.showContactCard(contact);
  }

  /**
   * Reuses an existing empty view when there is one. A new one is inserted before the root's last
   * two children, for example at index 3 when the root has 5 children.
   */
  @Override
  public void clearAll() {
    EmptyView emptyView = findEmptyView(binding.getRoot());
    if (emptyView == null) {
      emptyView = new EmptyView(getActivity());

      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

      emptyView.setLayoutParams(layoutParams);

      binding.getRoot().addView(emptyView, binding.getRoot().getChildCount() - 2);
    }

    emptyView.showText(Localizer.getText("CHAT_EMPTY_MSG"), R.drawable.wow_icon_empty_state_msg);
    binding.messageList.setVisibility(View.GONE);
  }

  /**
   * The mode values and the numeric builder arguments are passed as they stand; the only value
   * taken from the chat is presenter.getCount(). Picker results come back through
   * createOnPickListener.
   */
  @Override
  public void onAttach() {
    ArrayList<Integer> permissionMode = new ArrayList<>();
    Collections.addAll(permissionMode, 101, 102, 103, 104, 105, 106);

    new AttachPicker
        .Builder(getActivity(), permissionMode,
        3, 2, presenter.getCount(),
        1, true, true)
        .setListener(createOnPickListener())
        .start();
  }

  /**
   * Builds a dialog that cannot be cancelled and shows determinate progress. setProgress updates
   * it and onDone dismisses it; without an activity, nothing is shown and setProgress stays a
   * no-op.
   */
  @Override
  public void showUploadProgress() {
    if (getActivity() != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      LayoutInflater inflater = getActivity().getLayoutInflater();
      View view = inflater.inflate(R.layout.dialog_progress, null);
      TextView textView = view.findViewById(R.id.text);
      uploadProgress = view.findViewById(R.id.progress);
      uploadProgress.setTextColor(AppColors.accentColor);
      uploadProgress.setFinishedStrokeColor(AppColors.accentColor);

      String title = Localizer.getText("UPLOADING_IMAGES");
      String text = title + "\n\n" + Localizer.getText("UPLOADING_MSG");
      uploadProgress.setTextSize(25);

      SpannableString ss = new SpannableString(text);
      // Enlarges only the title part: with a 10-character title, the span covers characters 0 to
      // 10 and the message after the blank line keeps its normal size.
      ss.setSpan(new RelativeSizeSpan(1.2f), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      textView.setText(ss);
      builder.setView(view);
      builder.setCancelable(false);
      progressDialog = builder.create();
      progressDialog.show();
    }
  }

  /**
   * Uses only the first uri, so the list must hold at least one; the gallery's answer goes to
   * onSingleImageResult instead of onImagesResult.
   */
  @Override
  public void setItems(ArrayList uris) {
    ArrayList<MultimediaFile> files = new ArrayList<>();
    files.add(new MultimediaFile(((Uri) uris.get(0)).toString(), AppColors.getExtensionFromUrl(((Uri) uris.get(0)).getPath()), true));
    Intent intent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
    intent.putExtra("KEY_IMAGES", files);
    intent.putExtra("KEY_POSITION", 0);
    intent.putExtra("message", binding.commentView.getText());
    intent.putExtra("KEY_COMMENTVIEW", true);
    resultLauncher.launch(intent, result -> onSingleImageResult((ActivityResult) result));
  }

  /**
   * The number is written even when the counter is hidden at 0, so the text is already current
   * when it reappears.
   */
  @Override
  public void setColor2(int count) {
    if (count == 0) {
      binding.unreadCounter.setVisibility(View.GONE);
    } else {
      binding.unreadCounter.setVisibility(View.VISIBLE);
    }
    binding.unreadCounter.setText(String.valueOf(count));
  }

  /**
   * Opens the share screen on this message; onForwardResult may close the host afterwards.
   */
  @Override
  public void copyMessage(MsgChat message) {
    Intent intent = new Intent(getActivity(), ShareActivity.class);
    intent.putExtra("MsgChat", message);
    intent.putExtra("share_open_destination", true);
    resultLauncher.launch(intent, result -> onForwardResult((ActivityResult) result));
  }

  /**
   * Title and confirm button both use the localized "DELETE", and the message passed in is the
   * body; confirming calls presenter.showMessage with messageChat and isEdit.
   */
  @Override
  public void editMessage(String message, MsgChat messageChat, boolean isEdit) {
    String title = Localizer.getText("DELETE");
    String deleteTitle = Localizer.getText("DELETE");

    DialogInterface.OnClickListener listener = (dialog, which) -> onDeleteMessageAccepted(messageChat, isEdit, dialog, which);
    DialogHelper.showConfirmDialog((BaseActivity) getActivity(), title, message, deleteTitle, listener);
  }

  private void onDeleteMessageAccepted(MsgChat messageChat, boolean isEdit, DialogInterface dialog, int which) {
    presenter.showMessage(messageChat, isEdit);
  }

  /**
   * Only acts while the host is alive: it shows the error, hides the loading view and stops any
   * pull-to-refresh spinner.
   */
  @Override
  public void onLoaded(String error) {
    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
      showErrorMessage(error);

      hideLoadingView();
      if(binding.swipeRefresh.isRefreshing()){
        binding.swipeRefresh.setRefreshing(false);
      }
    }
  }

  @Override
  public void clear(){

  }

  @Override
  public void setCategoryListener(final CategoryListener categoryListener) {

  }

  @Override
  public void openStory(Story story) {

  }

  @Override
  public void onShareContent(ShareContent shareContent) {
    presenter.showEvent(shareContent);
  }

  /**
   * The reaction argument is not used; only titleMessage goes to the presenter.
   */
  @Override
  public void onSend(Reaction reaction, String titleMessage) {
    presenter.showTitle(titleMessage);
  }

  @Override
  public void dismiss() {
    binding.commentView.setText("");
  }

  /**
   * Without a menu item yet, the menu is invalidated so onCreateOptionsMenu rebuilds it; otherwise
   * the existing icon is updated in place.
   */
  @Override
  public void hideSearch() {
    if(getActivity() != null) {
      if (videocallMenuItem == null) {
        getActivity().invalidateOptionsMenu();
      } else {
        updateVideocallIcon();
      }
    }
  }

  @Override
  public void addSelected(ArrayList listSelected) {
    binding.messageList.setMediaObjects(listSelected);
  }

  /**
   * Position 1 shows the tinted video-off icon with no animation, position 2 shows the video-on
   * icon with the looping animation, and any other value leaves the icon unchanged.
   * videocallMenuItem must not be null here.
   */
  private void updateVideocallIcon() {
    if (presenter.getPosition() == 1) {
      ((ImageView) videocallMenuItem.getActionView()).setImageResource(R.drawable.chat_header_video_off);
      ((ImageView) videocallMenuItem.getActionView()).setColorFilter(AppColors.accentColor,
          PorterDuff.Mode.SRC_ATOP);
      videocallMenuItem.getActionView().clearAnimation();
    }
    if (presenter.getPosition() == 2) {
      ((ImageView) videocallMenuItem.getActionView()).setImageResource(R.drawable.chat_header_video_on);
      videocallMenuItem.getActionView().startAnimation(videocallAnimation);
    }
  }

  @Override
  public void setupViews() {
    binding.scrollDownButton.getBackground().setColorFilter(AppColors.accentColor, PorterDuff.Mode.SRC_ATOP);

    layoutManager = new LinearLayoutManager(getActivity());
    // Stacking from the end keeps a short chat aligned to the bottom, next to the composer.
    layoutManager.setStackFromEnd(true);
    binding.messageList.setLayoutManager(layoutManager);

    binding.swipeRefresh.setColorSchemeColors(AppColors.accentColor, AppColors.textColor, AppColors.outlineColor);
    binding.swipeRefresh.setOnRefreshListener(this::onRefresh3);
    binding.messageList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
      @Override
      public void onChildViewAttachedToWindow(View view) {
      }

      @Override
      public void onChildViewDetachedFromWindow(View view) {
        // A row leaving the window releases its audio player, found by the id
        // AppConstants.REQUEST_CODE_SECOND, so scrolled-away audio does not keep its player.
        AudioChatView audioChatView = view.findViewById(AppConstants.REQUEST_CODE_SECOND);
        if(audioChatView != null){
          audioChatView.releasePlayer();
        }
      }
    });

    binding.messageList.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            ChatAdapter adapter = presenter.getUploadConfig();
            if(adapter != null){
              // Counts as at bottom when the last completely visible item is the last adapter index.
              // For example, with 20 items that index is 19. Reaching the bottom also hides the
              // unread counter and notifies item 0.
              if(layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                atBottom = true;
                binding.unreadCounter.setVisibility(View.GONE);
                presenter.notifyItemChanged(0);
              }else{
                atBottom = false;
              }
            }
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Shows the scroll-down button whenever the last item is not fully visible and hides
            // it at the bottom.
            super.onScrolled(recyclerView, dx, dy);

            ChatAdapter adapter = presenter.getUploadConfig();
            if(adapter != null){
              if(layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                atBottom = true;
                binding.scrollDownButton.setVisibility(View.GONE);
              }else{
                binding.scrollDownButton.setVisibility(View.VISIBLE);
              }
            }
          }
        });

    binding.scrollDownButton.setOnClickListener(this::onScrollToBottomClick);
  }

  /**
   * When isEmpty is true, the composer gets full setup (mentions, hashtags, hint, listeners,
   * focus, attach button, group) and returns early. Otherwise only a status text from
   * presenter.getMessageText is shown, with true as its second argument.
   */
  public void applyInputMode(boolean isEmpty) {
    if (isEmpty) {
      binding.commentView.initMentions(getActivity());
      binding.commentView.setListHashtags(new ArrayList<>());
      binding.commentView.setHint(Localizer.getText("PLACEHOLDER_CHAT"));
      binding.commentView.setICommentView(this);
      binding.commentView.getTextView().setListener(this, 0);
      binding.commentView.setReactionMode(true);
      binding.commentView.setFocus(true);
      binding.commentView.showStatus(Localizer.getText("CHAT_CREATE_DISABLED"), false);
      // Hides the attach button while the presenter reports loading.
      binding.commentView.showAttachButton(!presenter.isLoading());
      binding.commentView.setGroup(presenter.getGroupId());
      return;
    }
    String text = presenter.getMessageText();
    binding.commentView.showStatus(text, true);
  }

  @Override
  public void showMessageDialog(String title, String error) {
    if(getActivity() != null) {
      DialogHelper.showMessage((BaseActivity) getActivity(), title, error);
    }
  }

  /**
   * The action bar's custom view must be a MeetingRoomTitleView. A null icon leaves the
   * availability view as it was, without hiding it.
   */
  @Override
  public void setTitleRes(int availabilityRes) {
    if(getActivity() != null) {
      ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
      if (supportActionBar != null) {
        MeetingRoomTitleView customView =  (MeetingRoomTitleView) supportActionBar.getCustomView();
        ImageView userAvailabilityView = customView.getUserAvailabilityView();
        Drawable userAvailabilityColor = DimenUtils.getCoworkerAvailabilityIcon(getActivity(), availabilityRes);
        if (userAvailabilityColor != null) {
          userAvailabilityView.setVisibility(View.VISIBLE);
          userAvailabilityView.setImageDrawable(userAvailabilityColor);
        }
      }
    }
  }

  @Override
  public void onBack() {
    presenter.onBack();
  }

  @Override
  public boolean isAtBottom() {
    return atBottom;
  }

  /**
   * runOnUiThread lets any thread call this; on the UI thread it runs at once. true hides the
   * offline banner and false shows it.
   */
  @Override
  public void setEnabled(boolean isEnabled) {
    if (getActivity() != null) {
      getActivity().runOnUiThread(() -> setProgressVisible(isEnabled));
    }
  }

  /**
   * Puts the cursor after the restored text, for example at 12 for a 12-character draft, and
   * restores the draft's mentions.
   */
  @Override
  public void showDraft(Draft draft) {
    binding.commentView.setText(draft.getComment());
    binding.commentView.setSelection(draft.getComment().length());
    binding.commentView.setFocus(true);
    binding.commentView.getHashMentions().setMentions(draft.getMentions());
  }

  /**
   * The menu flag keeps its default of true when there are no arguments or the key is missing.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      hasOptionsMenu = bundle.getBoolean("set_has_options_menu", true);
    }
  }

  /**
   * The videocall item is only added when presenter.getPosition() is not 0. Its click goes through
   * the ImageView action view to onVideocallClick, not through onOptionsItemSelected.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    if (presenter.getPosition() != 0) {
      videocallMenuItem = menu.add(0, 166552, 1, "Videocall");
      ImageView imageView = new ImageView(getActivity());
      imageView.setOnClickListener(this::onVideocallClick);
      videocallMenuItem.setActionView(imageView);
      videocallMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      setupExpandView(imageView);
      updateVideocallIcon();
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Builds the circle only once, and stays invisible only when its background loads. Positioning
   * is posted to run after the current UI-thread work, once the icon can report a screen location.
   */
  private void setupExpandView(final ImageView imageView) {
    if (expandView == null) {
      expandView = new View(getContext());
      Drawable backer = DrawableLoader.load(getResources(), R.drawable.circle_bg, null);
      if (backer != null) {
        int color = ContextCompat.getColor(requireContext(), R.color.black_100);
        backer.setTint(color);
        expandView.setBackground(backer);
        expandView.setVisibility(View.INVISIBLE);
      }

      imageView.post(() -> positionExpandView(imageView));
    }
  }

  private void positionExpandView(ImageView imageView) {
    // An unspecified measure spec yields the icon's natural size.
    imageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    int[] location = new int[2];
    imageView.getLocationOnScreen(location);
    showExpandView(expandView, imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), location[0], location[1]);
  }

  /**
   * Adds v at zero size to the activity's content frame, with margins at the icon's centre: a
   * 48×48 icon at (1000, 60) gives margins 1024 and 84. The cast expects the content parent to use
   * FrameLayout parameters.
   */
  public void showExpandView(View v, int width, int height, int positionX, int positionY) {
    ((ViewGroup) requireView().getRootView().findViewById(
            android.R.id.content)).addView(v, new ViewGroup.LayoutParams(0, 0));
    // showVideocall reads this name back through getTransitionName for the scene transition.
    v.setTransitionName("expand");
    ((FrameLayout.LayoutParams) v.getLayoutParams()).leftMargin = positionX + (width / 2);
    ((FrameLayout.LayoutParams) v.getLayoutParams()).topMargin = positionY + (height / 2);
    v.requestLayout();
  }

  /**
   * Order matters: binding must exist before resetState touches the composer, and the presenter
   * must be attached first because applyInputMode queries it.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = ChatBinding.inflate(inflater, container, false);

    setHasOptionsMenu(hasOptionsMenu);

    AppLifecycleListener.addListener(this);
    presenter.attachGroupView(this, getArguments());
    resetState();

    videocallAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.videocall_anim);
    videocallAnimation.setRepeatCount(Animation.INFINITE);

    registerConnectionListener();

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Stops the observer that registerConnectionListener set up, before the base class finishes
    // destroying.
    chatConnectionManager.stop();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Releases the list's player while the view still exists.
    binding.messageList.releasePlayer();

    super.onDestroyView();
  }

  /**
   * Despite its name, this only toggles the offline banner: enabled hides it, disabled shows it.
   */
  private void setProgressVisible(boolean isEnabled) {
    if (isEnabled) {
      binding.offlineBanner.setVisibility(View.GONE);
    } else {
      binding.offlineBanner.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Tells the presenter, hides the host's keyboard, then pauses the list's playback.
    presenter.onLoadStart();
    if (getActivity() != null) {
      ((BaseActivity) getActivity()).hideKeyboard2();
    }
    binding.messageList.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skipped once when a launched screen has just returned, so its result is not undone by
    // dismissDialog.
    if (resumeRefresh) {
      presenter.dismissDialog();
    }
    resumeRefresh = true;
    presenter.refreshList();
    if(getContext() != null) {
      // The receiver stays registered while paused, since the image gallery opened over the chat
      // sends it the typing state. Each resume replaces the earlier registration; releaseResources
      // removes it.
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(writingReceiver);
      LocalBroadcastManager.getInstance(getContext()).registerReceiver(writingReceiver, new IntentFilter("manageWritingText"));
    }
    binding.messageList.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Connectivity callbacks are received only between onStart and onStop.
    ConnectivityMonitor.register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    ConnectivityMonitor.unregister(this);
    presenter.showProgress();
  }

  /**
   * Only RESULT_OK with data counts. A non-empty "audio_url" goes to the presenter with
   * "audio_duration" (0 when absent); a missing or empty url shows the send error.
   */
  private void onSoundRecorded(ActivityResult result) {
    resumeRefresh = false;
    if (result.getResultCode() == Activity.RESULT_OK) {
      Intent intentActivityResult = result.getData();
      if (intentActivityResult != null) {
        String uriAudio = intentActivityResult.getStringExtra("audio_url");
        int audioDuration = intentActivityResult.getIntExtra("audio_duration", 0);

        if (uriAudio != null && uriAudio.length() != 0) {
          presenter.updateItem(uriAudio, audioDuration);
        } else {
          DialogHelper.showMessage((BaseActivity) getActivity(), Localizer.getText("ERROR"),
              Localizer.getText("ERROR_SEND_MULTIMEDIA"));
        }
      }
    }
  }

  private void onForwardResult(ActivityResult result) {
    resumeRefresh = false;
    // Result code 145 closes the host activity unless it is MainLeftActivity.
    if (result.getResultCode() == 145 && getActivity() != null && !(getActivity() instanceof MainLeftActivity)) {
      getActivity().finish();
    }
  }

  /**
   * Code 137 only brings back the caption; 138 also passes the uri list, or an empty list when the
   * extra is missing. Any other code, or no data, changes nothing.
   */
  private void onImagesResult(ActivityResult result) {
    resumeRefresh = false;
    Intent intentActivityResult = result.getData();
    if (intentActivityResult != null) {

      ArrayList<String> uris;
      if (result.getResultCode() == 137) {
        setHint2(intentActivityResult.getStringExtra("message"));
      } else if (result.getResultCode() == 138) {
        uris = intentActivityResult.getStringArrayListExtra("uri");
        if (uris == null) uris = new ArrayList<>();

        setHint2(intentActivityResult.getStringExtra("message"));
        presenter.showImages(uris);
      }
    }
  }

  /**
   * With code 138, only the first uri is used, so a present list must hold at least one entry; a
   * missing list leaves only the caption restored.
   */
  private void onSingleImageResult(ActivityResult result) {
    resumeRefresh = false;
    Intent intentActivityResult = result.getData();
    if (intentActivityResult != null) {
      if (result.getResultCode() == 137) {
        setHint2(intentActivityResult.getStringExtra("message"));
      } else if (result.getResultCode() == 138) {
        setHint2(intentActivityResult.getStringExtra("message"));

        ArrayList<String> uris = intentActivityResult.getStringArrayListExtra("uri");
        if (uris != null) {
          Uri uri = Uri.parse(uris.get(0));
          presenter.showVideoUri(uri);
        }
      }
    }
  }

  /**
   * The first button only closes the dialog, and the second opens this app's settings page. The
   * host context must be a BaseActivity.
   */
  private void showAudioPermissionDialog() {
    BaseActivity activity = (BaseActivity) getContext();

    String title = Localizer.getText("WARNING");
    String message = Localizer.getText("NOT_PERMISSION_AUDIO");
    String option1 = Localizer.getText("ACCEPT");
    String option2 = Localizer.getText("SETTINGS");

    DialogInterface.OnClickListener listener1 = (dialogInterface, which) -> { };
    DialogInterface.OnClickListener listener2 = (dialogInterface, which) -> openAppSettings(dialogInterface, which);
    DialogHelper.showConfirmCancelableTwo(activity, title, message, option1, option2, listener1, listener2, false);
  }

  private void openAppSettings(DialogInterface dialog, int which) {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

    // Builds a "package:" uri with this app's package name so the system settings open this app's
    // details page.
    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
    intent.setData(uri);
    ((Activity) getContext()).startActivity(intent);
  }

  @Override
  public void setListener(final ChatAdapter chatAdapter) {
    // Setting the adapter here lets the scroll listeners and the scroll-down button find items
    // through presenter.getUploadConfig.
    binding.messageList.setAdapter(chatAdapter);
  }
}
