/*
 * Contract that is called from two sides. The fragment reports tab changes, dialog answers and
 * returns from external pages; the model reports request progress, errors and results, which the
 * implementation turns into view updates.
 */
package app.signature;

import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.dto.response.ResponseListSigns;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface SignaturesPresenter {

	void loadData();

	void selectTab(int selectedTab);

	void refreshSignatures();

	void startSigning();

	void submitSignature(String signatureId);

	void finishLoading();

	void showMessage(String message);

	void errorService(HappyException exception);

	void onSignaturesLoaded(ResponseListSigns response);

	void openChangePin();

	void openDownloadedDocument(DocumentTicket document, String signatureId);

	void requestPin(DocumentTicket document, String signatureId);

	/**
	 * hasPinConfigured true means the PIN is hashed and sent first; false means a direct download.
	 */
	void processDocument(String signatureId, DocumentTicket document, boolean hasPinConfigured);

	void showNotAssignedError();

	void onDownloadAfterPin(DocumentTicket document, String signatureId, boolean hadPin);

	void reloadSignatures();
}
