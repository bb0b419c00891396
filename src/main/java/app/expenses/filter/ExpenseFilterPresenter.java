/*
 * Presenter for the expense filter screen. attachView creates a CostCenterLoader wired back to
 * this object, and showLoading starts the cost center request. onResult stores the returned cost
 * centers and builds one FormView with text, cost center, category and two date fields, prefilled
 * from the current filter. Field actions feed onAnswersChanged, which refills the category options
 * when the chosen cost center changes. hideProgress reads the form back through onRetry into a new
 * ExpenseFilter and hands it to the view. Every method that reads the form finds it by the id set
 * in buildCategoryField, so onResult must have run first.
 */
package app.expenses.filter;

import android.os.Bundle;
import android.text.TextUtils;

import app.base.mvp.BaseView;
import app.base.mvp.ClientListView;
import app.filter.BaseFilter;
import app.form.BaseFieldHandler;
import app.form.FormView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.CategoryExpense;
import com.valtevel.brasarex.beans.CostCenter;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.dto.response.ResponseExpenseCostcenter;
import com.valtevel.brasarex.dto.response.ResponseGenericFields;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class ExpenseFilterPresenter implements BaseView {
    /**
     * Set only in onResult. The option and lookup builders iterate it without a null check, so
     * they must not run before a response arrives.
     */
    private ArrayList costCenters;
    private BaseFilter filter;
    private CostCenterLoader loader;
    /**
     * Answers seen last. The answer builders seed it with the prefilled selection, and it is
     * replaced with the form's current answers after each field action.
     */
    private ArrayList previousAnswers = new ArrayList();
    private ClientListView view;

    /**
     * Returns at most one answer, carrying the stored filter's text. It returns an empty list when
     * there is no ExpenseFilter or its text is empty; the date answer builders follow the same
     * pattern.
     */
    private ArrayList buildTextAnswers() {
        ArrayList arrayList = new ArrayList();
        BaseFilter currentFilter = this.filter;
        if (currentFilter != null && (currentFilter instanceof ExpenseFilter)) {
            ExpenseFilter expenseFilter = (ExpenseFilter) currentFilter;
            if (!TextUtils.isEmpty(expenseFilter.getText())) {
                arrayList.add(new GenericFieldAnswer("25419494", "", 0, expenseFilter.getText(), ""));
            }
        }
        return arrayList;
    }

    private void ensureCategoryPlaceholder(ResponseGenericFields responseGenericFields, FormView formView) {
        // The category field counts as usable only when its definition has at least one option
        // value.
        boolean hasOptions = false;
        Iterator it = responseGenericFields.getGenericFields().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            GenericField genericField = (GenericField) it.next();
            if ("25419496".equals(genericField.getId()) && !genericField.getValues().isEmpty()) {
                hasOptions = true;
                break;
            }
        }
        // Hide the category field while it has nothing to choose from
        if (!hasOptions) {
            formView.hideField("25419496");
        }
    }

    /**
     * Replaces the category options on the live form; an empty id yields an empty option list.
     */
    private void updateCategories(String costCenterId) {
        ((FormView) this.view.getItemView(254194947)).setFieldOptions("25419496", buildCategoryOptions(costCenterId));
    }

    /**
     * Two missing answers count as unchanged and one missing answer counts as changed; otherwise
     * the option ids are compared, so choosing the same cost center again triggers no reload.
     */
    private boolean isAnswerChanged(GenericFieldAnswer genericFieldAnswer, GenericFieldAnswer otherAnswer) {
        if (genericFieldAnswer == null && otherAnswer == null) {
            return false;
        }
        if (genericFieldAnswer == null || otherAnswer == null) {
            return true;
        }
        return !genericFieldAnswer.getOptionId().equals(otherAnswer.getOptionId());
    }

    // Reloads the category options whenever the selected cost center changes
    private void onAnswersChanged() {
        ArrayList genericFieldAnswers = currentFormValidation().getGenericFieldAnswers();
        GenericFieldAnswer costCenterAnswer = findAnswer(genericFieldAnswers, "25419495");
        // Example: a filter restored with cost center "7" seeds previousAnswers with that answer.
        // Choosing "9" makes the ids differ and loads the categories of "9"; clearing the choice
        // passes an empty id instead.
        if (isAnswerChanged(findAnswer(this.previousAnswers, "25419495"), costCenterAnswer)) {
            updateCategories(costCenterAnswer != null ? String.valueOf(costCenterAnswer.getOptionId()) : "");
        }
        // Stored after the comparison, so the next field action is compared against this state.
        this.previousAnswers = genericFieldAnswers;
    }

    private ArrayList buildCategoryField() {
        ArrayList arrayList = new ArrayList();
        ResponseGenericFields responseFields = buildResponseFields();
        // The form is created from the generated field definitions and given the id that
        // getItemView later uses to find it.
        FormView formView = new FormView(this.view.getActivity(), responseFields, null, null);
        formView.setId(254194947);
        formView.setColorView(getCount());
        formView.loadInitialFields();
        formView.setFormEvents(new BaseFieldHandler() {
            @Override
            public void onFieldAction(GenericField genericField) {
                ExpenseFilterPresenter.this.onAnswersChanged();
            }
        });
        arrayList.add(formView);
        ensureCategoryPlaceholder(responseFields, formView);
        return arrayList;
    }

    /**
     * Scans the whole list and keeps the last answer with the given field id, so with duplicates
     * the later entry wins. Returns null when nothing matches or the list is empty.
     */
    private GenericFieldAnswer findAnswer(ArrayList arrayList, String fieldId) {
        GenericFieldAnswer genericFieldAnswer = null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            GenericFieldAnswer candidate = (GenericFieldAnswer) it.next();
            if (candidate.getFieldId().equals(fieldId)) {
                genericFieldAnswer = candidate;
            }
        }
        return genericFieldAnswer;
    }

    private GenericFormValidation currentFormValidation() {
        // Reads the current answers by validating the form found under the id set in
        // buildCategoryField.
        return ((FormView) this.view.getItemView(254194947)).validateForm();
    }

    /**
     * Returns null for a missing answer, or when no category of the given cost center has the
     * answer's option id. The cost center id comes from findCostCenter, so a category counts only
     * if it belongs to the chosen cost center.
     */
    private BaseData findCategory(GenericFieldAnswer genericFieldAnswer, String costCenterId) {
        BaseData baseData = null;
        if (genericFieldAnswer != null) {
            Iterator it = this.costCenters.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CostCenter costCenter = (CostCenter) it.next();
                if (costCenter.getId().equals(costCenterId)) {
                    Iterator categoryIterator = costCenter.getCategories().iterator();
                    while (true) {
                        if (!categoryIterator.hasNext()) {
                            break;
                        }
                        CategoryExpense categoryExpense = (CategoryExpense) categoryIterator.next();
                        if (genericFieldAnswer.getOptionId().equals(categoryExpense.getId())) {
                            baseData = new BaseData(categoryExpense.getId(), categoryExpense.getName());
                            break;
                        }
                    }
                }
            }
        }
        return baseData;
    }

    /**
     * Lists, as options, the categories of the first cost center whose id matches. An empty id, or
     * one that matches no cost center, gives an empty list.
     */
    private ArrayList buildCategoryOptions(String costCenterId) {
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(costCenterId)) {
            Iterator it = this.costCenters.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                CostCenter costCenter = (CostCenter) it.next();
                if (costCenter.getId().equals(costCenterId)) {
                    Iterator categoryIterator = costCenter.getCategories().iterator();
                    while (categoryIterator.hasNext()) {
                        CategoryExpense categoryExpense = (CategoryExpense) categoryIterator.next();
                        arrayList.add(new GenericField(categoryExpense.getId(), categoryExpense.getName(), 0, 0, "", ""));
                    }
                    break;
                }
            }
        }
        return arrayList;
    }

    /**
     * Prefills the category field from the stored filter's category key; the list is empty when no
     * category is set.
     */
    private ArrayList buildCategoryAnswers() {
        ArrayList arrayList = new ArrayList();
        BaseFilter currentFilter = this.filter;
        if (currentFilter != null && (currentFilter instanceof ExpenseFilter)) {
            ExpenseFilter expenseFilter = (ExpenseFilter) currentFilter;
            if (expenseFilter.getCategory() != null) {
                arrayList.add(new GenericFieldAnswer("25419496", expenseFilter.getCategory().getKey(), 0, "", ""));
            }
            this.previousAnswers.addAll(arrayList);
        }
        return arrayList;
    }

    private ArrayList buildCostCenterOptions() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.costCenters.iterator();
        while (it.hasNext()) {
            CostCenter costCenter = (CostCenter) it.next();
            // Each option reads code, slash, name: code "A1" and name "Travel" show as "A1 /
            // Travel", with the cost center id as the option id.
            String label = costCenter.getCode() + " / " + costCenter.getName();
            arrayList.add(new GenericField(costCenter.getId(), label, 0, 0, "", ""));
        }
        return arrayList;
    }

    private ArrayList buildCostCenterAnswers() {
        ArrayList arrayList = new ArrayList();
        BaseFilter currentFilter = this.filter;
        if (currentFilter != null && (currentFilter instanceof ExpenseFilter)) {
            ExpenseFilter expenseFilter = (ExpenseFilter) currentFilter;
            if (expenseFilter.getCostCenter() != null) {
                arrayList.add(new GenericFieldAnswer("25419495", expenseFilter.getCostCenter().getKey(), 0, "", ""));
            }
            // Seeding previousAnswers here lets onAnswersChanged treat the restored cost center as
            // the starting selection rather than as a change.
            this.previousAnswers.addAll(arrayList);
        }
        return arrayList;
    }

    /**
     * Resolves the selected option id to the first cost center with that id, as an id/name pair.
     * Returns null for no answer or an unknown id.
     */
    private BaseData findCostCenter(GenericFieldAnswer genericFieldAnswer) {
        if (genericFieldAnswer != null) {
            Iterator it = this.costCenters.iterator();
            while (it.hasNext()) {
                CostCenter costCenter = (CostCenter) it.next();
                if (genericFieldAnswer.getOptionId().equals(costCenter.getId())) {
                    return new BaseData(costCenter.getId(), costCenter.getName());
                }
            }
        }
        return null;
    }

    private ArrayList buildDateFromAnswers() {
        ArrayList arrayList = new ArrayList();
        BaseFilter currentFilter = this.filter;
        if (currentFilter != null && (currentFilter instanceof ExpenseFilter)) {
            ExpenseFilter expenseFilter = (ExpenseFilter) currentFilter;
            if (!TextUtils.isEmpty(expenseFilter.getDateFrom())) {
                arrayList.add(new GenericFieldAnswer("25419498", "", 0, expenseFilter.getDateFrom(), ""));
            }
        }
        return arrayList;
    }

    private ArrayList buildDateOptions() {
        ArrayList arrayList = new ArrayList();
        // Both date fields share this definition, built from defaultDate and the current UTC date
        // and time.
        arrayList.add(new GenericField("25419498", "", 0, 0, 0, "", "", defaultDate(), DateUtils.currentUtcDateTime(), null, null));
        return arrayList;
    }

    private ArrayList buildDateToAnswers() {
        ArrayList arrayList = new ArrayList();
        BaseFilter currentFilter = this.filter;
        if (currentFilter != null && (currentFilter instanceof ExpenseFilter)) {
            ExpenseFilter expenseFilter = (ExpenseFilter) currentFilter;
            if (!TextUtils.isEmpty(expenseFilter.getDateTo())) {
                arrayList.add(new GenericFieldAnswer("25419499", "", 0, expenseFilter.getDateTo(), ""));
            }
        }
        return arrayList;
    }

    /**
     * Builds the five field definitions in display order. The cost center answers are built before
     * the category options because the first prefilled cost center decides which categories are
     * offered.
     */
    private ResponseGenericFields buildResponseFields() {
        ArrayList arrayList = new ArrayList();
        GenericField textField = new GenericField("25419494", SessionStore.getText("TEXT"), 0, 0, 1, "", "", buildTextAnswers());
        ArrayList costCenterAnswers = buildCostCenterAnswers();
        GenericField costCenterField = new GenericField("25419495", SessionStore.getText("COST_CENTER"), 5, 0, 1, "", "", costCenterAnswers, buildCostCenterOptions());
        // Without a prefilled cost center the id falls back to "0". That string is not empty, so
        // buildCategoryOptions still searches and returns categories only for a cost center whose
        // id is "0". Otherwise it returns none, and the category field is then hidden.
        String costCenterId = !costCenterAnswers.isEmpty() ? ((GenericFieldAnswer) costCenterAnswers.get(0)).getOptionId() : "0";
        ArrayList categoryAnswers = buildCategoryAnswers();
        GenericField categoryField = new GenericField("25419496", SessionStore.getText("CATEGORY"), 5, 0, 1, "", "", categoryAnswers, buildCategoryOptions(costCenterId));
        GenericField dateFromField = new GenericField("25419498", SessionStore.getText("DATE_FROM"), 7, 0, 1, "", "", buildDateFromAnswers(), buildDateOptions());
        GenericField dateToField = new GenericField("25419499", SessionStore.getText("DATE_TO"), 7, 0, 1, "", "", buildDateToAnswers(), buildDateOptions());
        arrayList.add(textField);
        arrayList.add(costCenterField);
        arrayList.add(categoryField);
        arrayList.add(dateFromField);
        arrayList.add(dateToField);
        ResponseGenericFields responseGenericFields = new ResponseGenericFields();
        responseGenericFields.setGenericFields(arrayList);
        return responseGenericFields;
    }

    // Earliest selectable date: ten years back from now
    private String defaultDate() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.YEAR, -10);
        return DateUtils.format2(instance.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void showLoading() {
        // The list is cleared to its empty state before the load starts. The loader reports back
        // through showMessage, onResult, finishLoading and errorService on this object.
        this.view.refresh();
        this.view.showEmptyState();
        this.loader.loadCostCenters();
    }

    @Override
    public void showMessage(String message) {
        this.view.showMessage(message);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Must run before onResult builds the form, or the restored criteria are not prefilled.
        this.filter = (BaseFilter) bundle.getSerializable("filter");
    }

    @Override
    public boolean hasData() {
        return false;
    }

    @Override
    public void hideProgress() {
        ((FormView) this.view.getItemView(254194947)).refreshAllFields();
        onRetry();
    }

    @Override
    public void errorService(HappyException happyException) {
        this.view.errorService(happyException);
    }

    @Override
    public void onResult(Object result) {
        // The cost centers are stored before the form is built because every option and answer
        // builder reads them.
        this.costCenters = ((ResponseExpenseCostcenter) result).getCenterCost();
        this.view.showClients(buildCategoryField());
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void attachView(ClientListView clientListView) {
        this.view = clientListView;
        // The loader gets this presenter as its view, so its callbacks arrive here and are
        // forwarded to the client list view.
        CostCenterLoader costCenterLoader = new CostCenterLoader(clientListView.getContext());
        this.loader = costCenterLoader;
        costCenterLoader.setView(this);
    }

    @Override
    public int getCount() {
        // Returns the expense color resource, which buildCategoryField passes to setColorView.
        return this.view.getContext().getResources().getColor(R.color.profile_expenses_p);
    }

    @Override
    public void onRetry() {
        // Reads each field's answer and resolves cost center and category to id/name pairs from
        // the loaded list. Text and dates default to empty strings, which ExpenseFilter treats as
        // absent.
        ArrayList genericFieldAnswers = currentFormValidation().getGenericFieldAnswers();
        GenericFieldAnswer textAnswer = findAnswer(genericFieldAnswers, "25419494");
        GenericFieldAnswer costCenterAnswer = findAnswer(genericFieldAnswers, "25419495");
        GenericFieldAnswer categoryAnswer = findAnswer(genericFieldAnswers, "25419496");
        GenericFieldAnswer dateFromAnswer = findAnswer(genericFieldAnswers, "25419498");
        GenericFieldAnswer dateToAnswer = findAnswer(genericFieldAnswers, "25419499");
        BaseData costCenter = findCostCenter(costCenterAnswer);
        // A category is kept only when the cost center resolves; with no cost center, or an
        // unknown one, it is dropped even if a category was answered.
        BaseData category = costCenter != null ? findCategory(categoryAnswer, costCenter.getKey()) : null;
        String text = textAnswer != null ? textAnswer.getValue() : "";
        String dateFrom = dateFromAnswer != null ? dateFromAnswer.getValue() : "";
        String dateTo = dateToAnswer != null ? dateToAnswer.getValue() : "";
        ExpenseFilter expenseFilter = new ExpenseFilter(text, costCenter, category, dateFrom, dateTo);
        this.filter = expenseFilter;
        this.view.showFilter(expenseFilter);
    }
}
