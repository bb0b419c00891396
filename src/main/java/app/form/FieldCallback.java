/*
 * Callbacks for the start, completion, error messages and integer progress of an operation.
 */
package app.form;

public interface FieldCallback {
    void onStart();
    void onDone();
    void showError(String eV);
    void onProgress(int progres);
}
