/*
 * Logic behind the add-question screen. The constructor reads the intent: a period block of type 2
 * adds a spinner of associated blocks, and a "block_question" extra switches to edit mode with the
 * fields filled. saveState then records the title, description and block id. hasChanges compares
 * the live fields with that record, save checks that the required fields are filled, and
 * getQuestion builds a new BlockQuestion or updates the one passed in. Most methods read
 * periodBlock, so they rely on a "period_block" extra.
 */
package com.valtevel.brasarex.ui.profile.evaluations.add_question;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

class AddQuestionPresenterImpl implements AddQuestionPresenter {

    private final AddQuestionView view;
    /**
     * Stays -1 unless the block type is 2, matching the -1 hasChanges uses for other types, so the
     * block never counts as changed for them.
     */
    private int savedBlockId = -1;
    /**
     * Backs the spinner; index 0 is always the placeholder with id -1.
     */
    private ArrayList blocks = new ArrayList();
    private PeriodBlock periodBlock;
    private String savedTitle;
    private String savedDescription;
    private BlockQuestion blockQuestion;
    private UserPeriodComplete userPeriodComplete;
    /**
     * True when there is no "block_question" extra, false when editing; it also stays false if the
     * intent has no extras.
     */
    boolean newQuestion;

    public AddQuestionPresenterImpl(AddQuestionView view, Intent intent) {
        this.view = view;
        handleIntent(intent);
    }

    /**
     * Scans every block and keeps the last index whose id equals the question's block reference;
     * with no match it returns 0, the placeholder. Ids [-1, 5, 8] with reference 8 give 2.
     */
    private int findBlockIndex() {
        int index = 0;
        for (int i = 0; i < blocks.size(); i++) {
            if (((PeriodBlock) blocks.get(i)).getId() == blockQuestion.getBlockReference()) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Must run before setBlockSelection and saveState, which read the spinner. The placeholder
     * title joins "SELECT" with the lowercased "ASSOCIATED_BLOCK".
     */
    private void setupBlockSpinner() {
        view.showBlockFields();
        PeriodBlock defaultBlock = new PeriodBlock();
        defaultBlock.setId(-1);
        defaultBlock.setTitle(SessionStore.getText("SELECT") + " " + SessionStore.getText("ASSOCIATED_BLOCK").toLowerCase());
        blocks.add(defaultBlock);
        if (userPeriodComplete != null) {
            for (PeriodBlock block : userPeriodComplete.getPeriodBlocks()) {
                // Blocks of type 2 and 3 are left out of the choices.
                if (block.getType() != 2 && block.getType() != 3) {
                    blocks.add(block);
                }
            }
        }
        // Both overrides set the row text from the block title rather than the item's toString;
        // only the closed view is centered.
        ArrayAdapter blockAdapter = new ArrayAdapter(view.getContext(), R.layout.working_hours_incidence_type_view, blocks) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row = super.getDropDownView(position, convertView, parent);
                TextView title = (TextView) row;
                title.setText(((PeriodBlock) blocks.get(position)).getTitle());
                title.setTextSize(16.0f);
                title.setTextColor(view.getContext().getResources().getColor(R.color.profile_evaluations_p));

                return row;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView title = (TextView) row;
                title.setText(((PeriodBlock) blocks.get(position)).getTitle());
                title.setTextSize(16.0f);
                title.setTextColor(view.getContext().getResources().getColor(R.color.profile_evaluations_p));
                title.setGravity(Gravity.CENTER);
                return row;
            }
        };
        view.getBlockSpinner().setAdapter(blockAdapter);
    }

    private void handleIntent(Intent intent) {
        // With no extras nothing is loaded, but saveState below still runs and reads periodBlock.
        if (intent.getExtras() != null) {
            userPeriodComplete = (UserPeriodComplete) intent.getSerializableExtra("user_period_complete");
            periodBlock = (PeriodBlock) intent.getSerializableExtra("period_block");
            if (periodBlock.getType() == 2) {
                setupBlockSpinner();
            }
            if (intent.hasExtra("block_question")) {
                newQuestion = false;
                blockQuestion = (BlockQuestion) intent.getSerializableExtra("block_question");
                view.setToolbarTitle(SessionStore.getText("EDIT_QUESTION"));
                view.showQuestion(blockQuestion);
                // The selection is set only after setupBlockSpinner has attached the adapter
                // above.
                if (periodBlock.getType() == 2) {
                    view.setBlockSelection(findBlockIndex());
                }
            } else {
                newQuestion = true;
                view.setToolbarTitle(SessionStore.getText("NEW_QUESTION"));
            }
        }
        // The snapshot is taken after the fields are filled, so an edit screen that has just
        // opened counts as unchanged.
        saveState();
    }

    private void saveState() {
        if (periodBlock.getType() == 2) {
            savedBlockId = view.getSelectedBlockId();
        }
        savedTitle = view.getTitleText();
        savedDescription = view.getDescriptionText();
    }

    /**
     * Any single difference is enough: the same title and description with the block moved from -1
     * to 5 returns true.
     */
    @Override
    public boolean hasChanges() {
        int currentBlockId = -1;
        if (periodBlock.getType() == 2) {
            currentBlockId = view.getSelectedBlockId();
        }
        return !view.getTitleText().equals(savedTitle)
                || !view.getDescriptionText().equals(savedDescription)
                || currentBlockId != savedBlockId;
    }

    /**
     * Type 2 also requires a real block: filled text with the spinner on the placeholder (-1)
     * still shows the error.
     */
    @Override
    public void save() {
        boolean hasEmpty = TextUtils.isEmpty(view.getTitleText()) || TextUtils.isEmpty(view.getDescriptionText());
        if (!hasEmpty && periodBlock.getType() == 2 && view.getSelectedBlockId() == -1) {
            hasEmpty = true;
        }
        if (hasEmpty) {
            view.showError(SessionStore.getText("ERROR"), SessionStore.getText("ERROR_ALL_FIELDS"));
        } else {
            view.returnResult();
        }
    }

    /**
     * A new question is marked custom 1 with selected option -1.0. When editing, the instance from
     * the intent is changed in place and returned.
     */
    @Override
    public BlockQuestion getQuestion() {
        if (blockQuestion == null) {
            BlockQuestion blockQuestion2 = new BlockQuestion();
            blockQuestion2.setTitle(view.getTitleText());
            blockQuestion2.setDescription(view.getDescriptionText());
            blockQuestion2.setCustom(1);
            blockQuestion2.setSelectedOptionId(-1.0);
            if (periodBlock.getType() == 2) {
                blockQuestion2.setBlockReference(((PeriodBlock) view.getBlockSpinner().getSelectedItem()).getId());
            }
            return blockQuestion2;
        } else {
            blockQuestion.setTitle(view.getTitleText());
            blockQuestion.setDescription(view.getDescriptionText());
            if (periodBlock.getType() == 2) {
                blockQuestion.setBlockReference(((PeriodBlock) view.getBlockSpinner().getSelectedItem()).getId());
            }
            return blockQuestion;
        }
    }

    @Override
    public boolean isNewQuestion() {
        return newQuestion;
    }
}
