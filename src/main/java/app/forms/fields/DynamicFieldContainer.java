/*
 * Fetches options from a remote source on a worker thread and shows them through a ProductField
 * created on the main thread. setField stores the field, shows the section only when its dynamic
 * parameters have entries, and starts a request only when those parameters differ from the last
 * ones requested. Success and failure both return through a DynamicOptionsListener and are posted
 * to the main looper. There, a success swaps in a fresh ProductField, while a failure hides the
 * section and reports a message. Answers come from the wrapped ProductField once one exists.
 */
package app.forms.fields;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.coroutines.Continuation;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormBadge;
import com.valtevel.brasarex.utils.CoroutineRunner;
import com.valtevel.brasarex.utils.SessionStore;

import app.form.FieldSectionListener;
import app.form.FieldSectionView;
import app.form.FieldView;

import app.params.DynamicParams;

import uy.DynamicOptionsListener;

import result.ErrorInfo;
import app.fields.FieldOption;
import fields.FieldOptions;

import ty.GetDynamicOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.koin.java.KoinJavaComponent;

/**
 * A wrapper for the existing Field implementations, used for
 * retrieving dynamic options at runtime.
 *
 * The DynamicFieldContainer will call the dynamic invoker with
 * the field's dynamic params, and will instantiate a ProductField,
 * passing the list of dynamic options as the field's own options.
 */
public class DynamicFieldContainer implements FieldView {

    /**
     * Vertical holder whose only child is the current ProductField's view; tagged with this
     * object.
     */
    private final LinearLayout layout;

    private GenericField field;
    private Context context;
    private final FieldSectionListener listener;
    private final FieldSectionView container;
    /**
     * Starts with empty entries, parameters and source, so the first field with non-empty entries
     * always differs and triggers a request.
     */
    private DynamicParams dynamicParams;

    /**
     * Null until the first successful result has been posted and run on the main thread.
     */
    private ProductField fieldView;
    private String alias = "";

    public DynamicFieldContainer(Context context, FieldSectionListener listener, FieldSectionView sectionView) {
        this.context = context;
        this.listener = listener;
        container = sectionView;
        dynamicParams = new DynamicParams(new HashMap<>(), new ArrayList<>(), "");
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setTag(this);
    }

    private void updateVisibility() {
        boolean visible = this.field.getDynamicParams() != null && !this.field.getDynamicParams().getEntries().isEmpty();
        container.setSectionVisible(visible);
    }

    /**
     * Parameters that are equal to the last requested ones skip the request, so repeated setField
     * calls with the same parameters do not reload.
     */
    private void refreshDynamicParams() {
        if (this.field.getDynamicParams() != null
                && !this.field.getDynamicParams().getEntries().isEmpty()
                && !dynamicParams.equals(this.field.getDynamicParams())) {

            dynamicParams = this.field.getDynamicParams();
            requestDynamicOptions();
        }
    }

    private void requestDynamicOptions() {
        GetDynamicOptions invoker = KoinJavaComponent.get(GetDynamicOptions.class);
        // The request runs on a worker thread, so the blocking call stays off the UI thread.
        new Thread(() ->
                fetchOptions(invoker, new DynamicOptionsListener() {
                    @Override
                    public void onSuccess(FieldOptions data) {
                        deliverOptions(data.getFields());
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // The error's message is used as a key for localized text.
                        reportError(SessionStore.getText(error.getMessage()));
                    }
                })
        ).start();
    }

    /**
     * CoroutineRunner.runBlocking supplies the Continuation and blocks the calling worker thread
     * until invokeDynamicParams returns.
     */
    private void fetchOptions(GetDynamicOptions invoker, DynamicOptionsListener callback) {
        CoroutineRunner.runBlocking(continuation -> invokeDynamicParams(invoker, callback, (Continuation) continuation));
    }

    private void postErrorOnMain(String error) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> showError(error));
    }

    /**
     * The clone keeps the original field's other settings, while its options become the fetched
     * ones.
     */
    private void applyOptions(List<FieldOption> options) {
        ArrayList<GenericField> genericFields = toFields(options);
        GenericField newField = this.field.cloneField();
        newField.setOptions(genericFields);

        Handler handler = new Handler(Looper.getMainLooper());
        // View changes are posted to the main looper, so they run on the UI thread whatever thread
        // delivers the result. Each successful result replaces the wrapped field with a new
        // ProductField.
        handler.post(() -> {
            fieldView = new ProductField(this.context, this.listener, this.container);
            showField(newField);
        });
    }

    private void deliverOptions(List<FieldOption> options) {
        applyOptions(options);
    }

    private void reportError(String error) {
        postErrorOnMain(error);
    }

    /**
     * Each option becomes a GenericField that carries only its id and name; every other
     * constructor value is 0, an empty string or null.
     */
    private ArrayList toFields(List<FieldOption> options) {
        ArrayList<GenericField> fields = new ArrayList<>();

        for (FieldOption option : options) {
            GenericField f = new GenericField(option.getId(), option.getName(), 0, 0, 0, "", "", "", "", null, null);
            fields.add(f);
        }

        return fields;
    }

    /**
     * Hides the section and removes the shown field, then passes a localized ERROR title and the
     * message to the listener.
     */
    private void showError(String message) {
        this.container.setSectionVisible(false);
        layout.removeAllViews();
        listener.onTriggered(SessionStore.getText("ERROR"), message);
    }

    private void showField(GenericField field) {
        layout.removeAllViews();
        fieldView.setField(field);
        layout.addView(fieldView.getView());
    }

    /**
     * Reads the parameters from the current field at call time, not from the stored dynamicParams
     * copy.
     */
    private Object invokeDynamicParams(GetDynamicOptions invoker, DynamicOptionsListener callback, Continuation continuation) {
        return invoker.invoke(
                field.getDynamicParams().getSource(),
                field.getDynamicParams().getEntries(),
                field.getDynamicParams().getParameters(),
                callback,
                continuation
        );
    }

    @Override
    public GenericField getGenericField() {
        return field;
    }

    @Override
    public void load() {
    }

    @Override
    public ArrayList getAnswers() {
        return null;
    }

    /**
     * Null until a ProductField has been created, so isFilled and isValid return false until
     * options have loaded.
     */
    @Override
    public GenericFieldAnswer getAnswer() {
        if (fieldView != null) {
            return fieldView.getAnswer();
        } else {
            return null;
        }
    }

    @Override
    public boolean isFilled() {
        return getAnswer() != null;
    }

    @Override
    public FieldSectionView getSection() {
        return container;
    }

    @Override
    public void clearAnswer() {
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void reset() {
    }

    @Override
    public void setRequired(boolean required) {
    }

    @Override
    public boolean isValid() {
        return getAnswer() != null;
    }

    @Override
    public void setBadge2(GenericFormBadge badge) {
    }

    @Override
    public void setError2(String error) {
    }

    @Override
    public void bindViews() {
        alias = UUID.randomUUID().toString();
    }

    /**
     * updateVisibility runs first, so a field without entries is hidden, and refreshDynamicParams
     * then makes no request for it.
     */
    @Override
    public void setField(GenericField field) {
        this.field = field;
        updateVisibility();
        refreshDynamicParams();
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Do nothing
    }

}
