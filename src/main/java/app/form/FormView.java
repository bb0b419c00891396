/*
 * Builds and runs a dynamic form inside a LinearLayout, with one FieldSectionView per generic
 * field of a ResponseGenericFields, and serves as the callback hub those sections, the photo
 * picker and the upload task report back to. The constructor only inflates the layout, so
 * loadInitialFields must run before any lookup by id or type can find a section. Conditional
 * visibility lives in conditionMap, which is changed only through TriggerConditionalUtils: option
 * changes first reset the fields that earlier choices had shown, then show the fields the new
 * choices name, recursing through nested chains. validateForm walks the configured fields, skips
 * conditional ones that are not enabled, and hands each field's filled views to a per-type
 * collector that gathers answers and error lines. Removed and canceled images, videos and document
 * names build up in removedFiles and are sent to the server as one URL through DocumentRemover.
 */
package app.form;

import androidx.activity.result.ActivityResult;

import androidx.documentfile.provider.DocumentFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtevel.brasarex.AndroidApplication;
import com.valtevel.brasarex.beans.DataRemoveFiles;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.beans.TriggerConditionalField;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseUploadFile;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;

import app.base.BaseActivity;
import app.binding.FormBinding;
import app.dialogs.DialogHelper;
import app.documents.service.DocumentRemover;
import app.media.ProfileRecord;
import app.params.DynamicParams;
import app.photo.AddPhotoListener;
import app.storage2.AudioUploadTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public class FormView extends LinearLayout
        implements FieldSectionListener, AddPhotoListener, AudioUploadTask.UploadCallback {

    /**
     * Holds one section per top-level generic field, in the order addFields created them; every
     * lookup by id or type scans this list linearly.
     */
    private final ArrayList fieldViews = new ArrayList<>();
    private FormBinding binding;
    /**
     * Collects image, video and document names across the whole life of the view; nothing in this
     * class resets it, so each send carries everything gathered so far.
     */
    DataRemoveFiles removedFiles = new DataRemoveFiles();
    private Activity activity;
    private ResponseGenericFields formFields;
    private ResponseLogin loginResponse;
    private FieldCallback listener;
    private Uri screenshotUri;
    /**
     * Starts as the accent color read when the view is created and can be replaced through
     * setColorView; sections read it through getViewColor.
     */
    private int viewColor = CommonUtils.accentColor;
    private boolean isRequest = false;
    private String guid;
    /**
     * Chooses the server container: 3 maps to "expenses" in getContainer, and any other value maps
     * to "tickets".
     */
    private int deliveryType = 1;
    /**
     * Maps the fields that conditional options have shown to the parent and option that showed
     * them; isFieldEnabled reads it, and validateForm uses that to skip hidden conditional fields.
     */
    private final HashMap conditionMap = new HashMap<>();
    /**
     * Section that asked for a document in onAddField; attachFile adds the picked or uploaded file
     * to it, so a document result must follow an onAddField call for a type 4 field.
     */
    private FieldSectionView pendingField;
    private FieldActionHandler formEvents;

    public FormView(Activity activity, ResponseGenericFields formFields,
                    ResponseLogin loginResponse, FieldCallback listener) {
        super(activity);
        this.activity = activity;
        this.formFields = formFields;
        this.loginResponse = loginResponse;
        this.listener = listener;
        // Only the layout is inflated here; no sections exist until loadInitialFields is called.
        initView();
    }

    @Override
    public void showMessage(String msg) {
        // Errors from sections go to the form's listener and are dropped when no listener was
        // given.
        if (listener != null) listener.showError(msg);
    }

    @Override
    public void onFilesCleared() { /* ignored */ }

    /**
     * Returns every section whose field id matches, which may be more than one, so callers such as
     * getFieldsByKey merge the fields of all of them.
     */
    private ArrayList findFieldsById(String id) {
        ArrayList result = new ArrayList();
        for (FieldSectionView v : (ArrayList<FieldSectionView>) fieldViews) {
            if (v.getGenericField().getId().equals(id)) result.add(v);
        }
        return result;
    }

    /**
     * Same scan as findFieldsById but matches on field type; getFieldsByTypeList builds on it.
     */
    private ArrayList findFieldsByType(int type) {
        ArrayList result = new ArrayList();
        for (FieldSectionView v : (ArrayList<FieldSectionView>) fieldViews) {
            if (v.getGenericField().getType() == type) result.add(v);
        }
        return result;
    }

    /**
     * Looks up which field the given page and section combination had shown, removes that trigger,
     * and resets the first view of the shown field only when removeTrigger reports a reset is due.
     * resetField can call back here, so removing one answer unwinds a whole chain of nested
     * conditional fields.
     */
    private void resetConditionalChain(GenericField page, GenericField section) {
        GenericField trigger = TriggerConditionalUtils.findTriggerSource(
                conditionMap, page, section);
        if (trigger != null) {
            ArrayList fields = getFieldsByKey(trigger.getId());
            if (fields.size() > 0) {
                boolean reset = TriggerConditionalUtils.removeTrigger(
                        conditionMap, trigger, page, section);
                if (reset) resetField((FieldView) fields.get(0));
            }
        }
    }

    /**
     * Hides only the first section with this id, unlike getFieldsByKey, which collects every
     * match.
     */
    public void hideField(String fieldKey) {
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            if (fs.getGenericField().getId().equals(fieldKey)) {
                fs.setSectionVisibility(GONE);
                break;
            }
        }
    }

    /**
     * Each call appends a new section per configured field, so calling it twice duplicates every
     * section.
     */
    public void loadInitialFields() {
        addFields(formFields);
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToParent true places the layout inside this view; addFields then
        // puts the sections into binding.container.
        binding = FormBinding.inflate(inflater, this, true);
    }

    /**
     * Stops at the first section that still has a photo selected and, as a side effect, shows the
     * uploading dialog, so a false result comes with the loading dialog already on screen.
     */
    public boolean hasNoPendingUploads() {
        boolean hasPending = false;
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            if (fs.hasPhotoSelected()) {
                hasPending = true;
                showLoadingMessage(SessionStore.getText("UPLOADING_FILES"));
                break;
            }
        }
        return !hasPending;
    }

    /**
     * Gathers the canceled images and videos of every section, then takes the sections' default
     * documents out of the document list so they are not sent for removal. Example: documents [a,
     * b] with default [a] sends only b.
     */
    public void collectCanceledFiles() {
        ArrayList defaultDocs = new ArrayList();
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            DataRemoveFiles canceled = fs.getFilesForRemoveCanceled();
            if (canceled != null) {
                removedFiles.addImages(canceled.getImages());
                removedFiles.addVideos(canceled.getVideo());
            }
            defaultDocs.addAll(fs.getDefaultDocuments());
        }
        if (!defaultDocs.isEmpty()) {
            for (String doc : (ArrayList<String>) defaultDocs) {
                removedFiles.getDocuments().remove(doc);
            }
        }
        sendRemovedFiles(removedFiles);
    }

    /**
     * Same collection as collectCanceledFiles, but it reads each section's files for removal, and
     * the caller supplies the document names to leave out of the request.
     */
    public void collectRemovedFiles(ArrayList removedDocs) {
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            DataRemoveFiles toRemove = fs.getFilesForRemove();
            if (toRemove != null) {
                removedFiles.addImages(toRemove.getImages());
                removedFiles.addVideos(toRemove.getVideo());
            }
        }
        if (!removedDocs.isEmpty()) {
            for (String doc : (ArrayList<String>) removedDocs) {
                removedFiles.getDocuments().remove(doc);
            }
        }
        sendRemovedFiles(removedFiles);
    }

    public void refreshField(String fieldKey) {
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            if (fs.getGenericField().getId().equals(fieldKey)) {
                fs.refreshFields();
                break;
            }
        }
    }

    public void refreshAllFields() {
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            fs.refreshFields();
        }
    }

    /**
     * A null answer clears the view instead of setting it; either way the section's add button is
     * recomputed, since the number of answered views may have changed.
     */
    public void applyAnswerToField(FieldSectionView fs, FieldView fv,
                                   GenericFieldAnswer answer) {
        if (answer != null) fv.setAnswer(answer);
        else fv.clearAnswer();
        fs.updateAddButton();
    }

    /**
     * Despite the parameter name, the label becomes the section title; no answer is changed.
     */
    public void setFieldValue(String fieldKey, String label) {
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            if (fs.getGenericField().getId().equals(fieldKey)) {
                fs.setTitle(label);
                fs.refreshFields();
                break;
            }
        }
    }

    /**
     * Replacing the options also forces the section visible and rebuilds its field views.
     */
    public void setFieldOptions(String fieldKey, ArrayList options) {
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            GenericField gf = fs.getGenericField();
            if (gf.getId().equals(fieldKey)) {
                gf.setOptions(options);
                fs.setVisibility(View.VISIBLE);
                fs.refreshFields();
                break;
            }
        }
    }

    @Override
    public void onFileUploaded() { /* ignored */ }

    /**
     * Options and values are replaced and the section redrawn before setPreviousAnswers runs, so
     * earlier answers are reapplied to the rebuilt views.
     */
    public void setFieldOptionsAndValues(String fieldKey,
                                         ArrayList options, ArrayList values) {
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            GenericField gf = fs.getGenericField();
            if (gf.getId().equals(fieldKey)) {
                gf.setOptions(options);
                gf.setValues(values);
                fs.setVisibility(View.VISIBLE);
                fs.refreshFields();
                fs.setPreviousAnswers(this);
                break;
            }
        }
    }

    public void setFieldValues(String fieldKey, ArrayList values) {
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            GenericField gf = fs.getGenericField();
            if (gf.getId().equals(fieldKey)) {
                gf.setValues(values);
                fs.setVisibility(View.VISIBLE);
                fs.refreshFields();
                fs.setPreviousAnswers(this);
                break;
            }
        }
    }

    /**
     * Opens the system document picker for any type, narrowed by EXTRA_MIME_TYPES when given.
     * hiddenValue and docType are captured in the callback and passed on to onFileChosen. The
     * activity must be a BaseActivity for the cast to succeed.
     */
    public void openDocumentPicker(boolean hiddenValue, int docType,
                                   String[] mimeTypes) {
        AndroidApplication.instanceCount = 1;
        Intent intent = new Intent();
        intent.setType("*/*");
        if (mimeTypes != null) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        ((BaseActivity) activity).launchForResult(intent,
                result -> onFileChosen(hiddenValue, docType, (ActivityResult) result));
    }

    public void showLoadingMessage(String msg) {
        ((BaseActivity) activity).setLoadingMessage(msg);
        ((BaseActivity) activity).showLoadingDialog();
    }

    @Override
    public Intent createIntent(GenericField field) {
        return formEvents != null ? formEvents.createIntent(field) : null;
    }

    @Override
    public void onFieldChanged(GenericField field) {
        // Server-backed sections recompute their request parameters on every field change before
        // the change goes on to formEvents.
        updateConditionalOptions();
        if (formEvents != null) formEvents.onFieldAction(field);
    }

    @Override
    public void onSectionError(String fieldKey) {
        // Every view under fieldKey, across all matching sections, is taken out of its own
        // section.
        ArrayList orphaned = getFieldsByKey(fieldKey);
        for (FieldView fv : (ArrayList<FieldView>) orphaned) {
            fv.getSection().removeField(fv);
        }
    }

    /**
     * Iterates the configured field list, not fieldViews, so answers come back in configuration
     * order. Conditional fields absent from conditionMap are skipped entirely, with no answers and
     * no errors. A field with no section would make getFieldsOf fail, so each configured field is
     * expected to have one.
     */
    public GenericFormValidation validateForm() {
        GenericFormValidation result = new GenericFormValidation();
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
        StringBuilder errors = new StringBuilder();
        for (GenericField gf : formFields.getGenericFields()) {
            if (gf.getConditional() == 1) {
                if (!isFieldEnabled(gf)) continue;
            }
            FieldSectionView section = findFieldViewById(gf.getId());
            collectFieldValues(gf, getFieldsOf(section), answers, errors);
        }
        if (!TextUtils.isEmpty(errors.toString())) {
            // Every error line ends with a newline; the last one is dropped, so "A\nB\n" becomes
            // "A\nB". With no errors, setErrors is never called.
            errors.setLength(errors.length() - 1);
            result.setErrors(errors.toString());
        }
        result.setGenericFieldAnswers(answers);
        return result;
    }

    @Override
    public void onSectionReady() {
        // The listener's onStart fires only when the form is marked as validatable.
        if (formFields.getCanValidate() == 1 && listener != null) {
            listener.onStart();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = activity.getCurrentFocus();
            if (focused instanceof EditText) {
                Rect bounds = new Rect();
                focused.getGlobalVisibleRect(bounds);
                if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                    focused.clearFocus();
                    ((InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAddField(FieldSectionView section, GenericField field,
                           GenericFieldAnswer restoredAnswer) {
        // Type 4 adds no view here; the view appears only after the picker returns and attachFile
        // runs against pendingField.
        if (field.getType() == 4) {
            pendingField = section;
            openDocumentPicker(field.getConfidential() == 1,
                    field.getTypeDocument(), field.getValidMimeTypes());
            return;
        }

        FieldView created = section.addField(field, this, true);

        // Types 997 and 996 always start empty, even when a restored answer is supplied.
        if (field.getType() == 997 || field.getType() == 996) {
            created.clearAnswer();
            section.updateAddButton();
            return;
        }

        if (restoredAnswer != null) created.setAnswer(restoredAnswer);
        else created.clearAnswer();
        section.updateAddButton();
    }

    @Override
    public void onFieldsUpdated(ArrayList subFields, FieldView source) {
        for (int i = 0; subFields.size() > i; i++) {
            FieldView newView = source.getSection().addField(
                    source.getGenericField(), this, true);
            newView.getSection().setSectionVisible(true);
            GenericFieldAnswer ans = new GenericFieldAnswer();
            ans.setOriginalField((GenericField) subFields.get(i));
            applyAnswerToField(source.getSection(), newView, ans);
        }
    }

    @Override
    public void onUploadFinished() {
        hideLoading();
        if (listener != null) listener.onDone();
    }

    @Override
    public boolean isFieldEnabled(GenericField field) {
        // A field counts as enabled only when conditionMap has a section registered for it, that
        // is, when some option has shown it.
        return TriggerConditionalUtils.hasSection(conditionMap, field);
    }

    @Override
    public Uri getUriScreenshot() { return screenshotUri; }

    @Override
    public Activity getActivity() { return activity; }

    @Override
    public int getDeliveryType() { return deliveryType; }

    @Override
    public AddPhotoListener getIAddPhoto() { return this; }

    @Override
    public String getSessionId() {
        // Without a login the session id is an empty string, not null.
        return loginResponse != null ? loginResponse.getSessionId() : "";
    }

    @Override
    public int getViewColor() { return viewColor; }

    @Override
    public void onFieldRemoved(FieldSectionView section, FieldView removedField) {
        if (removedField.getAnswer() != null) {
            GenericField originalField = removedField.getAnswer().getOriginalField();
            resetConditionalChain(removedField.getGenericField(), originalField);
        }

        if (removedField.getGenericField().getType() == 11) {
            section.removeField(removedField);
            if (section.getNumFieldsInSection() == 0) {
                section.addField(removedField.getGenericField(), this, false)
                        .getSection().setSectionVisible(true);
            }
        } else {
            section.removeField(removedField);
            section.updateAddButton();
            if (removedField.getGenericField().getType() == 4) {
                removedFiles.addDocument(removedField.getGenericField().getImage());
            }
        }
    }

    @Override
    public ArrayList getFieldsByKey(String key) {
        ArrayList result = new ArrayList();
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) findFieldsById(key)) {
            if (fs != null) result.addAll(fs.getFields());
        }
        return result;
    }

    @Override
    public void onUploadProgress(long elapsed) { /* ignored */ }

    @Override
    public void onRefresh() {
        ArrayList fields = getFieldsByTypeList(12);
        for (FieldView fv : (ArrayList<FieldView>) fields) {
            fv.clearAnswer();
        }
    }

    @Override
    public void onOptionsChanged(GenericField field, ArrayList children) {
        if (children == null) return;

        HashMap triggerMap = TriggerConditionalUtils.collectTriggers(
                conditionMap, field, children);

        if (triggerMap.size() > 0) {
            for (Map.Entry entry : (Set<Map.Entry>) triggerMap.entrySet()) {
                GenericField trigger = (GenericField) entry.getKey();
                ArrayList triggers = (ArrayList) entry.getValue();
                for (TriggerConditionalField ct : (ArrayList<TriggerConditionalField>) triggers) {
                    boolean reset = TriggerConditionalUtils.removeTrigger(
                            conditionMap, trigger, ct.getSection(), ct.getField());
                    if (reset) {
                        ArrayList fields = getFieldsByKey(trigger.getId());
                        if (fields.size() > 0) resetField((FieldView) fields.get(0));
                    }
                }
            }
        }

        for (GenericField child : (ArrayList<GenericField>) children) {
            if (!TextUtils.isEmpty(child.getShowConditional())) {
                showConditionalField(field, child);
            }
        }
    }

    @Override
    public void onTriggered(String title, String message) {
        // Skips the dialog when the activity is finishing or destroyed, since a dialog cannot be
        // shown on such an activity.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            DialogHelper.showMessage((BaseActivity) activity, title, message);
        }
    }

    @Override
    public void onDeliveryChanged(int percent) {
        if (listener != null) listener.onProgress(percent);
    }

    private void onFileChosen(boolean hiddenValue, int docType,
                              ActivityResult activityResult) {
        handleActivityResult(activityResult, hiddenValue, docType);
    }

    /**
     * Uploads only when a login is present; hiddenValue picks the task constructor that also
     * passes hiddenValue and guid. The container comes from deliveryType, and the result returns
     * through onUploadFinished(ProfileRecord).
     */
    private void uploadDocument(Uri uri, boolean hiddenValue) {
        if (loginResponse != null) {
            AudioUploadTask task = hiddenValue
                    ? new AudioUploadTask(activity, this,
                    loginResponse.getSessionId(), ContextUtils.getAppVersionCode(activity),
                    hiddenValue, guid)
                    : new AudioUploadTask(activity, this,
                    loginResponse.getSessionId(), ContextUtils.getAppVersionCode(activity));
            task.execute(uri, "document", getContainer());
        }
    }

    /**
     * When fileName is empty, the name is read from the DocumentFile for localUri and falls back
     * to an empty string. The file is attached to pendingField, whose add button is then
     * recomputed.
     */
    public void attachFile(String displayName, String fileName,
                           String url, Uri localUri) {
        String resolvedName = fileName;
        if (activity != null && TextUtils.isEmpty(resolvedName)) {
            DocumentFile document = DocumentFile.fromSingleUri(activity, localUri);
            resolvedName = document != null ? document.getName() : "";
        }
        pendingField.addDocument(displayName, resolvedName, url, this);
        pendingField.updateAddButton();
    }

    /**
     * Each server error is matched first to a section by field id, then to a view by alias; errors
     * that match neither are skipped.
     */
    public void setApiValidation(ArrayList<GenericFieldAnswer> errors) {
        for (GenericFieldAnswer ga : errors) {
            FieldSectionView section = findFieldView(ga.getFieldId());
            if (section == null) continue;
            FieldView fieldView = section.findFieldByAlias(ga.getAlias());
            if (fieldView != null) {
                fieldView.setError2(ga.getValidationApiMsg());
                fieldView.setBadge2(ga.getBadge());
            }
        }
    }

    /**
     * Keeps overwriting the match, so with duplicate ids the last section wins, while hideField
     * and refreshField act on the first.
     */
    private FieldSectionView findFieldView(String id) {
        FieldSectionView match = null;
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            if (fs.getGenericField().getId().equals(id)) match = fs;
        }
        return match;
    }

    public void setColorView(int color) { this.viewColor = color; }
    public void setDeliveryTpe(int type) { this.deliveryType = type; }
    public void setFormEvents(FieldActionHandler events) { this.formEvents = events; }
    public void setGuid(String guid) { this.guid = guid; }
    public void setIsRequest(boolean isRequest) { this.isRequest = isRequest; }
    public void setUriScreenshot(Uri uri) { this.screenshotUri = uri; }

    public void hideLoading() {
        ((BaseActivity) activity).hideLoadingDialog();
    }

    public ArrayList getFieldsByTypeList(int type) {
        ArrayList result = new ArrayList();
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) findFieldsByType(type)) {
            if (fs != null) result.addAll(fs.getFields());
        }
        return result;
    }

    @Override
    public void onUploadFinished(ProfileRecord upload) {
        if (upload.getUploadFile() != null && !upload.getUploadFile().hasNoFile()) {
            ResponseUploadFile result = upload.getUploadFile();
            attachFile(result.getFileName(), null, result.getFileUrl(), result.getLocalUri());
            removedFiles.addDocument(upload.getUploadFile().getFileName());
        } else {
            onTriggered(SessionStore.getText("ERROR"),
                    SessionStore.getText("CHOOSE_DOCUMENT_ERROR"));
        }
    }

    // --- Private helpers ---

    private void sendRemovedFiles(DataRemoveFiles removeFiles) {
        // Sends nothing when there is nothing to remove or no login; the request is fired with a
        // null callback, so its result is not observed here.
        if (removeFiles.hasData() && loginResponse != null) {
            String url = UrlBuilder.buildRemoveFilesUrl(
                    removeFiles,
                    loginResponse.getSessionId(),
                    getContainer(),
                    ContextUtils.getAppVersionCode(activity),
                    ContextUtils.getAppLanguage(activity));
            DocumentRemover.removeDocument(url, null);
        }
    }

    private String getContainer() {
        return deliveryType == 3
                ? "expenses"
                : "tickets";
    }

    private void handleActivityResult(ActivityResult activityResult,
                                      boolean hiddenValue, int docType) {
        Intent data = activityResult.getData();
        if (data != null) {
            Uri selected = data.getData();
            if (selected != null) {
                if (docType == 1) {
                    uploadDocument(selected, hiddenValue);
                } else {
                    String name = ContextUtils.getDisplayName(
                            getContext(), selected.toString());
                    attachFile(name, null, selected.toString(), selected);
                    removedFiles.addDocument(name);
                }
            }
        }
    }

    /**
     * Shows the first view of the field named by child's showConditional, registers the trigger,
     * and clears type 12 answers. If that target already holds an answer whose own option names a
     * further field, it recurses. Example: an option of A shows B, and B's saved option shows C,
     * so C is shown too.
     */
    private void showConditionalField(GenericField parent, GenericField child) {
        ArrayList targets = getFieldsByKey(child.getShowConditional());
        if (targets.size() > 0) {
            FieldView target = (FieldView) targets.get(0);
            target.getSection().setSectionVisible(true);
            TriggerConditionalUtils.addTrigger(
                    conditionMap, target.getGenericField(), parent, child);
            onRefresh();

            GenericFieldAnswer existingAnswer = target.getAnswer();
            if (existingAnswer != null && existingAnswer.getOriginalField() != null) {
                if (!TextUtils.isEmpty(
                        existingAnswer.getOriginalField().getShowConditional())) {
                    showConditionalField(target.getGenericField(),
                            existingAnswer.getOriginalField());
                }
            }
        }
    }

    /**
     * Picks a collector by field type; types 11 and 996 share the subsection collector, and any
     * unlisted type goes to the default one.
     */
    private void collectFieldValues(GenericField field, ArrayList formFields,
                                    ArrayList genericFieldAnswers, StringBuilder errors) {
        if (formFields == null) return;
        if (field.getType() == 2) {
            collectSectionValues(field, formFields, genericFieldAnswers, errors);
        } else if (field.getType() == 3) {
            collectTextValues(field, formFields, genericFieldAnswers, errors);
        } else if (field.getType() == 4) {
            collectDocumentValues(field, formFields, genericFieldAnswers, errors);
        } else if (field.getType() == 5) {
            collectListValues(field, formFields, genericFieldAnswers, errors);
        } else if (field.getType() == 11
                || field.getType() == 996) {
            collectSubsectionValues(field, formFields, genericFieldAnswers, errors);
        } else {
            collectDefaultValues(field, formFields, genericFieldAnswers, errors);
        }
    }

    /**
     * Document fields only check the count against the minimum; every attached view's answer is
     * taken without a per-view validity check.
     */
    private void collectDocumentValues(GenericField field, ArrayList formFields,
                                       ArrayList answers, StringBuilder errors) {
        if (formFields.size() < field.getMin()) {
            appendError(errors,
                    SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR"),
                    field.getMin(), field.getName());
            return;
        }
        if (formFields.size() > 0) {
            for (FieldView fv : (ArrayList<FieldView>) formFields) {
                answers.add(fv.getAnswer());
            }
        }
    }

    /**
     * Unlike the other collectors, this one falls back to a placeholder when the field has no
     * name, and its per-view error lines carry no bullet.
     */
    private void collectDefaultValues(GenericField field, ArrayList formFields,
                                      ArrayList answers, StringBuilder errors) {
        if (formFields.size() < field.getMin()) {
            appendError(errors,
                    SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR"),
                    field.getMin(), getFieldDisplayName(field));
            return;
        }
        for (FieldView fv : (ArrayList<FieldView>) formFields) {
            if (fv.isValid()) {
                answers.add(fv.getAnswer());
            } else {
                errors.append(fv.getError()).append("\n");
            }
        }
    }

    /**
     * Checks the total answer count across all views, then each view on its own. Example: min 2
     * and views holding 1 and 3 answers give a total of 4, which passes, yet the first view still
     * adds an error while the second contributes its 3 answers.
     */
    private void collectSectionValues(GenericField field, ArrayList formFields,
                                      ArrayList answers, StringBuilder errors) {
        int total = countFieldAnswers(formFields);
        if (total < field.getMin()) {
            appendError(errors,
                    SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR"),
                    field.getMin(), field.getName());
            return;
        }
        if (formFields.size() > 0) {
            for (FieldView fv : (ArrayList<FieldView>) formFields) {
                if (fv.getAnswers().size() < field.getMin()) {
                    appendError(errors,
                            SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR"),
                            field.getMin(), field.getName());
                } else if (fv.getAnswers().size() > 0) {
                    answers.addAll(fv.getAnswers());
                }
            }
        }
    }

    /**
     * Each valid view contributes all its answers; each invalid one adds a bulleted error line.
     */
    private void collectSubsectionValues(GenericField field, ArrayList formFields,
                                         ArrayList answers, StringBuilder errors) {
        if (formFields.size() < field.getMin()) {
            appendError(errors,
                    SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR"),
                    field.getMin(), field.getName());
            return;
        }
        if (formFields.size() > 0) {
            for (FieldView fv : (ArrayList<FieldView>) formFields) {
                if (fv.isValid()) {
                    answers.addAll(fv.getAnswers());
                } else {
                    errors.append("• ").append(fv.getError()).append("\n");
                }
            }
        }
    }

    /**
     * Like the subsection collector, but a valid view contributes only its single answer.
     */
    private void collectListValues(GenericField field, ArrayList formFields,
                                   ArrayList answers, StringBuilder errors) {
        if (formFields.size() < field.getMin()) {
            appendError(errors,
                    SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR"),
                    field.getMin(), field.getName());
            return;
        }
        if (formFields.size() > 0) {
            for (FieldView fv : (ArrayList<FieldView>) formFields) {
                if (fv.isValid()) {
                    answers.add(fv.getAnswer());
                } else {
                    errors.append("• ").append(fv.getError()).append("\n");
                }
            }
        }
    }

    /**
     * An empty value counts as an error only when the field requires at least one entry; with min
     * 0 an empty answer is still collected.
     */
    private void collectTextValues(GenericField field, ArrayList formFields,
                                   ArrayList answers, StringBuilder errors) {
        if (formFields.size() < field.getMin()) {
            appendError(errors,
                    SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR"),
                    field.getMin(), field.getName());
            return;
        }
        if (formFields.size() > 0) {
            for (FieldView fv : (ArrayList<FieldView>) formFields) {
                if (TextUtils.isEmpty(fv.getAnswer().getValue())
                        && field.getMin() > 0) {
                    appendError(errors,
                            SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR"),
                            field.getMin(), field.getName());
                } else {
                    answers.add(fv.getAnswer());
                }
            }
        }
    }

    // Rebuilds the request parameters of server-backed fields from the answers they depend on.
    private void updateConditionalOptions() {
        // Only type 15 sections take part; with none there is nothing to rebuild.
        List serverFields = filterServerFields(fieldViews);
        if (serverFields.isEmpty()) return;

        // Keys are answer field ids; a later section's answer with the same id overwrites an
        // earlier one.
        Map existingAnswers = buildAnswerMap(fieldViews);

        for (FieldSectionView sv : (List<FieldSectionView>) serverFields) {
            Map params = new HashMap();
            GenericField gf = sv.getGenericField();
            List conditions = gf.getConditionsList();
            // The option named "server" carries the service data: the request key mapping, the
            // extra data and the URL.
            GenericField serverField = gf.findOptionByName("server");
            int matchCount = 0;

            // Each condition id needs an answer with a non-null value; an empty value falls back
            // to the option id. The matched value is stored under the API key that the request
            // maps to that condition id.
            for (Integer condition : (List<Integer>) conditions) {
                String condStr = String.valueOf(condition);
                if (existingAnswers.containsKey(condStr)) {
                    Pair pair = (Pair) existingAnswers.get(condStr);
                    if (pair != null) {
                        GenericFieldAnswer answer = (GenericFieldAnswer) pair.getSecond();
                        String val = TextUtils.isEmpty(answer.getValue())
                                ? answer.getOptionId() : answer.getValue();
                        if (val == null) continue;
                        String apiKey = serverField.getServiceData()
                                .getRequest().findKeyById(condStr);
                        params.put(apiKey, val);
                        matchCount++;
                    }
                }
            }

            // Parameters are applied all or nothing. Example: conditions [7, 9] with only 7
            // answered give matchCount 1, not 2, so the section gets empty parameters and an empty
            // URL.
            if (matchCount == conditions.size()) {
                sv.applyDynamicParams(new DynamicParams(params,
                        serverField.getServiceData().getRequest().getData(),
                        serverField.getServiceData().getUrl()));
            } else {
                sv.applyDynamicParams(new DynamicParams(
                        Collections.EMPTY_MAP, new ArrayList(), ""));
            }
        }
    }

    /**
     * Each section is bound and loaded before it is added to both fieldViews and the container, so
     * the list order and the on-screen order both follow the response.
     */
    private void addFields(ResponseGenericFields response) {
        for (GenericField field : response.getGenericFields()) {
            FieldSectionView fieldSection = new FieldSectionView(activity);
            fieldSection.bind(field, this);
            fieldSection.loadFields(this, false, isRequest);
            fieldViews.add(fieldSection);
            binding.container.addView(fieldSection);
        }
    }

    /**
     * Produces one line such as "label 2 name" ending in a newline, which validateForm trims from
     * the last line.
     */
    private void appendError(StringBuilder errors, String label,
                             int count, String name) {
        errors.append(label).append(" ").append(count).append(" ")
                .append(name).append("\n");
    }

    private List filterServerFields(List views) {
        List result = new ArrayList();
        for (FieldSectionView fs : (List<FieldSectionView>) views) {
            if (fs.getGenericField().getType() == 15) result.add(fs);
        }
        return result;
    }

    private ArrayList getFieldsOf(FieldSectionView section) {
        return section.getFilledFields();
    }

    /**
     * Sums answers across views, so a single view with many answers can meet the minimum alone.
     */
    private int countFieldAnswers(ArrayList fields) {
        int count = 0;
        for (FieldView fv : (ArrayList<FieldView>) fields) {
            count += fv.getAnswers().size();
        }
        return count;
    }

    private String getFieldDisplayName(GenericField field) {
        String name = field.getName();
        return TextUtils.isEmpty(name)
                ? SessionStore.getText("FORM_FIELD_NAME_PLACEHOLDER")
                : name;
    }

    private FieldSectionView findFieldViewById(String id) {
        FieldSectionView match = null;
        for (FieldSectionView fs : (ArrayList<FieldSectionView>) fieldViews) {
            if (fs.getGenericField().getId().equals(id)) match = fs;
        }
        return match;
    }

    /**
     * Pairs each answer with its section's field so callers can reach both by the answer's field
     * id.
     */
    private Map buildAnswerMap(List fields) {
        Map map = new HashMap();
        for (FieldSectionView sv : (List<FieldSectionView>) fields) {
            for (GenericFieldAnswer answer : sv.getFieldAnswersInSection()) {
                map.put(answer.getFieldId(),
                        new Pair(sv.getGenericField(), answer));
            }
        }
        return map;
    }

    /**
     * Hides the section first. A type 12 view gets the value "0" and then all type 12 answers are
     * cleared through onRefresh. If the view's answer had shown further fields, that chain is
     * unwound through resetConditionalChain.
     */
    private void resetField(FieldView fieldView) {
        fieldView.getSection().setSectionVisible(false);

        if (fieldView.getGenericField().getType() == 12) {
            GenericFieldAnswer ans = new GenericFieldAnswer();
            ans.setValue("0");
            fieldView.setAnswer(ans);
            onRefresh();
        }

        if (fieldView.getAnswer() != null
                && fieldView.getAnswer().getOriginalField() != null
                && !TextUtils.isEmpty(
                fieldView.getAnswer().getOriginalField().getShowConditional())) {
            resetConditionalChain(
                    fieldView.getGenericField(),
                    fieldView.getAnswer().getOriginalField());
        }
    }
}
