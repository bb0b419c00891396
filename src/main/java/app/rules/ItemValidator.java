/*
 * Contract for checking a ProfileUiState and building an ItemModel from an ItemSource.
 */
package app.rules;

import model.ItemModel;
import source.ItemSource;
import state.ProfileUiState;

public interface ItemValidator {
    boolean isValid(ProfileUiState item);

    boolean canEdit(ProfileUiState item);

    ItemModel buildModel(ItemSource source);
}
