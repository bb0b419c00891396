/*
 * Callbacks for user actions in evaluation rows; EvaluationAdapter calls the image, document,
 * revision and detail callbacks from header clicks, and passes this listener to the buttons row.
 */
package app.evaluation;

import android.widget.ImageView;

public interface EvaluationItemListener {
    void onBlockClicked(int blockId, String blockTitle, int modeRevision);
    void onDocumentClicked(String document);
    void onSendClicked(String evaluationId);
    void onDetailClicked(String evaluationId, String evaluatedId, String evaluatedName);
    void onImageClicked(ImageView imageView, String url);
    void onCommentClicked(String comment);

    void onRevisionClicked();
}
