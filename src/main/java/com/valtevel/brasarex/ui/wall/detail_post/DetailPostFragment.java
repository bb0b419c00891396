/*
 * Shows one post with its comments and a comment bar, acting as the PostView of a
 * StoryDetailPresenter. newInstance stores the post, event and notification values as arguments.
 * onCreateView binds the list, progress bar, comment bar and photo strip. onViewCreated then
 * creates the presenter, gives it to the comment bar, passes it the arguments and asks it to show
 * its waiting state. After that the presenter calls back here: it supplies the list's adapter,
 * toggles the progress bar, reads and resets the comment box, asks for confirmations and opens
 * other screens. Editors started for result come back through onActivityResult, which either
 * appends a comment or reloads the post.
 */
package com.valtevel.brasarex.ui.wall.detail_post;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Comment;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.beans.EventAssistance;
import com.valtevel.brasarex.beans.Reaction;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.dto.response.ResponseWallItem;
import com.valtevel.brasarex.ui.events.event_create.AddEventActivity;
import com.valtevel.brasarex.ui.events.invitation_coworkers.InvitationCoworkerActivity;
import com.valtevel.brasarex.ui.events.invitations_list.InvitationsEventsActivity;
import com.valtevel.brasarex.ui.events.managers_attendance.ManageAttendaceList;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.ui.search.GeneralSearchActivity;
import com.valtevel.brasarex.ui.wall.add_comment.AddCommentActivity;
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivity;
import com.valtevel.brasarex.ui.wall.wall.WallActivity;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;
import app.popup.OptionRequest;
import app.popup.PopupScreen;
import app.social.presenter.PostView;
import app.social.presenter.WallAdapter;
import app.social.presenter.StoryDetailPresenter;
import valririo.ui.ValriRioView;

/**
 * The post detail screen that DetailPostActivity hosts: StoryDetailPresenter loads the post (and its
 * comments) and hands the list's adapter to this fragment, which shows it.
 */
public class DetailPostFragment extends Fragment implements PostView {
    /** The event form, started for its result: a saved edit reads the event again. */
    private static final int EDIT_EVENT = 2;
    /**
     * Created in onViewCreated and null before that, which is why the entry points the host
     * activity calls check it first.
     */
    private StoryDetailPresenter presenter;
    private RecyclerView list;
    private ProgressBar progress;
    private CommentView commentInput;
    private AddPhotoView photos;
    /**
     * The reaction for the next comment; setReaction sets it and resetCommentInput clears it.
     */
    private Reaction selectedReaction;
    /**
     * Never null: both setMentions and resetCommentInput replace it with a list.
     */
    private ArrayList mentions = new ArrayList();

    public static DetailPostFragment newInstance(String postId, boolean notification, boolean actionReaction, int eventId,
                                                 int eventDateId, String statusEvent, Story temporalPost, boolean isPrivate,
                                                 String processId, String action, boolean isPublic) {
        // These arguments are what onViewCreated later passes to presenter.restoreState.
        // temporalPost is stored with putSerializable, so the Story travels as a Serializable.
        Bundle args = new Bundle();
        args.putString("id_post", postId);
        args.putBoolean("notification", notification);
        args.putBoolean("actionReaction", actionReaction);
        args.putInt("event_id", eventId);
        args.putInt("id_event_date", eventDateId);
        args.putString("status_event", statusEvent);
        args.putSerializable("temporalPost", temporalPost);
        args.putBoolean("isPrivatePost", isPrivate);
        args.putString("process_id", processId);
        args.putString("action", action);
        args.putBoolean("ispublic", isPublic);
        DetailPostFragment fragment = new DetailPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        View root = inflater.inflate(R.layout.fragment_detail_post, container, false);
        list = root.findViewById(R.id.detail_post_list);
        progress = root.findViewById(R.id.detail_post_progress);
        commentInput = root.findViewById(R.id.detail_post_comment);
        photos = root.findViewById(R.id.detail_post_photos);
        // commentListener is a field set when the fragment is constructed, so it is already
        // non-null here. It calls the presenter only when the user acts, by which time
        // onViewCreated has created it.
        commentInput.setAddPhotoView(photos);
        commentInput.setICommentView(commentListener);
        commentInput.showCameraButton(true);
        commentInput.showStatusButton(true);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The comment bar gets the presenter as its controller, so the bar can call it without
        // going through this fragment.
        presenter = new StoryDetailPresenter(this);
        commentInput.setIPostDetailController(presenter);
        presenter.restoreState(getArguments());
        presenter.showWaiting();
    }

    /** The text the QR reader scanned (an event date's attendance code). */
    public void handleActivityResult(String contents) {
        // A call made before onViewCreated has created the presenter is dropped.
        if (presenter != null) {
            presenter.setSearchText(contents);
        }
    }

