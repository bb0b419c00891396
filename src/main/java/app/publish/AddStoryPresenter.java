/*
 * Drives the compose screen for creating or editing a story: it reads the launch intent, sets up
 * the composer, tracks the audience, anonymity and public flags, and builds the send request.
 * startIntent must run before hideKeyboard, which loads the session and profile from the
 * repository and then shows shared content, a birthday wish, the interactive audiences and the
 * composer rules in that order. The fields audience, login and mentionHelper are shared state that
 * many methods expect to be set already. clearForm disables the publish control; showStory,
 * errorService and showEmptyState turn it back on, and onUploadFinished runs clearForm again once
 * an upload completes.
 */
package app.publish;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.DocumentItem;
import com.valtevel.brasarex.beans.Draft;
import com.valtevel.brasarex.beans.Mention;
import com.valtevel.brasarex.beans.Poll;
import com.valtevel.brasarex.beans.Status;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponsePersonalGroups;
import com.valtevel.brasarex.dto.response.ResponsePreview;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ColoredClickableSpan;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.HashTagHelper;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;

import app.group2.AreaSeekerPresenter;
import app.photo.AddPhotoListener;
import share.ShareContent;

/**
 * Serves both as the screen's callbacks and as the photo picker's listener. The constructor
 * registers it with the repository, and hideKeyboard registers it with the photo view.
 */
public class AddStoryPresenter implements StoryView, AddPhotoListener {

    /**
     * Text last passed to setDate; hasMedia checks whether the input still contains it.
     */
    private String previewText = "";
    private boolean publicEnabled = false;
    /**
     * Audiences the user may switch to; stays null until loadInteractiveAudiences runs with a
     * logged-in session.
     */
    private ArrayList interactiveAudiences;
    private PublicationAudience audience;
    /**
     * Several places flip this flag instead of setting it, so its value depends on the order in
     * which setupComposer, setMediaCallback and setSendEnabled run.
     */
    private boolean anonymous = false;
    /**
     * Empty while creating; holds the edited story's id when the intent carries a story, and
     * sendStory receives it in both cases.
     */
    private String storyId = "";
    private Poll poll;
    /**
     * When true, sharedStory is read in showSharedStory and clearForm, so the intent must also
     * carry the "post" extra.
     */
    private boolean share;
    private Story sharedStory;
    private Story story;
    private Status status;
    private HashTagHelper mentionHelper;
    private final StoryRepository model;
    private final StoryAddView view;
    private ResponseProfile profile;
    private ResponseProfile birthdayProfile;
    private String hashtag;
    private String title;
    private ShareContent shareContent;
    /**
     * Loaded in hideKeyboard and null before that; setDate, showSharedStory and the anonymous
     * branch of setSendEnabled need it set.
     */
    private ResponseLogin login;

    public AddStoryPresenter(StoryAddView view) {
        this.view = view;
        // The repository is built from the view's context and given this presenter so it can call
        // back into it.
        model = new StoryInteractor(view.getContext());
        model.attachView(this);
    }

    /**
     * Keeps the public flag and the network item's tint in step, so change publicEnabled only
     * through here.
     */
    private void setPublicEnabled(boolean publicEnabled) {
        this.publicEnabled = publicEnabled;
        view.setAnonymous(publicEnabled);

    }

    private void addBirthdayWish() {
        String name = "@" + birthdayProfile.getName() + " " + birthdayProfile.getLastName();
        String wish = CommonUtils.replacePlaceholderX(SessionStore.getText("HAPPY_BIRTHDAY_NAME"), name);

        ArrayList<Mention> mentions = new ArrayList<>();
        // Integer.parseInt throws NumberFormatException if the profile id is not numeric.
        mentions.add(new Mention(Integer.parseInt(birthdayProfile.getId()), wish.indexOf("@"), name.length(), name));
        // Must run first so that mentionHelper exists before setMediaList adds to it.
        clearMedia();
        setMediaList(mentions);
        String finalTitle = wish;
        String userName = birthdayProfile.getName().replace(" ", "");

        String format = birthdayProfile.getPrimaryUserInfo().getType() == 11 ? "MM-dd" : "yyyy-MM-dd";

        Calendar targetDate = DateUtils.parseCalendarWithFormat(birthdayProfile.getPrimaryUserInfo().getValue(), format);
        // When parsing yields null, only the wish is shown.
        if (targetDate != null) {
            finalTitle += "\n#HappyBirthday" + userName + "_" + targetDate.get(Calendar.DAY_OF_MONTH) + "/" + (targetDate.get(Calendar.MONTH) + 1);
        }
        view.showHint(finalTitle);

    }

