/*
 * Builds a one-item list holding a form with text, type and subtype fields, preselected from a
 * saved filter, and turns the form's answers back into a FilterData. Type options come from the
 * holder's list, and subtype options from its map keyed by type key. attachView must run before
 * showLoading, which builds the form; hideProgress and onRetry then find that form by its view id.
 */
package app.filters;

import android.os.Bundle;
import android.text.TextUtils;

import app.base.mvp.BaseView;
import app.base.mvp.ClientListView;
import app.base.mvp.CollectionHolder;
import app.form.BaseFieldHandler;
import app.form.FormView;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Iterator;

import app.expenses.filter.ExpenseFilter;

public class FilterPresenter implements BaseView {
    private ClientListView view;
    /**
     * Source of options: getList gives the type entries and getMap maps a type key to its subtype
     * entries. Only restoreState sets it.
     */
    private CollectionHolder dataFilter;
    /**
     * Saved filter used to preselect the form; onRetry replaces it with a new FilterData.
     */
    private ExpenseFilter filter;
    /**
     * Last seen form answers, which checkOptionChange compares against to detect a changed type.
     */
    private ArrayList answers = new ArrayList();

    /**
     * Two null answers count as unchanged and one null answer as changed; otherwise option ids are
     * compared with equals.
     */
    private boolean answersDiffer(GenericFieldAnswer genericFieldAnswer, GenericFieldAnswer genericFieldAnswer2) {
        if (genericFieldAnswer == null && genericFieldAnswer2 == null) {
            return false;
        }
        return genericFieldAnswer == null || genericFieldAnswer2 == null || !genericFieldAnswer.getOptionId().equals(genericFieldAnswer2.getOptionId());
    }

    // Reloads the subtype options when the selected type changes
    private void checkOptionChange() {
        ArrayList genericFieldAnswers = getFormValidation().getGenericFieldAnswers();
        GenericFieldAnswer findAnswer = findAnswer(genericFieldAnswers, "25419495");
        GenericFieldAnswer findAnswer2 = findAnswer(this.answers, "25419495");
        // Example: snapshot type "3" and current type "7" give updateSubtype("7"). If the type was
        // cleared, the current answer is null and the map is queried with key "0".
        if (answersDiffer(findAnswer2, findAnswer)) {
            updateSubtype(findAnswer != null ? String.valueOf(findAnswer.getOptionId()) : "0");
        }
        // Stored after the check so the next field action compares against this round's answers.
        this.answers = genericFieldAnswers;
    }

    private ArrayList buildFields() {
        ArrayList arrayList = new ArrayList();
        ResponseGenericFields buildResponseFields = buildResponseFields();
        FormView formView = new FormView(this.view.getActivity(), buildResponseFields, null, null);
        // This id is how getFormValidation, updateSubtype and hideProgress find the form again
        // through getItemView.
        formView.setId(254194947);
        formView.setColorView(CommonUtils.accentColor);
        formView.loadInitialFields();
        formView.setFormEvents(new BaseFieldHandler() {
            @Override
            public void onFieldAction(GenericField genericField) {
                FilterPresenter.this.checkOptionChange();
            }
        });
        arrayList.add(formView);
        hideEmptySubtype(buildResponseFields, formView);
        return arrayList;
    }

    /**
     * Scans every answer without stopping, so when several share the field id the last one wins.
     * Returns null when none matches.
     */
    private GenericFieldAnswer findAnswer(ArrayList arrayList, String fieldId) {
        GenericFieldAnswer genericFieldAnswer = null;
        for (GenericFieldAnswer genericFieldAnswer2 : (ArrayList<GenericFieldAnswer>) arrayList) {
            if (genericFieldAnswer2.getFieldId().equals(fieldId)) {
                genericFieldAnswer = genericFieldAnswer2;
            }
        }
        return genericFieldAnswer;
    }

    /**
     * Validates the live form on each call; the cast expects the item under the form id to be the
     * FormView from buildFields.
     */
    private GenericFormValidation getFormValidation() {
        return ((FormView) this.view.getItemView(254194947)).validateForm();
    }

