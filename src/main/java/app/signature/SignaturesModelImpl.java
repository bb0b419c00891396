/*
 * Does the network and storage work for the signatures screen. Each request method reads the
 * session from ResponseLogin and builds a URL with UrlBuilder from the session id, app version
 * code and language. It then shows a loading message and starts an asynchronous call with this
 * object as the listener. The listener callbacks end the loading state and pass results or errors
 * to the presenter. Calls that later need to know which document and signature they were for carry
 * both in a Bundle that comes back with the callback.
 */
package app.signature;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseCheckSignStatus;
import com.valtevel.brasarex.dto.response.ResponseListSigns;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.WriteDocumentException;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;

import app.api.requests.NotifyLoader;

import app.cache4.DbHelper;

import app.pin.ResetPinRequest;

import app.sign.CheckSignStatusApi;
import app.sign.ListSignsApi;

import app.storage2.StorageDocumentController;

import app.ticket.TicketFileFetcher;

import java.io.IOException;

public class SignaturesModelImpl implements
		SignaturesModel,
		ListSignsApi.ListSignsListener,
		NotifyLoader.NotifyCallback,
		TicketFileFetcher.TicketFileCallback,
		CheckSignStatusApi.CheckSignStatusListener,
		ResetPinRequest.Listener {

	private final Context context;
	private final DbHelper preferences;
	/**
	 * Null until attachPresenter is called; every callback checks it, so results that arrive
	 * earlier are dropped.
	 */
	private SignaturesPresenter presenter;

	public SignaturesModelImpl(Context context) {
		this.context = context;
		// Settings store that holds each user's profile JSON under the user id.
		this.preferences = DbHelper.getInstance(context);
	}

	@Override
	public void attachPresenter(SignaturesPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void fetchSignatures() {
		ResponseLogin userData = getUserData();
		// Without a session no request is made and nothing is reported.
		if (userData != null) {
			String userId = userData.getSessionId();
			String url = UrlBuilder.resetPin(userId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
			if (presenter != null) {
				presenter.showMessage(Localizer.getText("LOADING"));
			}
			// The reply arrives in onResetPinSuccess, which opens the change-PIN screen.
			ResetPinRequest.send(url, this);
		}
	}

	@Override
	public void fetchProfile() {
		ResponseLogin userData = getUserData();
		if (userData != null) {
			String userId = userData.getSessionId();
			String url = UrlBuilder.listSigns(userId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
			if (presenter != null) {
				presenter.showMessage(Localizer.getText("LOADING"));
			}
			// Requests the signature list; onSignsListed passes it to the presenter, which splits
			// it into tabs.
			ListSignsApi.listSigns(url, this);
		}
	}

	@Override
	public ResponseLogin getUserData() {
		return ResponseLogin.getInstance(context);
	}

	@Override
	public ResponseProfile getProfile() {
		ResponseLogin userData = getUserData();
		if (userData != null) {
			String jsonProfile = preferences.getSetting(userData.getId());
			try {
				// A parse failure is treated like a missing profile and gives null.
				return JsonResponseParser.parseProfileResponse(jsonProfile);
			} catch (HappyException exception) {
				return null;
			}
		}
		return null;
	}

	@Override
	public void sendDocument(String pin, DocumentTicket document, String signatureId) {
		ResponseLogin userData = getUserData();
		if (userData != null) {
			String userId = userData.getSessionId();
			String type = "";
			String entityId = "";
			String url = UrlBuilder.sendPin(userId, type, entityId, pin, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));

			if (presenter != null) {
				presenter.showMessage(Localizer.getText("SENDING"));
			}

			Bundle extras = new Bundle();
			// The document and guid entries are read back in onNotifySuccess or
			// onAuthorizationError, so work continues with the same document.
			extras.putSerializable("document", document);
			extras.putSerializable("guid", signatureId);

			NotifyLoader.load(url, extras, this);
		}
	}

	@Override
	public boolean hasSecurityPin() {
		ResponseLogin userData = getUserData();

		if (userData != null) {
			String jsonProfile = preferences.getSetting(userData.getId());
			try {
				ResponseProfile profile = JsonResponseParser.parseProfileResponse(jsonProfile);
				// Answers from the profile's mail flag. No session or an unparsable profile counts
				// as false, which sends the presenter down the ticket path.
				return profile.isUserHasMail();
			} catch (HappyException exception) {
				return false;
			}
		}
		return false;
	}

	@Override
	public void postSignature(String signatureId) {
		ResponseLogin userData = getUserData();
		if (userData != null) {
			String userId = userData.getSessionId();
			String url = UrlBuilder.checkSignStatus(userId, signatureId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
			if (presenter != null) {
				presenter.showMessage(Localizer.getText("LOADING"));
			}
			// Its reply, onSignStatus, reloads the signature list.
			CheckSignStatusApi.checkSignStatus(url, this);
		}
	}

	@Override
	public void downloadDocument(String signatureId, DocumentTicket document) {
		ResponseLogin userData = getUserData();
		if (userData != null) {
			String userId = userData.getSessionId();
			// The document's securityPin, set from the PIN dialog, goes into the download URL.
			String url = UrlBuilder.downloadDocument(userId, signatureId, Uri.parse(document.getUrl()), document.getSecurityPin(), 1, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
			if (presenter != null) {
				presenter.showMessage(Localizer.getText("DOWNLOADING"));
			}
			Bundle extras = new Bundle();
			extras.putSerializable("document", document);
			extras.putSerializable("guid", signatureId);
			// The bytes come back in onFileDownloaded together with these extras.
			TicketFileFetcher.downloadTicketFile(url, extras, this);
		}
	}

	@Override
	public void failureCall(HappyException exception) {
		if (presenter != null) {
			presenter.finishLoading();
			presenter.errorService(exception);
		}
	}

	@Override
	public void onNotifySuccess(Bundle extras) {
		if (presenter != null) {
			presenter.finishLoading();
			DocumentTicket document = (DocumentTicket) extras.getSerializable("document");
			String signatureId = extras.getString("guid");
			boolean hadPin = extras.getBoolean("retry_pin");
			// Once the PIN is accepted, the presenter updates the profile's security PIN and
			// downloads the same document.
			presenter.onDownloadAfterPin(document, signatureId, hadPin);
		}
	}

	@Override
	public void onNotAssignedError(HappyException exception) {
		if (presenter != null) {
			presenter.finishLoading();
			presenter.showNotAssignedError();
		}
	}

	@Override
	public void onAuthorizationError(Bundle extras, HappyException exception) {
		if (presenter != null) {
			presenter.finishLoading();
			DocumentTicket document = (DocumentTicket) extras.getSerializable("document");
			String signatureId = (String) extras.getSerializable("guid");
			// An authorization error on a call that carried a document becomes a PIN prompt for
			// that document; without a document it only ends loading.
			if (document != null) {
				presenter.requestPin(document, signatureId);
			}
		}
	}

	@Override
	public void onFileDownloaded(byte[] fileBytes, Bundle extras) {
		if (presenter != null) {
			DocumentTicket document = (DocumentTicket) extras.getSerializable("document");
			String signatureId = (String) extras.getSerializable("guid");
			if (document != null) {
				try {
					// The file is saved under the document's name, the same name the presenter
					// later uses to look up its Uri.
					new StorageDocumentController(context).saveToDocuments(fileBytes, document.getName());
				} catch (IOException exception) {
					String fileName = document.getName();
					WriteDocumentException writeException = new WriteDocumentException(
							Localizer.getText("ERROR_DOWNLOAD_FILE") + fileName + "\n");
					failureCall(writeException);
				}
				presenter.openDownloadedDocument(document, signatureId);
			}
			// Loading ends only after saving and opening have been attempted.
			presenter.finishLoading();
		}
	}

	@Override
	public void onResetPinSuccess(BaseDto status) {
		if (presenter != null) {
			presenter.finishLoading();
			presenter.openChangePin();
		}
	}

	@Override
	public void onSignStatus(ResponseCheckSignStatus status) {
		if (presenter != null) {
			presenter.finishLoading();
			// Only a reload follows; the status reply is not inspected.
			presenter.reloadSignatures();
		}
	}

	@Override
	public void onSignsListed(ResponseListSigns response) {
		if (presenter != null) {
			presenter.finishLoading();
			presenter.onSignaturesLoaded(response);
		}
	}
}
