/*
 * Operations an evaluation screen requests from its presenter: attaching the view, loading a
 * detail, changing state, sending answers and scores, translating keys, deleting and renaming.
 */
package app.evaluation;

public interface EvaluationPresenter {
    void attachView(EvaluationView view);
    void loadDetail(int evaluationId, String periodId, int mode);
    void updateState(int evaluationId, String newState);

    void sendAnswer(int evaluationId, String value, boolean isText);

    void setScore(int blockId, int score, int maxScoreBlock);

    String translate(String key);

    void deleteItem(int currentEvaluationId);

    void changeTitle(int currentEvaluationId, String newTitle);
}
