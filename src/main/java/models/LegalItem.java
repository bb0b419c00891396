package models;

import com.valtevel.brasarex.beans.LegalResponse;
import com.valtevel.brasarex.beans.LegalVersion;

/**
 * One row of the legal-texts history: a version of a legal text and one of the user's responses
 * to it.
 */
public class LegalItem {

    private final LegalVersion version;
    private final LegalResponse response;

    public LegalItem(LegalVersion version, LegalResponse response) {
        this.version = version;
        this.response = response;
    }

    public LegalVersion getVersion() {
        return version;
    }

    public LegalResponse getResponse() {
        return response;
    }
}
