/*
 * Lets an object be given the OptionPresenter it should notify.
 */
package app.options;

public interface PresenterBinder {
    void setListener(OptionPresenter listener);
}
