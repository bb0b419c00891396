/*
 * Declares the legal-terms operations a screen drives on its model.
 */
package legal2;

import app.mvp.BasePresenter;

public interface LegalModel extends BasePresenter {

    void setView(LegalPresenter view);

    void loadLegalTerms();

    void submitLegal(String idVersion);

    void submitResponse(String id, boolean acceptance);

}
