package listeners;

import com.valtevel.brasarex.beans.BlockQuestion;

/**
 * Told when the user asks to edit or delete a question from its answer view.
 */
public interface ChangeTracker {
    void onEditQuestion(BlockQuestion question);

    void onDeleteQuestion(BlockQuestion question);
}