    /**
     * Matches the answer's option id against each type entry's key. The last match wins, and a
     * null answer yields null.
     */
    private BaseData findTypeData(GenericFieldAnswer genericFieldAnswer) {
        BaseData baseData = null;
        if (genericFieldAnswer != null) {
            for (BaseData baseData2 : (ArrayList<BaseData>) this.dataFilter.getList()) {
                if (genericFieldAnswer.getOptionId().equals(baseData2.getKey())) {
                    baseData = baseData2;
                }
            }
        }
        return baseData;
    }

    /**
     * One option per type entry, using its key as id and its value as label; the list is empty
     * when no holder was restored.
     */
    private ArrayList buildTypeFields() {
        ArrayList arrayList = new ArrayList();
        if (this.dataFilter != null) {
            for (BaseData baseData : (ArrayList<BaseData>) this.dataFilter.getList()) {
                arrayList.add(new GenericField(baseData.getKey(), baseData.getValue(), 0, 0, "", ""));
            }
        }
        return arrayList;
    }

    /**
     * Preselects the saved type and also appends it to answers, so the first field action treats
     * it as the baseline instead of a change. Calling this again appends another copy, and
     * findAnswer then picks the last one.
     */
    private ArrayList buildFilterAnswers() {
        ArrayList arrayList = new ArrayList();
        ExpenseFilter expenseFilter = this.filter;
        if (expenseFilter != null && (expenseFilter instanceof FilterData)) {
            FilterData filterData = (FilterData) expenseFilter;
            if (filterData.getType() != null) {
                arrayList.add(new GenericFieldAnswer("25419495", filterData.getType().getKey(), 0, "", ""));
            }
            this.answers.addAll(arrayList);
        }
        return arrayList;
    }

    private ResponseGenericFields buildResponseFields() {
        ArrayList arrayList = new ArrayList();
        GenericField genericField = new GenericField("25419494", Localizer.getText("TEXT"), 0, 0, 1, "", "", buildTextAnswers());
        ArrayList buildFilterAnswers = buildFilterAnswers();
        GenericField genericField2 = new GenericField("25419495", Localizer.getText("TYPE"), 5, 0, 1, "", "", buildFilterAnswers, buildTypeFields());
        genericField2.setValues(buildFilterAnswers);
        // Subtype options follow the preselected type. A saved type key "12" loads
        // getMap().get("12"), while no saved type queries key "0".
        String typeKey = "0";
        if (!buildFilterAnswers.isEmpty()) {
            typeKey = String.valueOf(((GenericFieldAnswer) buildFilterAnswers.get(0)).getOptionId());
        }
        arrayList.add(genericField);
        arrayList.add(genericField2);
        arrayList.add(new GenericField("25419496", Localizer.getText("SUBTYPE"), 5, 0, 1, "", "", buildSubtypeAnswers(), buildSubtypeFields(typeKey)));
        ResponseGenericFields responseGenericFields = new ResponseGenericFields();
        responseGenericFields.setGenericFields(arrayList);
        return responseGenericFields;
    }

    /**
     * Returns an empty list when the holder or its map is missing, or when the type key has no
     * entry.
     */
    private ArrayList buildSubtypeFields(String typeKey) {
        ArrayList arrayList = new ArrayList();
        CollectionHolder collectionHolder = this.dataFilter;
        if (!(collectionHolder == null || collectionHolder.getMap() == null)) {
            ArrayList subtypes = (ArrayList) this.dataFilter.getMap().get(typeKey);
            if (subtypes != null) {
                Iterator it = subtypes.iterator();
                while (it.hasNext()) {
                    BaseData baseData = (BaseData) it.next();
                    arrayList.add(new GenericField(baseData.getKey(), baseData.getValue(), 0, 0, "", ""));
                }
            }
        }
        return arrayList;
    }

    /**
     * Searches only the subtypes of the given type, so a subtype answer from another type resolves
     * to null; the last match wins.
     */
    private BaseData findSubtypeData(GenericFieldAnswer genericFieldAnswer, String typeKey) {
        BaseData baseData = null;
        if (genericFieldAnswer != null) {
            ArrayList subtypes = (ArrayList) this.dataFilter.getMap().get(typeKey);
            if (subtypes != null) {
                Iterator it = subtypes.iterator();
                while (it.hasNext()) {
                    BaseData baseData2 = (BaseData) it.next();
                    if (genericFieldAnswer.getOptionId().equals(baseData2.getKey())) {
                        baseData = baseData2;
                    }
                }
            }
        }
        return baseData;
    }

