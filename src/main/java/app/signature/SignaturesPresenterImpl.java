/*
 * Mediates between SignaturesView and the model it creates and attaches to itself. loadData
 * prepares the tabs and list, reads the cached profile and requests the signature list. When the
 * list arrives it is split by status into pending and completed, a default tab is chosen, and one
 * adapter serves both tabs by swapping its data. Document clicks either open a stored or public
 * file or go through a PIN dialog whose answer becomes a notify or download request.
 */
package app.signature;

import android.net.Uri;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.beans.Signature;
import com.valtevel.brasarex.beans.TypeTicket;
import com.valtevel.brasarex.dto.response.ResponseListSigns;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.AppColors;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.Localizer;

import app.storage2.StorageDocumentController;

import app.ticket2.TicketCategoryPresenter;

import java.util.ArrayList;

public class SignaturesPresenterImpl implements SignaturesPresenter {

	private final SignaturesModel model;
	private final SignaturesView view;
	/**
	 * Rebuilt on every load; tab 0 shows pendingSigns and tab 1 shows completedSigns.
	 */
	private ArrayList pendingSigns;
	private ArrayList completedSigns;
	private ResponseListSigns listSigns;
	/**
	 * Read from the cache in loadData and may be null; requestPin and openDocument skip their
	 * confidential-document handling while it is null.
	 */
	private ResponseProfile profile;
	private SignaturesAdapter adapter;

	public SignaturesPresenterImpl(SignaturesView view) {
		this.view = view;
		this.model = new SignaturesModelImpl(view.getContext());
		model.attachPresenter(this);
	}

	@Override
	public void loadData() {
		view.setupTabs();
		view.setupRecycler();
		profile = model.getProfile();
		// This call requests the signature list, which is answered in onSignaturesLoaded.
		model.fetchProfile();
	}

	@Override
	public void selectTab(int index) {
		showList(index);
	}

	@Override
	public void refreshSignatures() {
		model.fetchSignatures();
	}

	@Override
	public void startSigning() {
		// A user with a mail address is asked to confirm a reset by mail. Otherwise a ticket category is requested
		// and the add-ticket screen is opened with it.
		if (model.hasSecurityPin()) {
			view.showPinConfirmation();
		} else {
			ResponseLogin userData = model.getUserData();
			if (userData != null) {
				String token = userData.getSessionId();
				// The chosen category comes back through handleTicketChosen.
				TicketCategoryPresenter categoryPresenter = new TicketCategoryPresenter(
						this::handleTicketChosen,
						view);
				categoryPresenter.requestTicketCategory(2, 2, token);
			}
		}
	}

	@Override
	public void submitSignature(String signatureId) {
		model.postSignature(signatureId);
	}

	@Override
	public void finishLoading() {
		view.finishLoading();
	}

	@Override
	public void showMessage(String message) {
		view.showMessage(message);
	}

	@Override
	public void errorService(HappyException exception) {
		view.errorService(exception);
	}

	@Override
	public void onSignaturesLoaded(ResponseListSigns response) {
		this.listSigns = response;
		displaySignatures();
	}

	@Override
	public void openChangePin() {
		view.openChangePin();
	}

	@Override
	public void openDownloadedDocument(DocumentTicket document, String signatureId) {
		Uri fileUri = new StorageDocumentController(view.getContext()).getDocumentUri(document.getName());
		if (fileUri != null) {
			view.openDocument(document.getName(), fileUri);
		}
	}

	@Override
	public void requestPin(DocumentTicket document, String signatureId) {
		if (profile != null) {
			// The dialog is opened in PIN-configured mode, so a PIN entered there leads straight
			// to downloadDocument.
			view.showPinDialog(signatureId, document, true);
		}
	}

	@Override
	public void processDocument(String signatureId, DocumentTicket document, boolean hasPinConfigured) {
		if (hasPinConfigured) {
			// Example: with hasPinConfigured true, the entered PIN is hashed by AppColors.md5 and
			// sent with sendDocument; success then calls onDownloadAfterPin, which downloads. With
			// false, the unhashed PIN set on the document goes into the download URL.
			String pin = AppColors.md5(document.getSecurityPin());
			model.sendDocument(pin, document, signatureId);
		} else {
			model.downloadDocument(signatureId, document);
		}
	}

