/*
 * Declares what the option-list screen gives its presenter: navigation to one option or to
 * sub-options along with the current selection, title and accent color, returning the chosen
 * items, messages and errors, the recycler view, and an empty-state toggle.
 */
package app.options;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseView;

import com.valtevel.brasarex.beans.GenericField;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface OptionListView extends BaseView {

    void openOption(GenericField field);

    void openSubOptions(GenericField parentField, GenericField childField, ArrayList selectedProducts);

    void setAccentColor(int color);

    void setTitle(String title);

    void returnSelected(ArrayList items);

    void errorService(HappyException error);

    void showMessage(String message);

    RecyclerView getRecyclerView();

    void showEmptyState(String message, boolean visible);
}
