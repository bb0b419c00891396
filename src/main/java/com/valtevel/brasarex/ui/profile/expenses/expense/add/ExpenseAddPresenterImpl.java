/*
 * Drives the add/edit expense form. loadExtras may first set the expense being edited. start reads
 * a cached form from the model and requests initial data. setCostCenter stores the cost center
 * list, restores the cost center and category selections from the expense or the cached form, and
 * then asks the view to load the form. The view pulls prefilled answers and option lists through
 * the getters, several of which also auto-select a lone cost center, category or country.
 * onFieldChanged keeps those selections in step with the view's answers, and save builds a
 * MenuItem2 from the answers and hands it to the model.
 */
package com.valtevel.brasarex.ui.profile.expenses.expense.add;

import android.os.Bundle;
import android.text.TextUtils;

import model.menu.MenuItem2;

import com.valtevel.brasarex.beans.CategoryExpense;
import com.valtevel.brasarex.beans.CostCenter;
import com.valtevel.brasarex.beans.Country;
import com.valtevel.brasarex.beans.DocumentExpense;
import com.valtevel.brasarex.beans.DocumentItem;
import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.beans.GenericFormValidation;
import com.valtevel.brasarex.beans.ImageSize;
import com.valtevel.brasarex.beans.UserChat;
import com.valtevel.brasarex.dto.response.ResponseExpenseCostcenter;
import com.valtevel.brasarex.dto.response.ResponseExpenseItem;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ExpenseAddPresenterImpl implements ExpenseAddPresenter {
    private final ExpenseAddModel model;
    private final ExpenseAddView view;

    /**
     * Set only by loadExtras. When null, the form is treated as a new entry: getFieldStatus
     * returns 0, isFieldEnabled returns true and save sends without extra checks.
     */
    private Expense expense;
    /**
     * Raw list of CostCenter objects from the last setCostCenter call. It is null until then, and
     * getCostCenterValues, findCostCenter and restoreSelections iterate it directly.
     */
    private ArrayList costCenters;
    /**
     * The selected category is always taken from this cost center's categories, and onFieldChanged
     * resets category to null whenever the cost center changes.
     */
    private CostCenter costCenter;
    private CategoryExpense category;
    /**
     * Cached form read in start. restoreSelections matches its title against cost center ids and
     * its subtitle against category ids, resolveCountry uses its link as a country id, and
     * getLocation falls back to its icon URL.
     */
    private MenuItem2 form;
    /**
     * Country picked in the form or auto-selected by getCountryOptions. resolveCountry only falls
     * back to it when there is no expense and no non-empty form link.
     */
    private Country country;

    /**
     * Registers this presenter with the newly created model so the model can call back into it.
     */
    public ExpenseAddPresenterImpl(ExpenseAddView view) {
        this.view = view;
        this.model = new ExpenseAddModelImpl(view.getContext());
        this.model.setPresenter(this);
    }

    /**
     * Two nulls count as unchanged and a single null as changed; otherwise the ids are compared.
     * For example, a cost center id "7" against option id "7" gives false.
     */
    private boolean isCostCenterChanged(CostCenter current, GenericFieldAnswer answer) {
        if (current == null && answer == null) return false;
        if (current == null || answer == null) return true;
        return !current.getId().equals(answer.getOptionId());
    }

    /**
     * Same null rules as isCostCenterChanged, applied to the selected category.
     */
    private boolean isCategoryChanged(CategoryExpense current, GenericFieldAnswer answer) {
        if (current == null && answer == null) return false;
        if (current == null || answer == null) return true;
        return !current.getId().equals(answer.getOptionId());
    }

    /**
     * Same null rules as isCostCenterChanged, applied to the selected country.
     */
    private boolean isCountryChanged(Country current, GenericFieldAnswer answer) {
        if (current == null && answer == null) return false;
        if (current == null || answer == null) return true;
        return !current.getId().equals(answer.getOptionId());
    }

    /**
     * Cost center and category ids come from the stored selections, not from the answers, and
     * become "" when nothing is selected. Any missing answer becomes "", and the amount string
     * goes through CommonUtils.parseDoubleSafe.
     */
    private MenuItem2 buildForm(ArrayList fields) {
        String costCenterId = costCenter != null ? costCenter.getId() : "";
        String categoryId = category != null ? category.getId() : "";
        String date = answerValue(fields, "254194950");
        // Images and documents can each have several answers, so they are gathered by scanning
        // every answer rather than through answerValue.
        ArrayList imageNames = buildImageNames(fields);
        ArrayList documents = buildDocuments(fields);
        String units = answerValue(fields, "254194954");
        String amount = answerValue(fields, "254194953");
        String countryId = answerValue(fields, "254194957");
        String localityId = answerValue(fields, "254194958");
        String observations = answerValue(fields, "254194959");
        return new MenuItem2(
                costCenterId, categoryId, date,
                imageNames, documents,
                units, CommonUtils.parseDoubleSafe(amount),
                countryId, localityId, observations
        );
    }

    /**
     * Returns "" when no answer has the field id. A picked option (non-empty option id) yields the
     * option id; otherwise the typed value is returned. For example, option id "12" with value
     * "abc" gives "12".
     */
    private String answerValue(ArrayList answers, String fieldId) {
        GenericFieldAnswer found = findAnswer(answers, fieldId);
        if (found == null) return "";
        String value = found.getValue();
        if (TextUtils.isEmpty(found.getOptionId())) return value;
        return String.valueOf(found.getOptionId());
    }

    /**
     * Scans the whole list without stopping, so when several answers share a field id the last one
     * wins. Returns null when none match.
     */
    private GenericFieldAnswer findAnswer(ArrayList answers, String fieldId) {
        GenericFieldAnswer found = null;
        for (int i = 0; i < answers.size(); i++) {
            GenericFieldAnswer answer = (GenericFieldAnswer) answers.get(i);
            if (fieldId.equals(answer.getFieldId())) {
                found = answer;
            }
        }
        return found;
    }

    /**
     * Searches only the currently selected cost center's categories. An empty id returns null
     * without searching.
     */
    private CategoryExpense findCategory(String id) {
        if (TextUtils.isEmpty(id)) return null;
        CostCenter parent = getCostCenter();
        for (int i = 0; i < parent.getCategories().size(); i++) {
            CategoryExpense item = parent.getCategories().get(i);
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first cost center in the setCostCenter list with this id, or null for an empty
     * or unknown id.
     */
    private CostCenter findCostCenter(String id) {
        if (TextUtils.isEmpty(id)) return null;
        for (int i = 0; i < costCenters.size(); i++) {
            CostCenter item = (CostCenter) costCenters.get(i);
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Searches the selected cost center's countries. Returns null when no cost center is selected
     * or no id matches.
     */
    private Country findCountry(String id) {
        CostCenter parent = getCostCenter();
        if (parent == null) return null;
        for (int i = 0; i < parent.getCountries().size(); i++) {
            Country item = parent.getCountries().get(i);
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Collects the filename of each image answer in list order; the list is empty when there are
     * none.
     */
    private ArrayList buildImageNames(ArrayList answers) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < answers.size(); i++) {
            GenericFieldAnswer answer = (GenericFieldAnswer) answers.get(i);
            if ("254194951".equals(answer.getFieldId())) {
                result.add(answer.getFilename());
            }
        }
        return result;
    }

    /**
     * Each document answer becomes a DocumentItem. Its title is the answer value and its url is
     * only the last path segment returned by CommonUtils.getLastPathSegment.
     */
    private ArrayList buildDocuments(ArrayList answers) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < answers.size(); i++) {
            GenericFieldAnswer answer = (GenericFieldAnswer) answers.get(i);
            if ("254194952".equals(answer.getFieldId())) {
                DocumentItem doc = new DocumentItem();
                doc.setTitle(answer.getValue());
                doc.setUrl(CommonUtils.getLastPathSegment(answer.getUrl()));
                result.add(doc);
            }
        }
        return result;
    }

    private CostCenter getCostCenter() {
        if (costCenter != null) {
            return costCenter;
        }
        return null;
    }

    private CategoryExpense getCategory() {
        if (category != null) {
            return category;
        }
        return null;
    }

    /**
     * False if either user is missing; otherwise the two ids are compared.
     */
    private boolean isSameUser(UserChat chatUser, ResponseLogin loggedUser) {
        if (chatUser == null || loggedUser == null) return false;
        return loggedUser.getId().equals(chatUser.getId());
    }

    /**
     * Uses the edited expense's location first, then the cached form's icon URL, and otherwise
     * returns null.
     */
    private String getLocation() {
        if (expense != null) return expense.getLocation();
        if (form != null) return form.getIconUrl();
        return null;
    }

    /**
     * Precedence runs: the edited expense's own country (even if that is null), then the form link
     * matched in the selected cost center, then the stored country. A non-empty form link with no
     * match returns null without falling back to the stored country.
     */
    private Country resolveCountry() {
        if (expense != null) {
            return expense.getCountry();
        }
        if (form != null && !TextUtils.isEmpty(form.getLink())) {
            CostCenter parent = getCostCenter();
            if (parent == null) return null;
            for (int i = 0; i < parent.getCountries().size(); i++) {
                Country item = parent.getCountries().get(i);
                if (item.getId().equals(form.getLink())) {
                    return item;
                }
            }
        } else if (country != null) {
            return country;
        }
        return null;
    }

    /**
     * Lower bound for the date field: the current moment moved back ten years. A current year Y
     * becomes Y-10 with the same month, day and time.
     */
    private String getMinDate() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -10);
        return DateUtils.format2(cal.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Restores the cost center first, because the category is searched inside the restored cost
     * center and is skipped when none matched. The loops keep scanning, so the last matching id
     * wins. An edited expense takes precedence over the cached form, and costCenters must already
     * be set.
     */
    private void restoreSelections() {
        if (expense != null) {
            if (expense.getCostcenter() != null) {
                for (int i = 0; i < costCenters.size(); i++) {
                    CostCenter item = (CostCenter) costCenters.get(i);
                    if (item.getId().equals(expense.getCostcenter().getId())) {
                        costCenter = item;
                    }
                }
            }
            if (expense.getCategory() != null && costCenter != null) {
                for (int i = 0; i < costCenter.getCategories().size(); i++) {
                    CategoryExpense item = costCenter.getCategories().get(i);
                    if (item.getId().equals(expense.getCategory().getId())) {
                        category = item;
                    }
                }
            }
        } else if (form != null) {
            // For the cached form, the title is matched against cost center ids and the subtitle
            // against category ids.
            if (!TextUtils.isEmpty(form.getTitle())) {
                for (int i = 0; i < costCenters.size(); i++) {
                    CostCenter item = (CostCenter) costCenters.get(i);
                    if (item.getId().equals(form.getTitle())) {
                        costCenter = item;
                    }
                }
            }

            if (!TextUtils.isEmpty(form.getSubtitle()) && costCenter != null) {
                for (int i = 0; i < costCenter.getCategories().size(); i++) {
                    CategoryExpense item = costCenter.getCategories().get(i);
                    if (item.getId().equals(form.getSubtitle())) {
                        category = item;
                    }
                }
            }
        }
    }

    /**
     * Checks cost center, then category, then country. A new cost center sets category to null
     * first, so a category answer still present is compared against null and re-resolved inside
     * the new cost center, giving null if that cost center lacks it. Each branch fires only when
     * its answer exists and differs from the stored selection, so repeated calls with unchanged
     * answers trigger no view updates.
     */
    @Override public void onFieldChanged() {
        GenericFormValidation generic = view.getFormValidation();
        ArrayList genericFieldAnswers = generic.getGenericFieldAnswers();
        GenericFieldAnswer selectedCost = findAnswer(genericFieldAnswers, "254194948");
        if (selectedCost != null && isCostCenterChanged(costCenter, selectedCost)) {
            costCenter = findCostCenter(String.valueOf(selectedCost.getOptionId()));
            category = null;
            view.refreshDependentFields();
        }
        GenericFieldAnswer selectedCategory = findAnswer(genericFieldAnswers, "254194949");
        if (selectedCategory != null && isCategoryChanged(category, selectedCategory)) {
            category = findCategory(String.valueOf(selectedCategory.getOptionId()));
            view.fillFormValues();
        }
        // findCountry searches the selected cost center, so this check must run after the cost
        // center update above.
        GenericFieldAnswer selectedCountry = findAnswer(genericFieldAnswers, "254194957");
        if (selectedCountry != null && isCountryChanged(country, selectedCountry)) {
            country = findCountry(String.valueOf(selectedCountry.getOptionId()));
            view.clearLocality();
        }
    }

    /**
     * availabilityId is the expense id when editing and "" for a new expense. An expense with a
     * status other than 0 is sent only when the view reports no errors and the extra checks pass.
     * New expenses and those with status 0 go straight to the model.
     */
    @Override public void save() {
        String availabilityId = "";
        if (expense != null) {
            availabilityId = expense.getId();
        }

        GenericFormValidation generic = view.getFormValidation();
        ArrayList genericFieldAnswers = generic.getGenericFieldAnswers();
        if (expense != null && expense.getStatus() != 0) {
            String errors = generic.getErrors();
            if (TextUtils.isEmpty(errors)) {
                MenuItem2 formToSend = buildForm(genericFieldAnswers);
                // Each check assigns errors rather than appending to it, so only the last failing
                // check's message is shown. This first check fails when the built form has neither
                // children nor options.
                if (formToSend.getChildren().isEmpty() && formToSend.getOptions().isEmpty()) {
                    errors = SessionStore.getText("EXPENSE_CREATE_IMAGE_DOCUMENT_ERROR") + "\n";
                }
                // Special categories need a non-empty kind, and other categories need a nonzero
                // weight. The message names the minimum of 1 followed by the unit name or the
                // currency label.
                if (category.isSpecial() && TextUtils.isEmpty(formToSend.getKind())) {
                    errors = SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR") + " " + 1 + " " + getAmountLabel();
                }
                if (!category.isSpecial() && formToSend.getWeight() == 0.0) {
                    errors = SessionStore.getText("CREATE_INCIDENCE_MIN_ERROR") + " " + 1 + " " + getCurrencyLabel();
                }
                if (TextUtils.isEmpty(errors)) {
                    model.sendExpense(availabilityId, formToSend);
                } else {
                    view.showDialogMessage(SessionStore.getText("WARNING"), errors);
                }
            } else {
                // Ha dado error de validación
                view.showDialogMessage(SessionStore.getText("WARNING"), errors);
            }
        } else {
            MenuItem2 formToSend = buildForm(genericFieldAnswers);
            model.sendExpense(availabilityId, formToSend);
        }
    }

    /**
     * Prefills one image answer per image of the edited expense. Each carries the last part of the
     * URL as filename and the full URL; the list is empty for a new expense.
     */
    @Override
    public ArrayList getImages() {
        ArrayList fields = new ArrayList();
        if (expense != null && !expense.getImages().isEmpty()) {
            for (int i = 0; i < expense.getImages().size(); i++) {
                ImageSize img = expense.getImages().get(i);
                fields.add(new GenericFieldAnswer("254194951", "", CommonUtils.getLastPathPart(img.getUrl()), img.getUrl()));
            }
        }
        return fields;
    }

    /**
     * Same as getImages for documents, with each document's title also used as the answer value.
     */
    @Override
    public ArrayList getDocuments() {
        ArrayList fields = new ArrayList();
        if (expense != null && !expense.getDocuments().isEmpty()) {
            for (int i = 0; i < expense.getDocuments().size(); i++) {
                DocumentExpense doc = expense.getDocuments().get(i);
                fields.add(new GenericFieldAnswer("254194952", doc.getTitle(), CommonUtils.getLastPathPart(doc.getUrl()), doc.getUrl()));
            }
        }
        return fields;
    }

    /**
     * Supplies one date field bounded from getMinDate up to the current moment, both formatted as
     * yyyy-MM-dd HH:mm:ss.
     */
    @Override
    public ArrayList getDateValues() {
        ArrayList fields = new ArrayList();
        fields.add(new GenericField("254194950", "", 0, 0, 0, "", "", getMinDate(), DateUtils.format2(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"), null, null));
        return fields;
    }

    /**
     * Defaults the date answer to the current moment in the same format that getDateValues uses
     * for its bounds.
     */
    @Override
    public ArrayList getDateOptions() {
        ArrayList fields = new ArrayList();
        String date = DateUtils.format2(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(date)) {
            fields.add(new GenericFieldAnswer("254194950", "", 0, date, ""));
        }
        return fields;
    }

    /**
     * Prefilled only for an edited expense with non-empty units.
     */
    @Override
    public ArrayList getAmountValues() {
        ArrayList fields = new ArrayList();
        if (expense != null && !TextUtils.isEmpty(expense.getUnits())) {
            fields.add(new GenericFieldAnswer("254194954", "", 0, expense.getUnits(), ""));
        }
        return fields;
    }

    /**
     * Only a nonzero total is prefilled; a total of 0 leaves the field empty.
     */
    @Override
    public ArrayList getCurrencyValues() {
        ArrayList fields = new ArrayList();
        if (expense != null && expense.getTotalCurrency() != 0) {
            fields.add(new GenericFieldAnswer("254194953", "", 0, String.valueOf(expense.getTotalCurrency()), ""));
        }
        return fields;
    }

    /**
     * Reads whatever category is selected when the view asks, and stays empty when the conversion
     * rate is 0.
     */
    @Override
    public ArrayList getConversionValues() {
        ArrayList fields = new ArrayList();
        if (category != null && category.getConversionToCurrency() != 0) {
            fields.add(new GenericFieldAnswer("254194955", "", 0, String.valueOf(category.getConversionToCurrency()), ""));
        }
        return fields;
    }

    /**
     * Reuses the same nonzero total as getCurrencyValues, under another field id.
     */
    @Override
    public ArrayList getFinalAmountValues() {
        ArrayList fields = new ArrayList();
        if (expense != null && expense.getTotalCurrency() != 0) {
            fields.add(new GenericFieldAnswer("254194956", "", 0, String.valueOf(expense.getTotalCurrency()), ""));
        }
        return fields;
    }

    /**
     * Takes its value from getLocation. Nothing is added when both sources are absent or the
     * location is empty.
     */
    @Override
    public ArrayList getLocalityOptions() {
        ArrayList fields = new ArrayList();
        if (expense != null || form != null) {
            String location = getLocation();
            if (!TextUtils.isEmpty(location)) {
                fields.add(new GenericFieldAnswer("254194958", "", 0, location, ""));
            }
        }
        return fields;
    }

    @Override
    public ArrayList getObservations() {
        ArrayList fields = new ArrayList();
        if (expense != null && !TextUtils.isEmpty(expense.getObservations())) {
            fields.add(new GenericFieldAnswer("254194959", "", 0, String.valueOf(expense.getObservations()), ""));
        }
        return fields;
    }

    /**
     * Returns the current cost center as a single pre-selected answer, with an original field
     * carrying its name and id. The list is empty when nothing is selected.
     */
    @Override
    public ArrayList getCostCenterOptions() {
        ArrayList fields = new ArrayList();
        if (costCenter != null) {
            GenericFieldAnswer answer = new GenericFieldAnswer("254194948", costCenter.getId(), 0, "", "");
            answer.setOriginalField(new GenericField());
            answer.getOriginalField().setName(costCenter.getName());
            answer.getOriginalField().setId(costCenter.getId());
            fields.add(answer);
        }
        return fields;
    }

    /**
     * Same as getCostCenterOptions for the selected category.
     */
    @Override
    public ArrayList getCategoryOptions() {
        ArrayList fields = new ArrayList();
        if (category != null) {
            GenericFieldAnswer answer = new GenericFieldAnswer("254194949", category.getId(), 0, "", "");
            answer.setOriginalField(new GenericField());
            answer.getOriginalField().setName(category.getName());
            answer.getOriginalField().setId(category.getId());
            fields.add(answer);
        }
        return fields;
    }

    /**
     * Labels each entry as code / name; for example, code A1 and name Main give "A1 / Main".
     * Requires setCostCenter to have run, since costCenters is read directly.
     */
    @Override
    public ArrayList getCostCenterValues() {
        ArrayList fields = new ArrayList();
        for (int i = 0; i < costCenters.size(); i++) {
            CostCenter item = (CostCenter) costCenters.get(i);
            String name = item.getCode() + " / " + item.getName();
            fields.add(new GenericField(item.getId(), name, 0, 0, 0, "", "", "", "", null, null));
        }
        // Con un único centro de coste se selecciona directamente
        if (costCenters.size() == 1) {
            costCenter = (CostCenter) costCenters.get(0);
        }
        return fields;
    }

    /**
     * Lists the selected cost center's categories, or nothing when no cost center is selected. A
     * lone category becomes the selection as a side effect. Calling this after getCostCenterValues
     * therefore lets a lone cost center's only category be picked too.
     */
    @Override
    public ArrayList getCategoryValues() {
        ArrayList fields = new ArrayList();
        CostCenter parent = getCostCenter();
        if (parent != null) {
            for (int i = 0; i < parent.getCategories().size(); i++) {
                CategoryExpense item = parent.getCategories().get(i);
                fields.add(new GenericField(item.getId(), item.getName(), 0, 0, 0, "", "", "", "", null, null));
            }
            if (parent.getCategories().size() == 1) {
                category = parent.getCategories().get(0);
            }
        }
        return fields;
    }

    /**
     * Works like getCategoryValues for countries. The loop's local country ends with the loop, so
     * the assignment after it sets the field.
     */
    @Override
    public ArrayList getCountryOptions() {
        ArrayList fields = new ArrayList();
        CostCenter parent = getCostCenter();
        if (parent != null) {
            for (int i = 0; i < parent.getCountries().size(); i++) {
                Country country = parent.getCountries().get(i);
                fields.add(new GenericField(country.getId(), country.getName(), 0, 0, 0, "", "", "", "", null, null));
            }
            if (parent.getCountries().size() == 1) {
                country = parent.getCountries().get(0);
            }
        }
        return fields;
    }

    /**
     * Returns the resolved country as a pre-selected answer only if its id appears in the given
     * list, stopping at the first match. The result is empty when no country resolves or none
     * matches.
     */
    @Override
    public ArrayList getLocalitiesForCountry(ArrayList countries) {
        ArrayList fields = new ArrayList();
        Country selected = resolveCountry();
        if (selected == null) return fields;
        for (int i = 0; i < countries.size(); i++) {
            GenericField country = (GenericField) countries.get(i);
            if (country.getId().equals(selected.getId())) {
                GenericFieldAnswer answer = new GenericFieldAnswer("254194957", selected.getId(), 0, "", "");
                answer.setOriginalField(new GenericField());
                answer.getOriginalField().setName(selected.getName());
                answer.getOriginalField().setId(selected.getId());
                fields.add(answer);
                break;
            }
        }
        return fields;
    }

    /**
     * Reads the cached form before requesting initial data, so form is already set when
     * restoreSelections uses it.
     */
    @Override
    public void start() {
        form = model.getCachedExpense();
        model.fetchInitialData();
        view.setupSaveButton();
    }

    /**
     * Stores the list and restores selections before asking the view to load the form, so the
     * option getters see the restored cost center and category.
     */
    @Override
    public void setCostCenter(ResponseExpenseCostcenter response) {
        costCenters = response.getCenterCost();
        restoreSelections();
        view.loadForm();
    }

    /**
     * This and the next two methods simply forward to the view.
     */
    @Override public void finishLoading() {
        view.finishLoading();
    }

    @Override public void showLoading(String message) {
        view.showLoading(message);
    }

    @Override public void errorService(HappyException e) {
        view.errorService(e);
    }

    /**
     * Collects a file name from each document URL of the saved expense and passes the list to
     * view.showCountries. It then refills the form and closes it with success.
     */
    @Override
    public void setExpenseItem(ResponseExpenseItem response) {
        ArrayList fileNames = new ArrayList();
        ArrayList documents = response.getExpense().getDocuments();
        for (int i = 0; i < documents.size(); i++) {
            DocumentExpense doc = (DocumentExpense) documents.get(i);
            fileNames.add(CommonUtils.getFileNameFromPath(doc.getUrl()));
        }
        view.showCountries(fileNames);
        view.fillFormValues();
        view.closeWithSuccess();
    }

    /**
     * A null bundle, or one without the Expense key, leaves any earlier expense in place.
     */
    @Override
    public void loadExtras(Bundle bundle) {
        if (bundle == null || !bundle.containsKey("Expense")) return;
        expense = (Expense) bundle.getSerializable("Expense");
    }

    /**
     * With currency name EUR this gives the AMOUNT text followed by " (EUR)"; with no cost center
     * it gives the text alone.
     */
    @Override public String getCurrencyLabel() {
        return SessionStore.getText("AMOUNT") + (costCenter != null ? " (" + costCenter.getCurrencyName() + ")" : "");
    }

    /**
     * Returns "" when no category is selected or the category has no unit name.
     */
    @Override public String getAmountLabel() {
        if (category != null && !TextUtils.isEmpty(category.getUnitName())) {
            return category.getUnitName();
        }
        return "";
    }

    /**
     * Built like getCurrencyLabel, using the FINAL_AMOUNT text.
     */
    @Override public String getFinalAmount() {
        return SessionStore.getText("FINAL_AMOUNT") + (costCenter != null ? " (" + costCenter.getCurrencyName() + ")" : "");
    }

    /**
     * Multiplies by the category's conversion rate and formats with two decimals in the default
     * locale. For example, 3 × 1.5 gives "4.50" ("4,50" in comma locales); with no category it
     * returns "".
     */
    @Override public String convertAmount(int integerAmount) {
        if (category != null) {
            return String.format(Locale.getDefault(), "%.2f", integerAmount * category.getConversionToCurrency());
        }
        return "";
    }

    /**
     * Returns 1 for an edited expense with a nonzero status, otherwise 0.
     */
    @Override public int getFieldStatus() {
        if (expense != null && expense.getStatus() != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * With no expense, every field is enabled. Settlement managers may edit fields with status 1
     * or 2, cost center managers only status 1, and anyone else only when they are the expense's
     * own user, whatever the status.
     */
    @Override public boolean isFieldEnabled(int fieldStatus) {
        if (expense == null) {
            return true;
        }
        if (expense.isSettlementManager()) {
            return fieldStatus == 2 || fieldStatus == 1;
        } else {
            if (expense.isCostcenterManager()) {
                return fieldStatus == 1;
            } else {
                if (isSameUser(expense.getUser(), model.getUserData())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True whenever a cost center is selected.
     */
    @Override public boolean isLocalCurrency() {
        return getCostCenter() != null;
    }
    /**
     * True only for a selected category that is not special.
     */
    @Override public boolean isForeignCurrency() {
        CategoryExpense selected = getCategory();
        return selected != null && !selected.isSpecial();
    }

    /**
     * Forwards to the model.
     */
    @Override
    public ResponseLogin getUserData() {
        return model.getUserData();
    }


}