	@Override
	public void showNotAssignedError() {
		view.showWarning(Localizer.getText("ERROR"), Localizer.getText("NOT_ASSIGNED_ERROR"));
	}

	@Override
	public void onDownloadAfterPin(DocumentTicket document, String signatureId, boolean hadPin) {
		profile.setSecurityPin(1);
		model.downloadDocument(signatureId, document);
	}

	@Override
	public void reloadSignatures() {
		model.fetchProfile();
	}

	private void handleTicketChosen(TypeTicket typeTicket) {
		if (typeTicket != null) {
			view.openAddTicket(typeTicket);
		} else {
			view.showWarning(
					Localizer.getText("WARNING"),
					Localizer.getText("FORGOT_PIN_TICKET_CATEGORY_ERROR"));
		}
	}

	private void displaySignatures() {
		splitSignatures();
		int defaultIndex = defaultTabIndex();
		// The view only restyles its tabs; showList swaps the data.
		view.selectTab(defaultIndex);
		showList(defaultIndex);
	}

	// Open the completed tab only when nothing is pending
	private int defaultTabIndex() {
		// Example: 0 pending and 3 completed gives tab 1; 2 pending gives tab 0 whatever is
		// completed; both empty gives tab 0.
		if (pendingSigns.isEmpty() && !completedSigns.isEmpty()) {
			return 1;
		}
		return 0;
	}

	private ArrayList listForTab(int tabIndex) {
		if (tabIndex == 1) {
			return completedSigns;
		}
		return pendingSigns;
	}

	// Status "1" marks a completed signature; everything else is pending
	private void splitSignatures() {
		pendingSigns = new ArrayList();
		completedSigns = new ArrayList();
		ArrayList allSigns = listSigns.getSignatures();

		for (Signature signature : (ArrayList<Signature>) allSigns) {
			// The constant is the receiver of equals, so a null status falls into pendingSigns.
			if (String.valueOf(1).equals(signature.getStatus())) {
				completedSigns.add(signature);
			} else {
				pendingSigns.add(signature);
			}
		}
	}

	private void showList(int tabIndex) {
		ArrayList visibleSigns = listForTab(tabIndex);

		// The first list builds the adapter and installs it; later calls only replace its data and
		// keep the same listener.
		if (adapter == null) {
			adapter = new SignaturesAdapter(visibleSigns, new SignaturesAdapter.Listener() {
				@Override
				public void onDocumentClick(Signature signature, DocumentTicket document) {
					openDocument(signature, document);
				}

				@Override
				public void onSignatureClick(Signature signature) {
					handleSignatureClick(signature);
				}
			});
			view.setAdapter(adapter);
		} else {
			adapter.setData(visibleSigns);
		}

		view.showEmptyState(visibleSigns.isEmpty());
	}

	private void openDocument(Signature signature, DocumentTicket document) {
		// Confidential documents open from local storage if already saved; otherwise a PIN dialog
		// is shown. Non-confidential documents open their URL directly, and the URL also serves as
		// the file name.
		if (document.getConfidential() == 1) {
			if (profile != null) {
				Uri fileUri = new StorageDocumentController(view.getContext()).getDocumentUri(document.getName());
				if (fileUri == null) {
					view.showPinDialog(signature.getGuid(), document, profile.hasSecurityPin());
				} else {
					view.openDocument(document.getName(), fileUri);
				}
			}
		} else {
			Uri documentUri = Uri.parse(document.getUrl());
			view.openDocument(document.getUrl(), documentUri);
		}
	}

	private void handleSignatureClick(Signature signature) {
		// Status 0 opens the signing page only when a link exists. Any other status opens the
		// ticket detail for the owner alone, so other users get no action.
		if (signature.getStatus().equals(String.valueOf(0))) {
			if (!TextUtils.isEmpty(signature.getLink())) {
				view.openExternalContent(signature.getLink(), signature.getGuid());
			}
		} else if (signature.isOwner()) {
			view.openTicketDetail(signature.getGuid());
		}
	}
}
