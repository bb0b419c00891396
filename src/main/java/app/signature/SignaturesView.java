/*
 * Screen operations the signatures presenter calls, implemented by SignaturesFragment: tab and
 * list setup, the empty state, warnings and PIN dialogs, and navigation to add-ticket, change-PIN,
 * the external page, the document viewer and ticket detail.
 */
package app.signature;

import android.net.Uri;

import app.mvp.BaseView;

import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface SignaturesView extends BaseView {

	void setupTabs();

	void setupRecycler();

	void showEmptyState(boolean show);

	void openAddTicket(TypeTicket typeTicket);

	void setAdapter(SignaturesAdapter adapter);

	/**
	 * Only restyles the tabs; it does not change the list shown.
	 */
	void selectTab(int index);

	void openExternalContent(String url, String signatureId);

	void openChangePin();

	void showPinConfirmation();

	void errorService(HappyException exception);

	void showPinDialog(String signatureId, DocumentTicket document, boolean hasPinConfigured);

	void openDocument(String fileName, Uri fileUri);

	void openTicketDetail(String ticketId);

	void showWarning(String title, String message);
}
