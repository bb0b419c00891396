/*
 * Drives the add-ticket screen as its presenter and as the FieldCallback of the FormView it
 * builds. The constructor reads the launching Intent and picks new, attach or edit mode, then
 * either builds the form from intent data or asks the interactor to load it. Interactor results
 * come back through the on* methods, which select a category, prefill fields and build the form.
 * requestType, formView, categoryId, guid and formId are shared across these calls. onDone later
 * validates the form and sends it as createTicket (new or edit) or updateTicket (attach).
 */
package com.valtevel.brasarex.ui.reports.add_ticket;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.ActionTicket;
import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.beans.Ticket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.beans.UserInfo;
import com.valtevel.brasarex.dto.response.ResponseCheckSignStatus;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseInitDigitalSign;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseTicketTypes;
import com.valtevel.brasarex.dto.response.ResponseVerifierInfoUser;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.form.FieldCallback;
import app.form.FieldView;
import app.form.FormView;
import app.pairs.NamedValue;

import java.util.ArrayList;

public class AddTicketPresenterImpl implements AddTicketPresenter2, FieldCallback {

    private final AddTicketView view;

    private final ResponseLogin userData;
    private RequestType requestType;
    private final AddTicketInteractor interactor;
    private FormView formView;
    private int color = CommonUtils.accentColor;
    private TypeTicket typeTicket;
    private String categoryId;
    private int categoryType;
    private ResponseGenericFields genericFields;
    private int formId = 0;
    private String guid;
    private String formType;
    private String title;
    private boolean newTicketSent = false;
    private boolean isManager = false;
    private boolean isProcess;
    private String defaultPinMsg;
    private ActionTicket actionTicket;
    private int levelId;
    private Uri screenshotUri;

    /**
     * setPresenter must precede getUserData, and readIntent must run before setColor, since color
     * comes from the intent.
     */
    public AddTicketPresenterImpl(AddTicketView view, Intent intent) {
        this.view = view;
        this.interactor = new AddTicketPresenter(view.getActivity());
        this.interactor.setPresenter(this);
        userData = interactor.getUserData();
        readIntent(intent);
        view.setColor(color);

        // A guid from the "guid" extra or a "ticket" extra means the form belongs to an existing
        // ticket.
        if (!TextUtils.isEmpty(guid)) {
            //Attach
            requestType = RequestType.ATTACH_REQUEST;
            if (actionTicket != null) {
                title = actionTicket.getLabel();
            } else {
                title = SessionStore.getText("ATTACH_TO_TICKET");
            }
            view.showAttachHeader();

            // A process ticket is reloaded from the server as an edit instead of using the
            // intent's fields.
            if (isProcess) {
                title = SessionStore.getText("EDIT_TICKET");
                requestType = RequestType.EDIT_REQUEST;
                interactor.loadTicketById(-1);
            } else {
                showForm(genericFields);
            }
        } else {
            //Request new
            requestType = RequestType.NEW_REQUEST;
            title = SessionStore.getText("NEW_REQUEST");

            // With no type ticket, a category type or identifier still triggers a lookup; with
            // type -1 and an empty identifier the screen stays empty.
            if (typeTicket != null) {
                categoryId = String.valueOf(typeTicket.getIdTicketCategory());
                selectCategory(typeTicket, typeTicket.getIdTicketCategory());
            } else if (categoryType == -1 && TextUtils.isEmpty(categoryId)) {
                //Sin id de categoria ni de ticket no se carga nada
            } else {
                newTicketSent = true;
                interactor.loadTicketById(categoryType);
            }
        }
    }

    /**
     * Runs only when a default pin message was passed in; every field of type 1 has its values
     * replaced by one answer holding that message, so a field with two earlier answers ends up
     * with just the message.
     */
    private void prefillFields(ResponseGenericFields responseGenericFields) {
        if (!TextUtils.isEmpty(defaultPinMsg)) {
            for (GenericField field : responseGenericFields.getGenericFields()) {
                if (field.getType() == 1) {
                    ArrayList<GenericFieldAnswer> values = new ArrayList<>();
                    GenericFieldAnswer value = new GenericFieldAnswer(field.getId(), defaultPinMsg,
                            "", "");
                    values.add(value);
                    field.setValues(values);
                }
            }
        }
    }

