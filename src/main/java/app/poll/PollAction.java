/*
 * A single-method action; PollPresenter implements it with its option-row check.
 */
package app.poll;

public interface PollAction {
    void execute();
}
