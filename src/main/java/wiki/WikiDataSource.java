/*
 * Contract for fetching wiki data for a client and attaching the view that receives results.
 */
package wiki;

import com.valtevel.brasarex.dto.response.ResponseWiki;

public interface WikiDataSource {

    ResponseWiki getWiki(int clientId);

    void setView(WikiView view);
}