    /**
     * The first field that already has values switches the screen to edit mode; getValues must not
     * return null for any field.
     */
    private void markEditIfValues(ResponseGenericFields responseGenericFields) {
        for (GenericField field : responseGenericFields.getGenericFields()) {
            if (!field.getValues().isEmpty()) {
                title = SessionStore.getText("EDIT_TICKET");
                requestType = RequestType.EDIT_REQUEST;
                break;
            }
        }
    }

    /**
     * Either flag set to 1 disables create and adopts the type as the current type ticket with its
     * name as title; otherwise create is enabled. Buttons are disabled in all cases, including a
     * null type.
     */
    private void checkCanCreate(TypeTicket _ticket) {
        if (_ticket != null) {

            if (_ticket.getCategoryCanCreate() == 1
                    || _ticket.getCanCreate() == 1) {

                view.setCreateEnabled(false);
                setTypeTicket(_ticket);
                view.setTitle(_ticket.getName());
                view.showTypeTicket(_ticket);
            } else {
                view.setCreateEnabled(true);
            }
        }

        view.setButtonsEnabled(false);
    }

    /**
     * Each element must be a UserInfo, or the cast throws ClassCastException; each becomes a
     * NamedValue labelled with its value and carrying the object.
     */
    private ArrayList toUserInfoItems(ArrayList userInfoList) {
        ArrayList<NamedValue> objItems = new ArrayList<NamedValue>();

        for (Object object : userInfoList) {
            UserInfo item = (UserInfo) object;
            objItems.add(new NamedValue(item.getValue(), item));
        }
        return objItems;
    }

    @Override
    public void showError(String message) {
        view.showMessage(message);
    }

    @Override
    public void setFormId(int id) {
        formId = id;
    }

    @Override
    public void onDigitalSignInit(ResponseInitDigitalSign responseInitDigitalSign) {
        // An empty link shows nothing.
        if (!TextUtils.isEmpty(responseInitDigitalSign.getLink())) {
            view.showMessage(responseInitDigitalSign.getLink());
        }
    }

    /**
     * Creates the ticket straight from the current answers, with formId 0 and fastCreate 1, but
     * only when validation finds no errors and a category id is known; parseInt throws on a
     * non-numeric id.
     */
    @Override
    public void onStart() {
        GenericFormValidation validation = formView.validateForm();
        if (TextUtils.isEmpty(validation.getErrors()) && !TextUtils.isEmpty(categoryId)) {
            interactor.createTicket(Integer.parseInt(categoryId), guid, 0, 1, validation.getGenericFieldAnswers());
        }
    }

    enum RequestType {
        NEW_REQUEST,
        ATTACH_REQUEST,
        EDIT_REQUEST
    }

    private void selectCategory(TypeTicket typeTicket, int idTicketCategory) {
        checkCanCreate(typeTicket);
        loadCategoryFields(idTicketCategory);
    }

    /**
     * Missing extras fall back to the profile colour resource, level -1, type -1, false flags and
     * null strings.
     */
    private void readIntent(Intent intent) {
        color = intent.getIntExtra("color",
                view.getContext().getResources().getColor(R.color.profile_incidence_p));
        isManager = intent.getBooleanExtra("is_manager", false);
        levelId = intent.getIntExtra("level_id", -1);
        String uriScreen = intent.getStringExtra("uri");
        typeTicket = (TypeTicket) intent.getSerializableExtra("type_ticket");
        categoryType = intent.getIntExtra("type", -1);
        categoryId = intent.getStringExtra("identifier");
        guid = intent.getStringExtra("guid");
        isProcess = intent.getBooleanExtra("is_process", false);
        defaultPinMsg = intent.getStringExtra("default_pin_msg");

        // A "ticket" extra overrides the guid and identifier read above and supplies the form
        // type, action, fields and formId; its fields must be present, as getCanAsk is called on
        // them.
        if (intent.hasExtra("ticket")) {
            Ticket ticket = (Ticket) intent.getSerializableExtra("ticket");
            guid = ticket.getGuid();
            categoryId = String.valueOf(ticket.getIdTicketCategory());
            formType = intent.getStringExtra("form_type");
            actionTicket = (ActionTicket) intent.getSerializableExtra("ActionTicket");
            genericFields = (ResponseGenericFields) intent.getSerializableExtra("response_generic_fields");
            formId = genericFields.getCanAsk();
        }

        if (uriScreen != null) {
            screenshotUri = Uri.parse(uriScreen);
        }

    }

