/*
 * Drives an option-picking screen. It reads the type field, the field whose options to show, an
 * accent color and any earlier answers from SessionStorage, then fills the view's list through
 * OptionListAdapter. Taps arrive through the adapter's row listener. Depending on the type field's
 * type, a tap opens sub-options, opens one option, or toggles the option in a multi-select bounded
 * by the type's max. Two lists track the choice: chosen is what submit returns, chosenSet is used
 * for membership and counts, and each option's selected flag is flipped to match for drawing.
 */
package app.options;

import android.view.View;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.beans.GenericFieldAnswer;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

import storage.SessionStorage;

public class OptionListPresenter implements OptionPresenter {

    private static final int OPTION_TYPE_MULTISELECT = 11;

    private final OptionListView view;
    private final PresenterBinder failureHandler;
    private OptionListAdapter adapter;
    private GenericField currentField;
    private GenericField typeField;
    private int accentColor;
    /**
     * Items handed back on submit. Restored answers add their original field here, while taps add
     * the option itself.
     */
    private final ArrayList chosen = new ArrayList();
    /**
     * Options counted as chosen. The contains checks, the min and max counts and the select-all
     * checks all use this list.
     */
    private final ArrayList<GenericField> chosenSet = new ArrayList<>();
    /**
     * Earlier answers read from SessionStorage. May be null, and is passed on unchanged when
     * sub-options open.
     */
    private ArrayList preselected = new ArrayList();
    /**
     * Full option list of currentField. Search always filters this list, not the rows shown at the
     * moment.
     */
    private ArrayList options = new ArrayList();

    public OptionListPresenter(OptionListView view) {
        this.view = view;
        failureHandler = new ServiceFailureHandler();
        failureHandler.setListener(this);
        // Must run first, because accentColor, typeField and currentField are all set here and
        // used by every step below.
        loadArguments();
        view.setAccentColor(accentColor);
        view.setTitle(currentField.getName());
        // Restoring before showOptions means the first bind already draws earlier answers as
        // selected.
        restoreSelection();
        currentField.getOptions();
        options = currentField.getOptions();
        showOptions(options);
    }

    /**
     * The row's tag holds its GenericField. An item with sub-options always opens them, whatever
     * the type; only leaf items follow the type rule below.
     */
    private void onItemClicked(View itemView) {
        GenericField field = (GenericField) itemView.getTag();
        if (field.getOptions().size() > 0) {
            view.openSubOptions(typeField, prepareSubOptions(field), preselected);
        } else {
            if (typeField.getType() == 996) {
                handleSpecial(field);
            } else if (typeField.getType() == OPTION_TYPE_MULTISELECT) {
                toggleSelection(field);
            } else {
                view.openOption(field);
            }
        }
    }