    /** The toolbar's options item: the post's own options, anchored to it. */
    public void attachMenu(View anchor) {
        if (presenter != null) {
            presenter.attachMenu(anchor);
        }
    }

    /** The comment editor's comment (new, answer or edited) shows in the list; an edited post or event is read again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A "comment" extra is checked first, and that comment is added to the list without
        // reloading the post.
        if (data != null && data.hasExtra("comment")) {
            presenter.appendComment((Comment) data.getSerializableExtra("comment"));
        } else if (data != null && data.hasExtra("story") || requestCode == EDIT_EVENT && resultCode == Activity.RESULT_OK) {
            presenter.reloadPost();
        }
    }

    /**
     * Starts a screen without asking for a result; with null extras the intent carries none.
     */
    private void startScreen(Class<?> screen, Bundle extras) {
        Intent intent = new Intent(getContext(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    private void alert(String title, String message, DialogInterface.OnClickListener onOk) {
        // A detached fragment has no context, so the alert is skipped without notice.
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
                .setPositiveButton(Localizer.getText("ACCEPT"), onOk);
        // With a confirm action the alert also gets a Cancel button; without one it has only
        // Accept, which just dismisses it.
        if (onOk != null) {
            builder.setNegativeButton(Localizer.getText("CANCEL"), null);
        }
        builder.show();
    }

    // The post and its list

    @Override
    public boolean isAdmin() {
        return isAdded();
    }

    @Override
    public void setPresenter(WallAdapter adapter) {
        // The presenter owns the adapter; this only attaches it to the list set up in
        // onCreateView.
        list.setAdapter(adapter);
    }

    @Override
    public void prepareRefresh() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showTags(ArrayList items) {
        // Each time items arrive, the comment bar gets the presenter's current story, and the list
        // stays hidden while there are no items.
        commentInput.setPost(presenter.getStory());
        list.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError(ResponseWallItem wallItem) {
        progress.setVisibility(View.GONE);
        // Shows the post error text from the response when there is one, else the localized
        // generic error.
        showToast(wallItem != null && wallItem.getPostError() != null ? wallItem.getPostError().getContent() : Localizer.getText("ERROR"));
    }

    @Override
    public void onWallReloaded() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void scrollToBottom() {
        // The last position is the count minus one, so 5 items scroll to position 4. Nothing
        // happens without an adapter or with no items.
        if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void showSuccess() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTab(String tab) {
        // TextUtils.isEmpty treats a null tab like an empty one, and both hide the comment bar.
        // The photo strip is set up for the tab either way.
        commentInput.setVisibility(TextUtils.isEmpty(tab) ? View.GONE : View.VISIBLE);
        photos.setup(getActivity(), tab);
    }

    @Override
    public void closeView() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void closeScreen() {
        // getActivity is null when the fragment has no host, and then nothing is finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void closeWithStory(Story story) {
        if (getActivity() != null) {
            // The story goes back under "story", the same key this fragment's onActivityResult
            // reloads on.
            getActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("story", story));
            getActivity().finish();
        }
    }

    @Override
    public void errorService(HappyException exception) {
        // The host's shared error handling runs only when the host is a BaseActivity; otherwise
        // the error goes nowhere.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).handleError(exception);
        }
    }

    @Override
    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showErrorDialog(String title, String message) {
        alert(title, message, null);
    }

    @Override
    public void showAdditionalInfo(String information) {
        alert(Localizer.getText("INFORMATION"), information, null);
    }

    @Override
    public void showReviewPending() {
        showToast(Localizer.getText("PENDING_REVIEW"));
    }

    @Override
    public void onUserBlocked() {
        showToast(Localizer.getText("USER_BLOCKED"));
        closeScreen();
    }

    @Override
    public void finishLoading() {
        progress.setVisibility(View.GONE);
    }

    // The bar of comments and reactions

    @Override
    public void hideInteractionBar() {
        commentInput.setVisibility(View.GONE);
    }

    @Override
    public void showInteractionBar() {
        commentInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInteractionOptions(boolean showComment, boolean showLike) {
        commentInput.setVisibility(showComment ? View.VISIBLE : View.GONE);
    }

    // The comment box

    @Override
    public String getCommentText() {
        // Read fresh from the comment bar on each call.
        return commentInput.getText().toString();
    }

    @Override
    public ArrayList getMentions() {
        return mentions;
    }

    @Override
    public Reaction getSelectedReaction() {
        return selectedReaction;
    }

    @Override
    public boolean isUploading() {
        return photos.hasPendingUpload();
    }

    @Override
    public boolean isUploadingImages() {
        return photos.getDataType() == 0;
    }

    @Override
    public ArrayList getAttachedImages() {
        return photos.getImages();
    }

    @Override
    public String getAttachedVideo() {
        return photos.getVideo();
    }

    @Override
    public void clearCommentInput() {
        commentInput.clearInput();
        photos.reset();
    }

    @Override
    public void resetCommentInput() {
        clearCommentInput();
        selectedReaction = null;
        // A new list instead of clearing the old one, so a list already returned by getMentions
        // keeps its contents.
        mentions = new ArrayList();
    }

    @Override
    public void setCommentText(String text) {
        commentInput.setText(text);
    }

    @Override
    public void setCommentCursor(int position) {
        // The cursor is clamped to the text length, so position 12 in an 8-character text lands at
        // 8.
        commentInput.setSelection(Math.min(position, commentInput.getText().length()));
    }

    @Override
    public void setReaction(Reaction reaction) {
        selectedReaction = reaction;
    }

    @Override
    public void setMentions(ArrayList mentions) {
        // A null list becomes an empty one, so getMentions never returns null.
        this.mentions = mentions != null ? mentions : new ArrayList();
    }

    @Override
    public void onAppointmentCommented() {
        // Clears the text, photos, reaction and mentions, the same way resetCommentInput does.
        resetCommentInput();
    }

    /** The comment bar: its send goes to the post as the presenter's reaction, its camera button attaches pictures. */
    private final CommentView.CommentListener commentListener = new CommentView.CommentListener() {
        @Override
        public void onAttach() {
            photos.openPicker();
        }

        @Override
        public void onSend(Reaction reaction, String content) {
            // The reaction and text the bar reports go to the presenter as they are; this listener
            // keeps no copy.
            presenter.showReaction(reaction, content);
        }

        // Typing, editing, single image picks, voice recording and idle input need nothing from
        // this screen, so these callbacks are empty.
        @Override
        public void onTyping() { }

        @Override
        public void onEdit() { }

        @Override
        public void onImageSelected(Uri localURI) { }

        @Override
        public void onVoiceRecord() { }

        @Override
        public void onInputIdle() { }
    };

    // Menus and confirmations

    @Override
    public void showOptionsMenu(ArrayList<OptionRequest> options, View anchor) {
        // The popup runs in the host activity, anchored to the tapped view.
        new PopupScreen(getActivity(), anchor).showOptionsList(options);
    }

    @Override
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener onOkClick) {
        alert(title, message, onOkClick);
    }

    /**
     * Each confirmation from here on goes through alert, so it shows Accept and Cancel and runs
     * its presenter call only on Accept. Any comment id is captured by the lambda for that call.
     */
    @Override
    public void showDeleteCommentDialog(String commentId, String message) {
        alert(Localizer.getText("DELETE"), message, (d, w) -> presenter.openGroup(commentId));
    }

    @Override
    public void showDisableCommentDialog(String commentId) {
        alert(Localizer.getText("DISABLE"), Localizer.getText("DISABLE_COMMENT_QUESTION"), (d, w) -> presenter.openComments(commentId));
    }

    @Override
    public void showDeleteDialog() {
        alert(Localizer.getText("DELETE"), Localizer.getText("DELETE_POST_QUESTION"), (d, w) -> presenter.hideRetry());
    }

    @Override
    public void showDisableDialog() {
        alert(Localizer.getText("DISABLE"), Localizer.getText("DISABLE_POST_QUESTION"), (d, w) -> presenter.showCount(1));
    }

    @Override
    public void showMuteDialog() {
        alert(Localizer.getText("MUTE"), Localizer.getText("MUTE_POST_QUESTION"), (d, w) -> presenter.clearSearch());
    }

    @Override
    public void showSubscribeDialog() {
        alert(Localizer.getText("SUBSCRIBE"), Localizer.getText("SUBSCRIBE_POST_QUESTION"), (d, w) -> presenter.clearSearch());
    }

    @Override
    public void showCancelEventDialog(String title, String message) {
        // the whole event when it has a single date, else the event's date shown
        alert(title, message, (d, w) -> presenter.setCommentsEnabled(presenter.getStory().getConcurrentDates().isEmpty()));
    }

    @Override
    public void showAttendanceDialog(String title, DialogInterface.OnClickListener onCancelEvent, DialogInterface.OnClickListener onCancelDate, String status) {
        // The attendance dialog also passes the current status to the helper. The invitation
        // dialog below shows the same text and button labels but no status.
        DialogHelper.showTypedLaterDialog((BaseActivity) getActivity(), title, Localizer.getText("EVENTS_ATTENDANCE_TEXT"),
                Localizer.getText("EVENTS_BUTTON_CONFIRM"), Localizer.getText("EVENTS_BUTTON_REJECT"), onCancelEvent, onCancelDate, status);
    }

    @Override
    public void showInvitationDialog(String title, DialogInterface.OnClickListener onDeleteEvent, DialogInterface.OnClickListener onDeleteDate) {
        DialogHelper.showLaterDialog((BaseActivity) getActivity(), title, Localizer.getText("EVENTS_ATTENDANCE_TEXT"),
                Localizer.getText("EVENTS_BUTTON_CONFIRM"), Localizer.getText("EVENTS_BUTTON_REJECT"), onDeleteEvent, onDeleteDate);
    }

    @Override
    public void showInvitationReminder() {
        showToast(Localizer.getText("INVITATION_REMINDER"));
    }

    @Override
    public void showInvitationLimitReminder(String message) {
        alert(Localizer.getText("INFORMATION"), message, null);
    }

    @Override
    public void showMarkAsReadDialog(ValriRioView.OnAnswerListener listener, boolean success) {
        // the quiz's answer plays its result over the screen; the answer goes out as it ends or is tapped away
        ValriRioView result = new ValriRioView(getContext());
        result.setOnAnswerListener(listener);
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(result);
        result.show(success);
    }

    @Override
    public void showEventAssistance(EventAssistance assistance) {
        if (list.getAdapter() != null) {
            // The rows are redrawn before the server's message is shown as an information alert.
            list.getAdapter().notifyDataSetChanged();
        }
        alert(Localizer.getText("INFORMATION"), assistance.getMsg(), null);
    }

    // Other screens

    @Override
    public void openComposer(Bundle bundle, int action) {
        // The action doubles as the request code. A returned "story" extra causes a reload
        // whatever code it came with.
        startActivityForResult(new Intent(getContext(), AddStoryActivity.class).putExtras(bundle), action);
    }

    @Override
    public void openCommentEditor(Bundle bundle) {
        // A result carrying a "comment" extra is appended by onActivityResult; request code 0
        // plays no part there.
        startActivityForResult(new Intent(getContext(), AddCommentActivity.class).putExtras(bundle), 0);
    }

    @Override
    public void openPublicationEditor(Bundle bundle) {
        startActivityForResult(new Intent(getContext(), AddStoryActivity.class).putExtras(bundle), 0);
    }

    @Override
    public void openEventEditor(Bundle bundle) {
        // EDIT_EVENT is the only request code onActivityResult tests: a RESULT_OK reloads the post
        // even without data.
        startActivityForResult(new Intent(getContext(), AddEventActivity.class).putExtras(bundle), EDIT_EVENT);
    }

    @Override
    public void openEventDetail(Bundle bundle) {
        // Opens a new detail screen on top of this one; this post is not reloaded.
        startScreen(DetailPostActivity.class, bundle);
    }

    @Override
    public void openEventAttendees(Bundle bundle) {
        startScreen(InvitationCoworkerActivity.class, bundle);
    }

    @Override
    public void openInvitations(Bundle bundle) {
        startScreen(InvitationsEventsActivity.class, bundle);
    }

    @Override
    public void openStoryInfo(Bundle bundle) {
        startScreen(ManageAttendaceList.class, bundle);
    }

    @Override
    public void openSearch(Bundle bundle) {
        startScreen(GeneralSearchActivity.class, bundle);
    }

    @Override
    public void openGroup(Bundle bundle) {
        startScreen(WallActivity.class, bundle);
    }

    @Override
    public void openQrReader() {
        // The scanner is started from the host activity, so its result goes to the activity's
        // onActivityResult, not this fragment's. The scanned text reaches this fragment through
        // handleActivityResult.
        new IntentIntegrator(getActivity()).initiateScan();
    }

    @Override
    public void openCoworkerProfile(Coworker coworker) {
        startActivity(new Intent(getContext(), ProfileActivity.class).putExtra("coworker", coworker));
    }

    @Override
    public void showArea(CompanyArea area) {
        startActivity(new Intent(getContext(), WallActivity.class).putExtra("group", area));
    }

    @Override
    public void showStoryDetails(Story story) {
        startActivity(new Intent(getContext(), DetailPostActivity.class).putExtra("postId", story.getId())
                .putExtra("eventId", story.getEventId()).putExtra("temporalPost", story));
    }

    @Override
    public void playVideo(Document document) {
        try {
            // The URL is handed to any app that can view it; Uri.parse does not validate it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.getUrl())));
        } catch (ActivityNotFoundException ignored) {
            // No installed app plays this video.
        }
    }

    @Override
    public void share(View anchor, String kind, String title, String url, String id) {
        // Only the title and URL go into the plain-text share, and the chooser uses the title as
        // its heading.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, title));
    }

    @Override
    public void shareAppLink(String link, String name) {
        // Same plain-text share as above, with the name as both subject and chooser heading.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, name).putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(intent, name));
    }
}