    @Override
    public void onDone() {
        if (formView != null) {
            if (requestType == RequestType.NEW_REQUEST || requestType == RequestType.EDIT_REQUEST) {
                submitNew();
            } else {
                submitAttach();
            }
        }
    }

    @Override
    public void onProgress(int idAttachment) {
        interactor.loadDocument(idAttachment);
    }

    /**
     * Without user data no form is built or shown. The edit check runs after the initial fields
     * are loaded and before the form reaches the view.
     */
    private void showForm(ResponseGenericFields data) {
        if (userData != null) {
            formView = new FormView(view.getActivity(), data, userData, this);
            formView.setUriScreenshot(screenshotUri);
            formView.setColorView(color);
            formView.setGuid(guid);
            formView.setIsRequest(true);
            formView.loadInitialFields();

            markEditIfValues(data);

            view.showForm(formView);
        }
    }

    private void loadCategoryFields(int idTicketCategory) {
        interactor.loadCategoryFields(idTicketCategory);
    }

    @Override
    public void onFieldsLoaded(ResponseGenericFields responseGenericFields) {
        this.genericFields = responseGenericFields;
        showForm(responseGenericFields);
    }

    @Override
    public void showInfoMessage(String message) {
        view.showWarning(message);
    }

    @Override
    public void onTicketUpdated(ResponseTicketItem responseTicketItem) {
        // Document names from the returned ticket go to the form only after the success message is
        // shown.
        view.finishLoading();
        view.showTicketUpdated();
        attachDocuments(responseTicketItem.getTicket());
    }

    /**
     * Category and form errors are joined into one dialog; with no errors, the ticket is created
     * only when a category id is known and the form has no pending uploads, otherwise nothing is
     * sent.
     */
    private void submitNew() {
        GenericFormValidation formValidation = formView.validateForm();

        StringBuilder errorsBuilder = new StringBuilder();

        // Only a new request needs a chosen type ticket; edits skip this check.
        if (requestType == RequestType.NEW_REQUEST
                && typeTicket == null) {

            errorsBuilder.append(SessionStore.getText("INCIDENCE_FORM_ERROR_CATEGORY"));
        }

        errorsBuilder.append(formValidation.getErrors());

        if (!TextUtils.isEmpty(errorsBuilder.toString())) {
            view.showDialog(SessionStore.getText("FORM_ERROR_MSG"), errorsBuilder.toString());
        } else if (!TextUtils.isEmpty(categoryId)) {
            if (formView.hasNoPendingUploads()) {
                interactor.createTicket(Integer.parseInt(categoryId), guid, formId, 0,
                        formValidation.getGenericFieldAnswers());
            }
        }
    }

    @Override
    public int getCategoryType() {
        return categoryType;
    }

    public void setTypeTicket(TypeTicket typeTicket) {
        this.typeTicket = typeTicket;
    }

    /**
     * File names from documents and then from documents info are gathered in that order; formView
     * must already exist.
     */
    public void attachDocuments(Ticket ticket) {
        ArrayList<String> allFilenames = new ArrayList<>();
        for (DocumentTicket doc : ticket.getDocuments()) {
            allFilenames.add(CommonUtils.getFileNameFromPath(doc.getUrl()));
        }

        for (DocumentTicket doc : ticket.getDocumentsInfo()) {
            allFilenames.add(CommonUtils.getFileNameFromPath(doc.getUrl()));
        }

        formView.collectRemovedFiles(allFilenames);
    }

    @Override
    public void onVerifierInfoLoaded(ResponseVerifierInfoUser responseVerifierInfoUser) {
        //Si no hay campos con perfil de usuarios para verficar
        if (responseVerifierInfoUser.getUserInfoList().isEmpty()) {
            view.showDialog(SessionStore.getText("WARNING"),
                    SessionStore.getText("SIGNATURE_NONE_VERIFIED_PROFILE_INFO"));
        } else {
            ArrayList objs = toUserInfoItems(responseVerifierInfoUser.getUserInfoList());
            view.showVerifiers(objs);
        }
    }

    @Override
    public void onSignStatusChecked(ResponseCheckSignStatus responseCheckSignStatus) {
        // Only the first field view of type 13 gets the new status, and setField with its own
        // field refreshes its display.
        ArrayList<FieldView> digitalSignsFieldViews = formView.getFieldsByTypeList(13);
        if (!digitalSignsFieldViews.isEmpty()) {
            digitalSignsFieldViews.get(0).getGenericField().setSignStatus(responseCheckSignStatus.getSignStatus());
            digitalSignsFieldViews.get(0).setField(digitalSignsFieldViews.get(0).getGenericField());
        }
    }

