package blockdetail;

import com.valtevel.brasarex.beans.BlockQuestion;

import java.util.ArrayList;

/**
 * What the block's question, comment and add views report as the user answers: answers and
 * comments to save, the order of the questions, questions to edit or delete, and whether anything
 * is left unsaved.
 */
public interface ChangeTracker {
    void saveComment(String comment, String commentDate);

    void saveAnswers(String comment, int typeRating, ArrayList answers);

    void saveAnswersAndExit(String comment, int typeRating, ArrayList answers);

    void requestOrder(int typeRating, ArrayList answers);

    boolean hasUnsavedChanges();

    void openAddQuestion(BlockQuestion question);

    void onDeleteQuestion(BlockQuestion question);
}
