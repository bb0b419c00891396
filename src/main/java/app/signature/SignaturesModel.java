/*
 * Data operations the signatures presenter relies on: reads of the session and the cached profile,
 * and network requests whose outcomes the implementation reports to the presenter given through
 * attachPresenter.
 */
package app.signature;

import com.valtevel.brasarex.beans.DocumentTicket;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

public interface SignaturesModel {

	void attachPresenter(SignaturesPresenter presenter);

	void fetchSignatures();

	void fetchProfile();

	ResponseLogin getUserData();

	ResponseProfile getProfile();

	void sendDocument(String pin, DocumentTicket document, String signatureId);

	boolean hasSecurityPin();

	void postSignature(String signatureId);

	void downloadDocument(String signatureId, DocumentTicket document);
}
