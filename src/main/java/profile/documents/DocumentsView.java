/*
 * Declares document operations for a profile: reset, reading the profile, user data and documents
 * by id, opening a folder, and uploading, downloading or sending a document in a folder, plus
 * setCallback for attaching a DocumentsCallback.
 */
package profile.documents;

import com.valtevel.brasarex.beans.DocumentProfile;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseProfile;

import java.util.ArrayList;

public interface DocumentsView {

    void reset();

    ResponseProfile getProfile();

    ArrayList getDocuments(String id);

    void setCallback(DocumentsCallback callback);

    void openFolder(String id);

    void uploadDocument(String idFolder, String idDocument, DocumentProfile
            document, boolean isEdit, boolean wasStartAction);

    void downloadDocument(String idFolder, String idDocument, DocumentProfile
            document, boolean destroy);

    void sendDocument(String idFolder, String idDocument, boolean destroy,
                      DocumentProfile doc);


    ResponseLogin getUserData();
}
