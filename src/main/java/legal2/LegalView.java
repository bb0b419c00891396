/*
 * Declares the display operations of the legal-terms screen: title, terms text, acceptance or
 * decline states, a version-specific document link, warnings, loading and errors.
 */
package legal2;

import com.valtevel.brasarex.beans.Legal;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

public interface LegalView extends BaseView {

    void showTitle(String title, boolean isUpdate);

    void showTermsText(String text);

    boolean isOptionSelected();

    void showAcceptance(Legal legal);

    void showDeclined();

    void showDocumentLink(int versionId);

    void showMultipleOptions();

    void showLegal(Legal legal, boolean editable);

    void showCompleted();

    void errorService(HappyException e);

    void showWarning(String title, String message);

    void showLoading(String message);

}
