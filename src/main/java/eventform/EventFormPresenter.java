/*
 * Drives an event create or edit form. The constructor registers itself as the photo view's
 * listener and as the LoadingView of an EventSubmitPresenter, reads the area, category and
 * optional story from the launching Intent, then sets the title, user name, special-category flag
 * and mention suggestions. Validation methods build messages from SessionStore text and show them
 * in a dialog. createEvent and saveEvent build an EventCreateRequest and hand it to the submit
 * presenter, whose callbacks return through startLoading, finishLoading, onSaved and errorService
 * and are relayed to the view.
 */
package eventform;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.EventType;
import com.valtevel.brasarex.beans.LocationEvent;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ColoredClickableSpan;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.HashTagHelper;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.event.EventCreateRequest;

import app.base.BaseActivity;
import app.dialogs.DialogHelper;

import app.photo.AddPhotoListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class EventFormPresenter implements LoadingView, AddPhotoListener {
    private final EventFormView view;
    private final ResponseLogin userData;
    /**
     * Sends requests and reports progress back to this object through the LoadingView methods.
     */
    private final EventSubmitContract presenter;
    /**
     * Set once in the constructor from whether the area has a category of type 11.
     */
    private boolean specialCategory;
    private HashTagHelper mentionsHelper;
    private CompanyArea area;
    private Category category;
    /**
     * Empty in create mode; holds the edited story's id when a story extra is present.
     * updateSaveButton and saveEvent rely on this value.
     */
    private String storyId = "";
    /**
     * Non-null only in edit mode; saveEvent and updateMentions dereference it.
     */
    private Story story;

    public EventFormPresenter(EventFormView view, Intent intent) {
        this.view = view;
        presenter = new EventSubmitPresenter(view.getContext());
        presenter.setView(this);
        // Registers this as the AddPhotoListener so upload callbacks such as onUploadFinished
        // reach this presenter.
        view.getAddPhotoView().setIAddPhoto(this);

        userData = presenter.getUserData();
        // When getUserData returns null the intent is not read and mentionsHelper stays null, so
        // the methods that use area, category or mentions expect a logged-in user.
        if (userData != null) {
            // Must run before getScreenTitle and checkSpecialCategory, which read category and
            // area.
            readIntentExtras(intent);

            view.setTitle(getScreenTitle());
            view.setUserName(userData.getSessionId());

            specialCategory = checkSpecialCategory();
            initMentionsHelper();
        }
    }

    private boolean checkSpecialCategory() {
        // The area's categories are searched for type 11; any match marks the form as a special
        // category.
        return area.findCategoryByType(11) != null;
    }

    /**
     * Concatenates messages with no separator; checkStartDate compares the result with the
     * START_LATER_END_DATE text to choose its dialog, so that match succeeds only when it is the
     * sole error.
     */
    private String validateDates(Date start, Date ends) {
        StringBuffer errors = new StringBuffer();

        if (start != null) {
            // The past check allows one hour of slack: at 11:20 the cutoff is 10:20, so a start at
            // 10:30 passes and one at 10:10 fails.
            Date currentTime = new Date(System.currentTimeMillis() - 3600000L);
            if (start.before(currentTime)) {
                errors.append(SessionStore.getText("PAST_START_DATE"));
            }
        }

        //comparacion de fecha incio con fecha fin
        if (start != null && ends != null) {
            if (start.after(ends)) {
                errors.append(SessionStore.getText("START_LATER_END_DATE"));
            }

            // Only reached when the end is strictly after the start; equal times add neither of
            // these messages.
            if (ends.after(start)) {
                long endsTime = ends.getTime();
                long startTime = start.getTime();
                long defaultTimeEndDate = TimeUnit.MINUTES.toMillis(30);
                // Requires at least 30 minutes between start and end: 10:00 to 10:20 adds
                // PAST_END_DATE, 10:00 to 10:30 passes.
                if ((endsTime - startTime) < defaultTimeEndDate) {
                    errors.append(SessionStore.getText("PAST_END_DATE"));
                }
            }
        }

        return errors.toString();
    }

    /**
     * Each missing field adds its message, each followed by a newline except the body's; title and
     * body must be non-null since their length is read directly.
     */
    private String validateFields(String title, Date startDate, EventType categorySelected, LocationEvent eventLocation, String body) {
        StringBuffer errors = new StringBuffer();

        // Validate required fields
        if (title.length() == 0) {
            errors.append(SessionStore.getText("NEW_DOCUMENT_ERROR_TITLE"));
            errors.append("\n");
        }

        // Validate required fields
        if (startDate == null) {
            errors.append(SessionStore.getText("REGISTRY_FORM_ERROR_START_DATE"));
            errors.append("\n");
        }

        // Validate required fields
        if (categorySelected == null) {
            errors.append(SessionStore.getText("REGISTRY_FORM_ERROR_EVENT_TYPE"));
            errors.append("\n");
        }

        // Validate required fields
        if (eventLocation == null) {
            errors.append(SessionStore.getText("REGISTRY_FORM_ERROR_EVENT_LOCATION"));
            errors.append("\n");
        }

        // Validate required fields
        if (body.length() == 0) {
            errors.append(SessionStore.getText("REGISTRY_FORM_ERROR_MESSAGE"));
        }

        return errors.toString();
    }

    /**
     * Create mode (no story and empty storyId) disables saving and asks the view to confirm exit;
     * edit mode enables saving.
     */
    private void updateSaveButton() {
        if (story == null && storyId.equals("")) {
            //Desactivar boton y mostrar dialog
            view.setSaveEnabled(false);
            view.showExitConfirmation();
        } else {
            view.setSaveEnabled(true);
        }
    }

    /**
     * Edit mode with a non-informative category yields the EDIT text, a space, then EVENT in lower
     * case; a category with getCategoryInformative() == 1 replaces the title in either mode.
     */
    private String getScreenTitle() {
        String result;
        if (story != null) {
            result = SessionStore.getText("EDIT");

            if (category.getCategoryInformative() == 1) {
                result = SessionStore.getText("EDIT_INFORMATIVE_EVENT");
            } else {
                result += " " + SessionStore.getText("EVENT").toLowerCase();
            }
        } else {
            result = SessionStore.getText("CREATE_EVENT");

            if (category.getCategoryInformative() == 1) {
                result = SessionStore.getText("CREATE_INFORMATIVE_EVENT_TITLE");
            }
        }

        return result;
    }

    /**
     * The span click callbacks are empty, so tapping a mention does nothing here; the returned
     * helper backs getMentions and updateMentions.
     */
    private void initMentionsHelper() {
        this.mentionsHelper = ContextUtils.attachMentionSuggestions(view.getActivity(), view.getMentionsField(), new ColoredClickableSpan.OnSpanClickListener() {
            @Override
            public void onTextClick(String idUser) {

            }

            @Override
            public void onIndexClick(int startIndex) {

            }
        });
    }

    /**
     * Casts the serializable extras directly; a story extra also sets storyId, which switches the
     * screen into edit mode.
     */
    private void readIntentExtras(Intent intent) {
        area = (CompanyArea) intent.getSerializableExtra("area");
        category = (Category) intent.getSerializableExtra("category");

        if (intent.hasExtra("story")) {
            story = (Story) intent.getSerializableExtra("story");
            storyId = story.getId();
        }
    }

    @Override
    public void onFilesCleared() {

    }

    @Override
    public void onFileUploaded() {

    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    /**
     * Passes an empty storyId, false, an empty list and 0 to sendEvent, where saveEvent passes the
     * story's id, coworkers and event date; mentions come from the helper and the area id from the
     * intent.
     */
    public void createEvent(String title, String timeForSave, String endDateEvent,
                            String emailForSave, LocationEvent eventLocation, String phone, ArrayList invitedUsers,
                            String description, boolean showNotificationChecked, boolean allowsInCardsComment) {

        EventCreateRequest request = new EventCreateRequest(title, timeForSave, endDateEvent, emailForSave,
                eventLocation, phone, getMentions(), invitedUsers, description, showNotificationChecked,
                allowsInCardsComment, false, area.getId());
        presenter.sendEvent("", request, false, new ArrayList(), 0);
    }


    @Override
    public void onUploadFinished() {
        // Upload completion hides progress and then closes the screen.
        view.finishLoading();
        view.closeScreen();
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onSaved() {
        view.finishLoading();
        view.onSaved();
    }

    public CompanyArea getArea() {
        return area;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Builds a new placeholder location on each call, with id "0" and the NO_LOCATION text.
     */
    public LocationEvent getDefaultLocation() {
        LocationEvent location = new LocationEvent();
        location.setId("0");
        location.setTitle(SessionStore.getText("NO_LOCATION"));
        return location;
    }

    public EventType getDefaultEventType() {
        EventType event = new EventType();
        event.setId("0");
        event.setTitle(SessionStore.getText("NO_CATEGORY"));
        return event;
    }

    public Story getStory() {
        return story;
    }

    /**
     * Requires initMentionsHelper to have run in the constructor.
     */
    public ArrayList getMentions() {
        return mentionsHelper.findMentionedUsers();
    }

    public boolean isSpecialCategory() {
        return specialCategory;
    }

    public void init() {
        updateSaveButton();
    }

    public void updateMentions() {
        // Edit mode only: loads the story's existing mentions into the mentions field.
        mentionsHelper.addMentions(story.getMentions());
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        view.showLoading(message);
    }

    public void saveEvent(String eventId, String descriptionToSend, String startDateEventToSend, String eventTypeToSend, String categoryId, String endDateEventToSend, LocationEvent eventLocation, boolean showInCardChecked, ArrayList invitedUsers, boolean sendPushChecked, boolean allowsInCardsComment, boolean isDraft) {

        // Combines the form values with the images and video held by the photo view.
        EventCreateRequest request = new EventCreateRequest(eventTypeToSend, descriptionToSend, startDateEventToSend, endDateEventToSend, eventLocation, categoryId, invitedUsers, view.getAddPhotoView().getImages(), view.getAddPhotoView().getVideo(), sendPushChecked, allowsInCardsComment, isDraft, eventId);

        // An edited story is never resent as a draft: isDraft is cleared whenever a story is
        // present.
        if (story != null && request.isDraft()) {
            request.setDraft(false);
        }

        // Reads the story's invited coworkers and event date id, so this path needs edit mode.
        presenter.sendEvent(storyId, request, showInCardChecked, story.getCoworkersInvited(), story.getIdEventDate());
    }

    /**
     * Returns true at the first filled item in this order: title, location, phone, video, images.
     * The video comes from the passed view while the images come from the form's own photo view.
     */
    public boolean hasContent(String phone, LocationEvent eventLocation, String title, AddPhotoView addPhotoView) {
        boolean hasText = !TextUtils.isEmpty(title);
        if (hasText) {
            return true;
        }

        boolean hasArea = eventLocation != null;
        if (hasArea) {
            return true;
        }

        boolean hasUserName = !TextUtils.isEmpty(phone);
        if (hasUserName) {
            return true;
        }

        boolean hasVideo = !TextUtils.isEmpty(addPhotoView.getVideo());
        if (hasVideo) {
            return true;
        }

        boolean hasImages = view.getAddPhotoView().getImages().size() > 0;
        return hasImages;
    }

    /**
     * Applies the date only when validateDates reports nothing: mode 0 sets startDate, any other
     * mode shows endDate.
     */
    public void checkStartDate(Date startDate, Date endDate, int mode/*start or end*/) {
        String errors = validateDates(startDate, endDate);
        if (errors.length() == 0) {
            if (mode == 0) {
                view.setStartDate(startDate);
            } else {
                view.showEndDate(endDate);
            }
        } else {
            // An exact match means start after end was the only problem; accepting the dialog
            // keeps the new start and clears the end date.
            if (errors.equals(SessionStore.getText("START_LATER_END_DATE"))) {
                DialogHelper.showConfirmWithCancel((BaseActivity) view.getActivity(), SessionStore.getText("ERROR"), SessionStore.getText("EVENT_CONFIRM_START_DATE"), SessionStore.getText("ACCEPT"), SessionStore.getText("CANCEL"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //boton accept change the start date
                        view.setStartDate(startDate);
                        view.resetEndDate();
                    }
                });
            } else {
                // Any other combination of messages is shown together in one error dialog.
                DialogHelper.showMessage((BaseActivity) view.getActivity(), SessionStore.getText("FORM_ERROR_MSG") + "\n\n" + SessionStore.getText("ERROR"), errors);
            }
        }
    }

    public void validateAndUpload(String title, Date startDate, EventType eventType, LocationEvent eventLocation, String description) {
        String errors = validateFields(title, startDate, eventType, eventLocation, description);
        if (errors.length() == 0) {
            // With valid input, a pending upload keeps the screen open behind a loading message
            // chosen by data type (0 for images, otherwise video); with nothing pending the screen
            // closes at once.
            if (view.getAddPhotoView().hasPendingUpload()) {
                if (view.getAddPhotoView().getDataType() == 0) {
                    view.showLoading(SessionStore.getText("UPLOADING_IMAGES"));
                } else {
                    view.showLoading(SessionStore.getText("UPLOADING_VIDEO"));
                }
            } else {
                view.closeScreen();
            }
        } else {
            DialogHelper.showMessage((BaseActivity) view.getActivity(), SessionStore.getText("FORM_ERROR_MSG") + "\n\n" + SessionStore.getText("ERROR"), errors);
        }
    }
}