    @Override
    public void onTicketTypesLoaded(ResponseTicketTypes responseTicketTypes) {

        // In process mode the types are ignored and digital sign starts for the guid with the
        // category id and type 2.
        if (isProcess) {
            interactor.startDigitalSign(guid, Integer.parseInt(categoryId), 2);
        } else {
            if (!TextUtils.isEmpty(categoryId)) {
                TypeTicket selectedType = responseTicketTypes.getTicketTypeById(Integer.parseInt(categoryId));
                // A type with children selects its first child, and categoryId takes the child
                // id.
                if (selectedType != null && selectedType.getChildren().size() > 0) {
                    categoryId = String.valueOf(selectedType.getChildren().get(0).getIdTicketCategory());
                    selectCategory(selectedType.getChildren().get(0), selectedType.getChildren().get(0).getIdTicketCategory());

                } else {
                    // A type without children, or a null one when the id is missing from the
                    // response, is selected as is; a null type only disables the buttons before
                    // fields load.
                    selectCategory(selectedType, Integer.parseInt(categoryId));
                }
            } else if (!responseTicketTypes.getTicketTypes().isEmpty()) {
                TypeTicket categ = responseTicketTypes.getTicketTypes().get(0);
                ArrayList<TypeTicket> subCategs = categ.getChildren();
                if (!subCategs.isEmpty()) {
                    categ = subCategs.get(0);
                    categoryId = String.valueOf(categ.getIdTicketCategory());
                    selectCategory(categ, categ.getIdTicketCategory());
                }
            }
        }
    }

    @Override
    public FieldCallback getBasePresenter() {
        return this;
    }

    @Override
    public TypeTicket getTypeTicket() {
        return typeTicket;
    }

    @Override
    public void loadTicketDetails() {
        interactor.loadFieldsByGuid(guid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onVerifierSelected(UserInfo verifier) {
        // The verifier's user info id is sent with the guid as ticket code.
        interactor.sendVerifierSelection(verifier.getUserInfoId(), guid);
    }

    @Override
    public void onGenericFieldsLoaded(ResponseGenericFields responseGenericFields) {
        // Prefill must run before showForm so the form is built with the default message in place;
        // formId is taken from the response's getCanAsk value.
        prefillFields(responseGenericFields);
        formId = responseGenericFields.getCanAsk();
        showForm(responseGenericFields);
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // Only the message reaches the view; the cancelable flag is not used.
        view.showLoading(message);
    }

    @Override
    public void resetForm() {

        // Before a form is built there is nothing to collect.
        if (formView != null) {
            formView.collectCanceledFiles();
        }
    }

    @Override
    public void onApiValidationErrors(ArrayList list, int statusCode) {
        formView.setApiValidation(list);
        // The form always gets the list; status 0 also opens the validation error dialog.
        if (statusCode == 0) {
            view.showDialog(SessionStore.getText("ERROR"),
                    SessionStore.getText("CREATE_TICKET_VALIDATION_ERRORS"));
        }
    }

    @Override
    public boolean isNewTicketSent() {
        return newTicketSent;
    }

    @Override
    public void onTicketCreated(ResponseTicketItem responseTicketItem) {
        view.finishLoading();
        view.showTicketCreated();
        attachDocuments(responseTicketItem.getTicket());
    }

    /**
     * Validation errors show a dialog; with no errors and at least one answer the ticket is
     * updated once uploads finish; zero answers show a nothing-to-attach error.
     */
    private void submitAttach() {
        GenericFormValidation formValidation = formView.validateForm();
        if (!TextUtils.isEmpty(formValidation.getErrors())) {
            view.showDialog(SessionStore.getText("FORM_ERROR_MSG"), formValidation.getErrors());
        } else if (formValidation.getGenericFieldAnswers().size() > 0) {

            if (formView.hasNoPendingUploads()) {
                interactor.updateTicket(guid, formType, isManager, levelId, formValidation.getGenericFieldAnswers());
            }
        } else {
            view.showDialog(SessionStore.getText("ERROR"),
                    SessionStore.getText("NO_ITEMS_TO_ATTACH"));
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }
}
