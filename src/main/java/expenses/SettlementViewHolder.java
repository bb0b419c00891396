/*
 * Binds a settlement either as a list row that shows only its title, or as an editable row whose
 * name field writes each edit back into the Settlement object. In the editable form, the title
 * comes from the listener's settlement name rather than from the settlement.
 */
package expenses;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SettlementItemBinding;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Settlement;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.SessionStore;

public class SettlementViewHolder extends RecyclerView.ViewHolder {

    private final SettlementItemBinding binding;
    /**
     * The watcher attached by the last editable bind, kept so the next bind can detach it.
     */
    private TextWatcher nameWatcher;

    public SettlementViewHolder(SettlementItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * A row of the settlements list: the settlement's name as the title, without the name field
     * that the add screen edits.
     */
    public void bind(Settlement settlement, boolean listRow) {
        binding.titleText.setText(settlement.getName());
        binding.nameLabel.setVisibility(listRow ? View.GONE : View.VISIBLE);
        binding.nameInput.setVisibility(listRow ? View.GONE : View.VISIBLE);
    }

    public void bind(Settlement settlement, String settlementName) {
        binding.nameLabel.setText(SessionStore.getText("NAME"));
        binding.nameInput.setHint(SessionStore.getText("NAME"));
        // Detached before setText so that filling the field cannot fire the old watcher and
        // overwrite the previously bound settlement's name.
        if (nameWatcher != null) {
            binding.nameInput.removeTextChangedListener(nameWatcher);
        }
        if (!TextUtils.isEmpty(settlement.getName())) {
            binding.nameInput.setText(settlement.getName());
        }
        nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change is copied straight into the settlement object bound when this
                // watcher was created.
                settlement.setName(s.toString());
            }
        };
        binding.nameInput.addTextChangedListener(nameWatcher);
        CommonUtils.tintEditTextWithAlpha(binding.nameInput, binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p));
        binding.titleText.setText(settlementName);
    }
}