    /**
     * Applies the audience's rules to the composer and then hooks up the input. Category types 6
     * and 7 turn likes off and comments on. For those types, anonymity type 1 flips anonymous,
     * which is false on a fresh presenter and so becomes true, and the buttons stay disabled while
     * no anonymous id is stored; anonymity type 0 turns comments off. Every other category type
     * turns comments off.
     */
    private void setupComposer() {

        if (audience.getCategory().getType() == 7 || audience.getCategory().getType() == 6) {
            view.setLikesEnabled(false);
            view.setCommentsEnabled(true);
            if (audience.getCategory().getAnonymityType() == 1) {
                anonymous = !anonymous;
                String lastId = model.getStoredId();
                view.showMessageTitle(SessionStore.getText("CREATE_PUBLICATION_ANONYMOUS"));
                if (lastId == null) {
                    view.setButtonsEnabled(false);
                }
            } else if (audience.getCategory().getAnonymityType() == 0)
                view.setCommentsEnabled(false);
        } else {
            view.setCommentsEnabled(false);
        }


        // The error stays only for type 5 audiences whose area has interactive reactions.
        if (!(audience.getCategory().getType() == 5 && audience.getArea().isInteractiveReaction())) {
            view.clearError();
        }

        // Shared content turns likes off whatever the category.
        if (shareContent != null) {
            view.setLikesEnabled(false);
            view.clearError();
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sending stays possible with text or any attached file, so clearing all text
                // keeps the options while media is attached.
                boolean sendEnabled = !TextUtils.isEmpty(s.toString()) || view.getPhotoView().hasFiles();

                view.setMediaVisibility(sendEnabled, anonymous);

            }
        };
        view.getInputView().addTextChangedListener(watcher);
        // Runs after the watcher is added, so the watcher also reacts to the prefilled hashtag;
        // the trailing space and cursor at the end let the user keep typing.
        if (!TextUtils.isEmpty(hashtag)) {
            view.getInputView().setText(hashtag + " ");
            view.getInputView().setSelection(view.getInputView().length());
        }
    }

    /**
     * Gathers audiences the user can switch to: interactive company areas for the current category
     * type, interactive personal groups from stored JSON and, for type 5 with the personal wall
     * enabled, a network audience. A candidate is kept only if its category is interactive and
     * allows creation, and only while interactive mode is enabled in the config; otherwise the
     * list ends up empty.
     */
    private void loadInteractiveAudiences() {
        if (login != null) {
            AreaSeekerPresenter seeker = new AreaSeekerPresenter();
            ArrayList interactive = seeker.getInteractiveAreas(login.getCompany().getAreas(), audience.getCategory().getType());
            String groupJson = model.getDraftJson();
            if (groupJson != null) {
                ResponsePersonalGroups groups = new ResponsePersonalGroups();
                try {
                    // If parsing throws, groups keeps the empty instance created above, so the
                    // null check below still passes.
                    groups = JsonResponseParser.parseGroups(groupJson);
                } catch (HappyException e) {
                    Logger.error("AddStoryPresenter", "json parse", e);
                }
                if (groups != null) {
                    ArrayList personalAreas = seeker.getInteractiveAreas(groups.getGroups(), audience.getCategory().getType());
                    if (personalAreas.size() > 0) {
                        interactive.addAll(personalAreas);
                    }
                }
            }
            if (login.getConfig().isPersonalWallEnabled() && audience.getCategory().getType() == 5) {
                CompanyArea networkArea = CommonUtils.createNetworkArea();
                Category networkCategory = CommonUtils.createNetworkCategory();
                PublicationAudience area = new PublicationAudience(networkArea, networkCategory);
                interactive.add(area);
            }


            interactiveAudiences = new ArrayList();
            for (int i = 0; i < interactive.size(); i++) {
                // This local variable shadows the audience field, so the filter never changes the
                // selected audience.
                PublicationAudience audience = (PublicationAudience) interactive.get(i);
                if (audience.getCategory().isInteractiveEnabled() && login.getConfig().isInteractiveEnabled()) {
                    if (audience.getCategory().isCreateEnabled())
                        interactiveAudiences.add(audience);
                }
            }
        }
    }

    /**
     * Needs login, so it is only called from hideKeyboard after the session is loaded.
     */
    private void showSharedStory() {
        if (share) {
            view.showStoryDraft(sharedStory, login.getSessionId());
        }
    }

    @Override
    public void setMediaCallback(PublicationAudience audience) {
        this.audience = audience;
        if (audience.getArea().getName().equals(SessionStore.getText("MY_NETWORK"))) {
            setPublicEnabled(true);
            view.showLink(profile.getImage());
        } else {
            setPublicEnabled(false);
            view.showLink(this.audience.getArea().getIcon());
            if (audience.getCategory().getAnonymityType() == 0) {
                view.setCommentsEnabled(false);
                setSendEnabled(anonymous);
            } else if (audience.getCategory().getAnonymityType() == 1) {
                view.setCommentsEnabled(false);
                setSendEnabled(!anonymous);
            } else if (audience.getCategory().getAnonymityType() == 2) {
                view.setCommentsEnabled(true);
                view.showMessageTitle(CommonUtils.replacePlaceholderX(SessionStore.getText("PUBLICATION_TYPE_INFO"), SessionStore.getText("ANONYMOUS_TYPE") + " " + SessionStore.getText("AND") + " " + SessionStore.getText("PUBLIC_TYPE")));
            }
        }

        // Runs for every audience, using the anonymous value left by the branch above.
        view.setTitleError(this.audience.getCategory().getName(), anonymous);
    }

    @Override
    public void clearMedia() {
        if (mentionHelper == null) {
            mentionHelper = ContextUtils.attachMentionSuggestions(view.getActivity(), view.getInputView(), new ColoredClickableSpan.OnSpanClickListener() {
                @Override
                public void onTextClick(String text) {

                }

                @Override
                public void onIndexClick(int pos) {

                }
            });
        }
    }

    @Override
    public void openCamera() {
        if (audience.getArea().getId().equals(String.valueOf(-2))) {
            view.showLink(profile.getImage());
        } else {
            view.showLink(audience.getArea().getIcon());
        }
    }

    @Override
    public void setMediaList(ArrayList items) {
        // Requires mentionHelper, which only clearMedia creates.
        mentionHelper.addMentions(items);
    }


    @Override
    public ArrayList getMediaList() {
        // Null until loadInteractiveAudiences has run.
        return interactiveAudiences;
    }

    @Override
    public void showStory(Story story) {
        // Turns the publish control back on, which clearForm disabled, before showing the saved
        // story.
        view.clearFocus();
        view.finishLoading();
        view.setPublicEnabled(true);
        view.showStory(story);
    }

    public void enableButtons() {
        view.setMediaVisibility(true, anonymous);
    }

    public void showEmpty() {
        // Unlike the text watcher, this ignores attached files and hides the options whenever the
        // input is empty.
        if (TextUtils.isEmpty(view.getInputView().getText().toString())) {
            view.setMediaVisibility(false, anonymous);
        }
    }

    @Override
    public void hideKeyboard() {
        AddStoryOptions options = new AddStoryOptions();
        view.getPhotoView().setIAddPhoto(this);
        if ((login = model.getUserData()) != null) {
            profile = model.getProfile();
            view.showMessage(login.getSessionId(), options.getSpanCount());
            ShareContent content = shareContent;
            if (content != null) {
                view.showPollPreview(content);
                model.markIntentConsumed();
            }
            if (birthdayProfile != null) {
                addBirthdayWish();
            }
            view.showSubtitle(title);
            loadInteractiveAudiences();
            model.uploadMedia();
            setupComposer();
            showSharedStory();
        }
    }

    @Override
    public boolean hasText() {

        if (!TextUtils.isEmpty(view.getInputView().getText().toString())) {
            return true;
        } else if (!TextUtils.isEmpty(view.getPhotoView().getVideo())) {
            return true;
        } else if (view.getPhotoView().getImages().size() > 0) {
            return true;
        } else if (view.getPhotoView().getDocument() != null) {
            return true;
        } else if (share) {
            return true;
        }
        return false;
    }

    @Override
    public void startIntent(Intent intent) {

        if (intent.hasExtra("story")) {
            story = (Story) intent.getSerializableExtra("story");
            Category category = (Category) intent.getSerializableExtra("category");
            CompanyArea area = (CompanyArea) intent.getSerializableExtra("area");
            audience = new PublicationAudience(area, category);
            storyId = story.getId();
        } else {
            shareContent = (ShareContent) intent.getSerializableExtra("shareContent");
            share = intent.getBooleanExtra("share", false);
            sharedStory = (Story) intent.getSerializableExtra("post");
            Category category = (Category) intent.getSerializableExtra("category");
            CompanyArea area = (CompanyArea) intent.getSerializableExtra("area");
            // Area id -7 is replaced by the network area that CommonUtils builds.
            if (area != null && area.getId().equals(String.valueOf(-7))) {
                area = CommonUtils.createNetworkArea();
            }
            birthdayProfile = (ResponseProfile) intent.getSerializableExtra("wish_happy_birthday");
            audience = new PublicationAudience(area, category);
            hashtag = intent.getStringExtra("hashtag");
        }
        title = intent.getStringExtra("title");
    }

    @Override
    public void clearForm() {

        view.setPublicEnabled(false);
        String text = view.getInputView().getText().toString();
        if (TextUtils.isEmpty(text) && !view.getPhotoView().hasFiles()) {
            view.setPublicEnabled(true);
            return;
        }
        if (view.getPhotoView().hasPendingUpload()) {
            // Data type 0 selects the image message and any other type the video one.
            if (view.getPhotoView().getDataType() == 0) {
                view.showLoading(SessionStore.getText("UPLOADING_IMAGES"));
            } else {
                view.showLoading(SessionStore.getText("UPLOADING_VIDEO"));
            }
            return;
        }
        String idStatus = status != null ? status.getId() : null;
        ArrayList<String> files = view.getPhotoView().getImages();
        String video = view.getPhotoView().getVideo();
        DocumentItem document = view.getPhotoView().getDocument();
        // The stored anonymous id is sent only for anonymous posts; otherwise null.
        String lastId = anonymous?model.getStoredId():null;
        // Example: a group post with public off sends 0, while any post to area -2 sends 1
        // whatever the flag says.
        int isPublic = (publicEnabled || audience.getArea().getId().equals(String.valueOf(-2)))? 1:0;
        String postId = null;
        if (share) {
            postId = sharedStory.getId();
        }
        String groupId = null;
        String areaId = null;
        // Area -2 posts send no group or area id. Other posts send the area id as groupId and the
        // category id as areaId.
        if (!audience.getArea().getId().equals(String.valueOf(-2))) {
            groupId = audience.getArea().getId();
            areaId = audience.getCategory().getId();
        }

        int viewType = audience.getCategory().getType();
        model.sendStory(lastId, storyId, areaId, viewType, idStatus, text, files, video, document, groupId, isPublic, mentionHelper.findMentionedUsers(), getPoll(), postId);
    }

    @Override
    public PublicationAudience getMediaCallback() {
        return audience;
    }

    @Override
    public void errorService(HappyException e) {
        // Passes the error on and turns publishing back on so the user can retry.
        view.errorService(e);
        view.setPublicEnabled(true);
    }

    @Override
    public void fillDraft(Draft draft) {
        // Drafts are kept only while creating and logged in, keyed by user, area and category ids;
        // setDraftVisible uses those ids to find them again.
        if (story == null && login != null) {
            model.saveDraft(draft, login.getId(), getMediaCallback().getArea().getId(), getMediaCallback().getCategory().getId());
        }

    }

    @Override
    public void onUploadFinished() {
        // Clears the loading message and resumes the send that clearForm postponed for the upload.
        view.finishLoading();
        clearForm();
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void setGroupId(String title) {
        // Stores the value with the same repository call that setSendEnabled uses for the
        // credential hash.
        model.saveHashedKey(title);
    }

    @Override
    public String getGroupId() {
        return audience.getArea().getId();
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        if (story == null) {
            if(enabled)anonymous = !anonymous;
            if (anonymous) {
                String lastId = model.getStoredId();
                if (TextUtils.isEmpty(lastId)) {
                    String hash = ContextUtils.getStoredCredentialHash(login.getId());
                    if (!TextUtils.isEmpty(hash)) {
                        model.saveHashedKey(hash);
                        view.showMessageTitle(SessionStore.getText("CREATE_PUBLICATION_ANONYMOUS"));
                        view.setMediaIndex(0);
                    } else {
                        view.setButtonsEnabled(true);
                    }

                } else {
                    view.showMessageTitle(SessionStore.getText("CREATE_PUBLICATION_ANONYMOUS"));
                    view.setMediaIndex(0);
                }

            } else {
                view.showMessageTitle(SessionStore.getText("CREATE_PUBLICATION_NO_ANONYMOUS"));
                view.setMediaIndex(1);
            }

        } else {
            view.showMessageTitle(SessionStore.getText("CHANGE_VISIBILITY_NOT_ALLOWED"));
        }

    }

    @Override
    public void showPreview() {
        // Drafts are shown only when the repository returns a list.
        ArrayList cache = model.loadDrafts();
        if (cache != null) {
            view.showMediaList(cache);
        }
    }

    @Override
    public void showEmptyState() {
        view.finishLoading();
        view.setPublicEnabled(true);
    }

    @Override
    public void hideMedia() {
        // Anonymity type 1 clears the inputs and keeps anonymous as it is; any other type turns
        // anonymous off.
        if (audience.getCategory().getAnonymityType() == 1) {
            view.clearInputs();
        } else {
            anonymous = false;
        }
    }

    @Override
    public void setStatus(Status status) {
        this.status = status;
        view.showStatus(status);

    }

    @Override
    public boolean isSending() {
        // True while creating, false while editing a story.
        return story == null;
    }

    @Override
    public void showDraftInfo(String groupName, String groupId) {
        model.saveValue(groupName, groupId);
    }

    @Override
    public boolean hasPoll() {
        // A poll needs a personal or include-all area that is not both personal and private, and a
        // category type other than 6 or 7. Example: a personal, non-private area with type 5
        // allows a poll; the same area marked private does not.
        return (audience.getArea().isPersonal() || audience.getArea().isIncludeAll()) && !(audience.getArea().isPersonal() && audience.getArea().isPrivate()) && !(audience.getCategory().getType() == 7 || audience.getCategory().getType() == 6);
    }

    @Override
    public Poll getPoll() {
        // A poll set through setPoll takes precedence over the edited story's own poll; returns
        // null when neither exists.
        if (poll != null) {
            return poll;
        } else if (story != null && story.getPoll() != null) {
            return story.getPoll();
        }
        return null;
    }

    @Override
    public void setDate(String title) {
        // Remembers the text for hasMedia, then gets its preview from the repository and shows it;
        // needs login.
        previewText = title;
        ResponsePreview preview = model.getPreview(title);
        view.showPreview(title, preview, login.getSessionId());
    }

    @Override
    public void clearPoll() {
        if (story == null) {
            if (!audience.getArea().getId().equals(String.valueOf(-2))) {
                setPublicEnabled(!publicEnabled);
                if (publicEnabled) {
                    view.showMessageTitle(SessionStore.getText("CREATE_PUBLICATION_PUBLIC"));
                } else {
                    view.showMessageTitle(CommonUtils.replacePlaceholderX(SessionStore.getText("CREATE_PUBLICATION_NO_PUBLIC"), audience.getArea().getName()));
                }
            }
        } else {
            view.showMessageTitle(SessionStore.getText("CHANGE_PUBLIC_NOT_ALLOWED"));
        }
    }

    @Override
    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    @Override
    public void startLoading(String label, boolean cancelable) {
        view.showLoading(label);
    }

    @Override
    public int getMediaCount() {
        if (audience.getArea().getId().equals(String.valueOf(-2))) {
            return CommonUtils.accentColor;
        }
        return view.getContext().getResources().getColor(R.color.neutral_tertiary);
    }

    @Override
    public HashTagHelper getAdapter() {
        return mentionHelper;
    }

    @Override
    public void setDraftVisible(boolean loading) {
        Draft draft = model.loadDraft(getMediaCallback().getArea().getId(), getMediaCallback().getCategory().getId());
        if (draft != null && !loading && getStory() == null) {
            view.showDraft(draft);
            clearMedia();
            if (draft.getMentions().size() > 0) {
                setMediaList(draft.getMentions());
            }
            model.removeDraft(getMediaCallback().getArea().getId(), getMediaCallback().getCategory().getId());
        } else {
            if (getStory() == null) {
                clearMedia();
            }
        }
    }

    @Override
    public Story getStory() {
        return story;
    }

    @Override
    public void clearStory() {
        view.getPhotoView().openPicker();
    }

    @Override
    public boolean hasMedia() {
        // Checks whether the input still contains the text last passed to setDate.
        return view.getInputView().getText().toString().contains(previewText);
    }

    @Override
    public boolean isReady() {
        return audience.getCategory().getAnonymityType() != 0 && audience.getCategory().getAnonymityType() != 1;
    }
}