    /**
     * Linear search of chosen for the first entry with this id; its index is used to remove that
     * entry.
     */
    private int alter(String id) {
        for (int i = 0; chosen.size() > i; i++) {
            if (((GenericField) chosen.get(i)).getId().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Finds the option object with this id among currentField's options, or returns null if none
     * has it. Search results hold these same objects, so a flag set here shows in any list.
     */
    private GenericField modify(String id) {
        for (GenericField option : currentField.getOptions()) {
            if (option.getId().equals(id)) {
                return option;
            }
        }
        return null;
    }

    // Always ends in a NullPointerException.
    private void handleSpecial(GenericField parent) {
        currentField.getOptions();
        throw null;
    }

    private GenericField prepareSubOptions(GenericField field) {
        currentField.getOptions();
        return field;
    }

    /**
     * A non-empty list hides the empty state. The adapter is created and attached only for the
     * first non-empty list, and later lists go to setData.
     */
    private void showOptions(ArrayList list) {
        if (list.size() > 0) {
            view.showEmptyState(SessionStore.getText("SEARCH_NO_RESULTS"), false);
            if (adapter == null) {
                adapter = new OptionListAdapter(view.getActivity(), list, accentColor, itemView -> onItemClicked(itemView));
                view.getRecyclerView().setAdapter(adapter);
            } else {
                adapter.setData(list);
            }
        } else {
            view.showEmptyState(SessionStore.getText("SEARCH_NO_RESULTS"), true);
        }
    }

    /**
     * Tapping a chosen item removes it; tapping any other item adds it unless the count already
     * equals max. With max 2 and two items chosen, a third tap only shows the MAX_SELECTED_OPTIONS
     * text followed by 2.
     */
    private void toggleSelection(GenericField selectedItem) {
        if (chosenSet.contains(selectedItem)) {
            int idx = alter(selectedItem.getId());
            chosen.remove(idx);
            chosenSet.remove(selectedItem);
            boolean before = selectedItem.isSelected();
            GenericField match = modify(selectedItem.getId());
            // Sets the stored option's flag to the opposite of the tapped item's earlier state, so
            // the row's selected icon follows the change.
            match.setSelected(!before);
        } else {
            if (chosenSet.size() == typeField.getMax()) {
                view.showMessage(SessionStore.getText("MAX_SELECTED_OPTIONS") + " " + typeField.getMax());
            } else {
                chosen.add(selectedItem);
                chosenSet.add(selectedItem);
                boolean before = selectedItem.isSelected();
                GenericField match = modify(selectedItem.getId());
                match.setSelected(!before);
            }
        }
        // Runs on every path, including the max message, and redraws all rows.
        adapter.notifyDataSetChanged();
    }

    private void loadArguments() {
        // Falls back to a resource color when no color was stored.
        accentColor = (Integer) SessionStorage.getOrDefault("color", view.getContext().getResources().getColor(R.color.profile_incidence_p));
        typeField = (GenericField) SessionStorage.get("type_field");
        currentField = (GenericField) SessionStorage.get("child_product");
        // With no child product stored, the screen shows the type field's own options.
        if (currentField == null) {
            currentField = typeField;
        }
        preselected = (ArrayList) SessionStorage.get("selected_products");
    }

    /**
     * Adds every shown item that is not yet chosen, without checking max. allOptionsSelectable
     * reports whether max covers all of currentField's options.
     */
    private void selectAll() {
        for (GenericField item : (ArrayList<GenericField>) adapter.getItems()) {
            if (!chosenSet.contains(item)) {
                chosen.add(item);
                chosenSet.add(item);
                boolean before = item.isSelected();
                GenericField match = modify(item.getId());
                match.setSelected(!before);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void restoreSelection() {
        if (preselected != null && preselected.size() > 0) {
            // Each earlier answer adds its original field to chosen. The option whose id matches
            // the answer's option id is then marked selected and counted. An answer with no
            // matching option only grows chosen.
            for (GenericFieldAnswer answer : (ArrayList<GenericFieldAnswer>) preselected) {
                chosen.add(answer.getOriginalField());
                GenericField op = modify(answer.getOptionId());
                if (op != null) {
                    chosenSet.add(op);
                    op.setSelected(true);
                }
            }
        }
    }

    /**
     * Undoes selectAll for the shown items only; chosen items hidden by a search stay chosen.
     */
    private void deselectAll() {
        for (GenericField item : (ArrayList<GenericField>) adapter.getItems()) {
            if (chosenSet.contains(item)) {
                int idx = alter(item.getId());
                chosen.remove(idx);
                chosenSet.remove(item);
                boolean before = item.isSelected();
                GenericField match = modify(item.getId());
                match.setSelected(!before);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void submit() {
        // Counts chosenSet, not chosen. With min 1 and nothing chosen, the LIST_NO_OPTION_SELECTED
        // text shows and nothing is returned.
        if (chosenSet.size() < typeField.getMin()) {
            view.showMessage(SessionStore.getText("LIST_NO_OPTION_SELECTED"));
        } else {
            view.returnSelected(chosen);
        }
    }

    @Override
    public boolean allOptionsSelectable() {
        currentField.getOptions();

        // True only in multi-select when max is at least the option count. Max 5 with 4 options
        // gives true, and max 3 with 4 options gives false.
        if (typeField.getType() == OPTION_TYPE_MULTISELECT && typeField.getMax() >= currentField.getOptions().size()) {
            return true;
        }
        return false;
    }

    @Override
    public void toggleSelectAll() {
        // Deselects when every shown item is chosen, and selects otherwise.
        if (chosenSet.containsAll(adapter.getItems())) {
            // An empty shown list counts as fully chosen, so this branch runs and only redraws.
            deselectAll();
        } else {
            selectAll();
        }
    }

    @Override
    public void search(String query, boolean isAutoSearch) {
        // No adapter exists until a non-empty list has been shown, and until then search does
        // nothing.
        if (adapter != null) {
            // An auto-search with exactly one shown result opens it directly. For sub-options,
            // the type field is passed with that item as child.
            if ((adapter.getItemCount() == 1) && isAutoSearch) {
                if (((GenericField) adapter.getItems().get(0)).getOptions().size() > 0) {
                    view.openSubOptions(typeField, (GenericField) adapter.getItems().get(0), preselected);
                } else {
                    view.openOption((GenericField) adapter.getItems().get(0));
                }
            } else {
                ArrayList listToFill = new ArrayList();
                // Case-insensitive substring match on name or description. For example, the query
                // "ca" keeps an option named "Cable".
                for (GenericField field : (ArrayList<GenericField>) options) {
                    if (field.getName().toLowerCase().contains(query.toLowerCase()) || field.getDescription().toLowerCase().contains(query.toLowerCase())) {
                        listToFill.add(field);
                    }
                }
                showOptions(listToFill);
            }
        }
    }

    @Override
    public boolean isMultiSelect() {
        // Decided by the type field, not by currentField.
        return typeField.getType() == OPTION_TYPE_MULTISELECT;
    }

    @Override
    public void errorService(HappyException e) {
        // After the error, the list area shows the no-results empty state.
        view.errorService(e);
        view.showEmptyState(SessionStore.getText("SEARCH_NO_RESULTS"), true);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
