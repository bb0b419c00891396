/*
 * Runs the block detail screen's logic between the activity and the network repository.
 * restoreState reads the origin type, block position and UserPeriodComplete from the launch
 * extras, picks the block at that position, sets up the view and records a JSON snapshot. init
 * then builds the question adapter, so it must run after restoreState. Question and comment edits
 * change the chosen block in place and refresh the adapter; saves go through the repository, whose
 * onSaved callback swaps in the returned model. hasUnsavedChanges compares a fresh Gson
 * serialization with the snapshot taken at restore or after the last save that keeps the screen
 * open.
 */
package com.valtevel.brasarex.ui.profile.evaluations.block_detail;

import android.os.Bundle;

import com.google.gson.Gson;
import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.beans.BlockOption;
import com.valtevel.brasarex.beans.BlockQuestion;
import com.valtevel.brasarex.beans.PeriodBlock;
import com.valtevel.brasarex.beans.UserPeriodComplete;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import blockdetail.BlockDetailListener;
import blockdetail.BlockDetailRepository;
import blockdetail.BlockDetailView;
import blockdetail.ChangeTracker;

import java.util.ArrayList;

class BlockDetailPresenter implements BlockDetailListener, ChangeTracker {

    private final BlockDetailView view;
    private final BlockDetailRepository repository;

    private int originType;
    private int blockPosition;
    private UserPeriodComplete userPeriodComplete;
    private PeriodBlock periodBlock;
    /**
     * Gson JSON of userPeriodComplete, set by takeSnapshot; it is the baseline that
     * hasUnsavedChanges compares against.
     */
    private String snapshot;

    private BlockQuestionAdapter adapter;

    public BlockDetailPresenter(BlockDetailView view) {
        this.view = view;
        // The repository gets this presenter as its listener, so loading, error and onSaved
        // callbacks come back into this class.
        this.repository = new BlockDetailService(view.getContext());
        repository.setListener(this);
    }

    @Override
    public void init() {
        // With no restored block, for example when the extras were null, init does nothing and no
        // adapter is set.
        if (periodBlock != null) {
            if (adapter == null) {
                // The first call builds the adapter with editable and comment flags both false and
                // hands it to the view. Later calls reuse it through updateBlock, which always
                // sets editable to true.
                adapter = new BlockQuestionAdapter(view.getActivity(), userPeriodComplete, periodBlock, originType, false, false, this);
                view.setAdapter(adapter);
            } else {
                adapter.updateBlock(periodBlock, false);
            }
        }
    }

    @Override
    public void updateMenu() {
        // Called from the activity's onPrepareOptionsMenu; the legend item shows only for blocks
        // whose type is 1.
        view.setMenuVisible(periodBlock.getType() == 1);
    }

    @Override
    public UserPeriodComplete getUserPeriodComplete() {
        return userPeriodComplete;
    }

    @Override
    public void restoreState(Bundle extras) {
        if (extras != null) {
            // Missing keys fall back to 0, so a missing position selects the first block.
            originType = extras.getInt("origin_type", 0);
            blockPosition = extras.getInt("period_block_position", 0);
            userPeriodComplete = (UserPeriodComplete) extras.getSerializable("user_period_complete");
            if (userPeriodComplete != null) {
                periodBlock = userPeriodComplete.getPeriodBlocks().get(blockPosition);
            }

            view.setupToolbar(originType, periodBlock.getTitle());
            view.setupBlockView(userPeriodComplete, periodBlock, originType);
            // The snapshot is taken after the block is chosen from this same object graph. Later
            // edits to periodBlock therefore change the serialization and count as unsaved.
            takeSnapshot(userPeriodComplete);
        }
    }

    @Override
    public ArrayList<BaseData> getColorOptions() {
        // One BaseData per block option, holding its colour and name, in the block's option order;
        // used for the legend dialog.
        ArrayList<BaseData> options = new ArrayList<>();
        for (BlockOption option : periodBlock.getBlockOptions()) {
            options.add(new BaseData(option.getColor(), option.getName()));
        }
        return options;
    }

    @Override
    public void saveComment(String comment, String commentDate) {
        // The comment lives on the block inside userPeriodComplete, so after this call
        // hasUnsavedChanges returns true until the next save.
        periodBlock.setComment(comment);
        periodBlock.setCommentDate(commentDate);
        adapter.updateBlock(periodBlock, false);
    }

    @Override
    public void saveAnswers(String comment, int typeRating, ArrayList answers) {
        // mustFinish is true, so a successful save reaches onSaved with mustFinish set and the
        // screen closes with a saved result.
        repository.saveAnswers(userPeriodComplete.getId(), typeRating, answers, comment, true);
    }

