/*
 * Adapts SettingsLegalInteractor callbacks to a LegalListView. The constructor wires the
 * interactor, shows any cached items at once and starts the network load. Later results arrive
 * through showItems, which replaces the kept list.
 */
package settings.legal;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;

public class SettingsLegalPresenter implements LegalView {

    private final LegalListView view;
    private final SettingsLegalInteractor interactor;
    /**
     * Becomes true only in the constructor, when the cache already produced items. It then keeps
     * refresh from showing the loading indicator.
     */
    private boolean loaded;
    ArrayList legalItems;

    public SettingsLegalPresenter(LegalListView view) {
        this.legalItems = new ArrayList<>();
        this.loaded = false;
        this.view = view;
        this.interactor = new SettingsLegalInteractor(view.getContext());
        // Must come before loadLegal, because loadLegal reports its loading start through this
        // presenter.
        this.interactor.setView(this);
        this.legalItems = interactor.loadLegal(this.loaded);
        if (this.legalItems.size() > 0) {
            view.showItems(this.legalItems);
            this.loaded = true;
        }
    }

    @Override
    public void showItems(ArrayList legalHistory) {
        view.finishLoading();
        legalItems = legalHistory;
        view.showItems(legalHistory);
    }

    public void refresh() {
        // The returned cached list is ignored here, and fresh items arrive later through
        // showItems.
        interactor.loadLegal(loaded);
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
    public void startLoading(String text, boolean haveCancelButton) {
        // The cancel flag is dropped, and only the text reaches the screen.
        view.showLoading(text);
    }
}