    private ArrayList buildSubtypeAnswers() {
        ArrayList arrayList = new ArrayList();
        ExpenseFilter expenseFilter = this.filter;
        if (expenseFilter != null && (expenseFilter instanceof FilterData)) {
            FilterData filterData = (FilterData) expenseFilter;
            if (filterData.getSubtype() != null) {
                arrayList.add(new GenericFieldAnswer("25419496", filterData.getSubtype().getKey(), 0, "", ""));
            }
        }
        return arrayList;
    }

    /**
     * The text answer has an empty option id and passes the saved text as the fourth argument. It
     * is added only for non-empty text.
     */
    private ArrayList buildTextAnswers() {
        ArrayList arrayList = new ArrayList();
        ExpenseFilter expenseFilter = this.filter;
        if (expenseFilter != null && (expenseFilter instanceof FilterData)) {
            FilterData filterData = (FilterData) expenseFilter;
            if (!TextUtils.isEmpty(filterData.getText())) {
                arrayList.add(new GenericFieldAnswer("25419494", "", 0, filterData.getText(), ""));
            }
        }
        return arrayList;
    }

    /**
     * Hides the subtype field unless the response's subtype field has a non-empty getValues()
     * list; fields with other ids are ignored.
     */
    private void hideEmptySubtype(ResponseGenericFields responseGenericFields, FormView formView) {
        boolean hasSubtypes = false;
        for (GenericField genericField : responseGenericFields.getGenericFields()) {
            if ("25419496".equals(genericField.getId()) && !genericField.getValues().isEmpty()) {
                hasSubtypes = true;
            }
        }
        if (!hasSubtypes) {
            formView.hideField("25419496");
        }
    }

    /**
     * Replaces only the subtype field's options on the live form, using the same map lookup as the
     * initial build.
     */
    private void updateSubtype(String typeKey) {
        ((FormView) this.view.getItemView(254194947)).setFieldOptions("25419496", buildSubtypeFields(typeKey));
    }

    @Override
    public void showLoading() {
        // Refreshes the view and shows the empty state before handing it the freshly built form
        // list.
        this.view.refresh();
        this.view.showEmptyState();
        this.view.showClients(buildFields());
    }

    @Override
    public void showMessage(String message) {
        // no-op
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Either key may be absent, leaving its field null; buildTypeFields and buildSubtypeFields
        // then produce empty option lists.
        this.filter = (ExpenseFilter) bundle.getSerializable("filter");
        this.dataFilter = (CollectionHolder) bundle.getSerializable("data_filter");
    }

    @Override
    public boolean hasData() {
        return true;
    }

    @Override
    public void hideProgress() {
        ((FormView) this.view.getItemView(254194947)).refreshAllFields();
        onRetry();
    }

    @Override
    public void errorService(HappyException happyException) {
        // no-op
    }

    @Override
    public void onResult(Object result) {
        // no-op
    }

    @Override
    public void finishLoading() {
        // no-op
    }

    @Override
    public void attachView(ClientListView clientListView) {
        this.view = clientListView;
    }

    @Override
    public void onRetry() {
        // Example: text "taxi", type option "3" matching list key "3", and subtype option "31" in
        // getMap().get("3") give FilterData("taxi", type 3, subtype 31). A missing text answer
        // becomes "", and an unknown type forces the subtype to null.
        ArrayList genericFieldAnswers = getFormValidation().getGenericFieldAnswers();
        GenericFieldAnswer findAnswer = findAnswer(genericFieldAnswers, "25419494");
        GenericFieldAnswer findAnswer2 = findAnswer(genericFieldAnswers, "25419495");
        GenericFieldAnswer findAnswer3 = findAnswer(genericFieldAnswers, "25419496");
        String value = findAnswer != null ? findAnswer.getValue() : "";
        BaseData findTypeData = findTypeData(findAnswer2);
        this.filter = new FilterData(value, findTypeData, findTypeData != null ? findSubtypeData(findAnswer3, findTypeData.getKey()) : null);
        this.view.showFilter((FilterData) this.filter);
    }

    @Override
    public int getCount() {
        // Returns the same accentColor value that buildFields uses as the form's color.
        return CommonUtils.accentColor;
    }
}