    @Override
    public void saveAnswersAndExit(String comment, int typeRating, ArrayList answers) {
        repository.saveAnswers(userPeriodComplete.getId(), typeRating, answers, comment, true);
    }

    @Override
    public void requestOrder(int typeRating, ArrayList answers) {
        // mustFinish is false, so on success the screen stays open, the snapshot is taken again
        // and the adapter is refreshed with the comment row flag on.
        repository.sendOrder(userPeriodComplete.getId(), typeRating, answers, false);
    }

    @Override
    public void startLoading(String message, boolean activateBar) {
        view.showLoading(message);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public int getOriginType() {
        return originType;
    }

    @Override
    public void onSaved(UserPeriodComplete userPeriodComplete, boolean mustFinish) {
        this.userPeriodComplete = userPeriodComplete;
        // The block at the same position is taken from the returned model, so later edits act on
        // the server's copy and not on the old one.
        this.periodBlock = userPeriodComplete.getPeriodBlocks().get(blockPosition);

        if (mustFinish) {
            view.finishWithResult(true);

        } else {
            // The snapshot is refreshed before the view updates, so the returned state counts as
            // saved and going back needs no confirmation.
            takeSnapshot(userPeriodComplete);
            adapter.updateBlock(periodBlock, true);
            view.showToast(SessionStore.getText("SAVED_SUCCESSFULLY"));
        }
    }

    @Override
    public ChangeTracker getChangeTracker() {
        return this;
    }

    private void takeSnapshot(UserPeriodComplete userPeriodComplete) {
        Gson gson = new Gson();
        snapshot = gson.toJson(userPeriodComplete);
    }

    @Override
    public boolean hasUnsavedChanges() {
        Gson gson = new Gson();
        String userPeriodCompleteJson = gson.toJson(userPeriodComplete);
        // Example: after addQuestion the block's question list is longer, the JSON differs and
        // this returns true. When no snapshot was ever taken it is null, equals fails and any
        // state counts as changed.
        return !userPeriodCompleteJson.equals(snapshot);
    }

    @Override
    public void onDeleteQuestion(BlockQuestion question) {
        // Only asks for confirmation; the view calls removeQuestion once the user confirms.
        view.showDeleteQuestionDialog(question);
    }

    @Override
    public void removeQuestion(BlockQuestion question) {
        // Removes only if a question with the same id is present. The loop breaks right after the
        // removal, so the for-each never runs on the changed list, which would otherwise throw
        // ConcurrentModificationException.
        for (BlockQuestion q : periodBlock.getBlockQuestions()) {
            if (q.getId() == question.getId()) {
                periodBlock.getBlockQuestions().remove(question);
                break;
            }
        }
        adapter.updateBlock(periodBlock, false);
    }

    @Override
    public void onAddQuestionRequested() {
        // The limit counts only custom questions; standard ones never count against it.
        if (isQuestionLimitReached()) {
            view.showToast(SessionStore.getText("MAX_QUESTION"));

        } else {
            Bundle bundle = new Bundle();
            // No block_question entry, unlike openAddQuestion below; the view routes the result to
            // addQuestion or replaceQuestion.
            bundle.putSerializable("user_period_complete", userPeriodComplete);
            bundle.putSerializable("period_block", periodBlock);
            view.openAddQuestion(bundle);
        }
    }

    private boolean isQuestionLimitReached() {
        int customQuestions = 0;

        for (BlockQuestion question : periodBlock.getBlockQuestions()) {
            if (question.isCustom()) {
                customQuestions++;
            }
        }

        // Example: maxQuestion 3 with three custom questions gives 3 <= 3, so the limit is reached
        // and a toast is shown instead. A maxQuestion of 0 blocks every add.
        return periodBlock.getMaxQuestion() <= customQuestions;
    }

    @Override
    public void openAddQuestion(BlockQuestion question) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_period_complete", userPeriodComplete);
        bundle.putSerializable("period_block", periodBlock);
        bundle.putSerializable("block_question", question);
        view.openAddQuestion(bundle);
    }

    @Override
    public void replaceQuestion(BlockQuestion question) {
        // Matched by id and replaced at the same index, so the question keeps its place. With no
        // match the list is unchanged, but the adapter still rebinds.
        for (int i = 0; i < periodBlock.getBlockQuestions().size(); i++) {
            if (periodBlock.getBlockQuestions().get(i).getId() == question.getId()) {
                periodBlock.getBlockQuestions().set(i, question);
                break;
            }
        }
        adapter.updateBlock(periodBlock, false);
    }

    @Override
    public void addQuestion(BlockQuestion question) {
        // Appended at the end of the question list, after every existing question row.
        periodBlock.getBlockQuestions().add(question);
        adapter.updateBlock(periodBlock, false);
    }

    @Override
    public PeriodBlock getPeriodBlock() {
        return periodBlock;
    }
}
