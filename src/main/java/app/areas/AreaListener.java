/*
 * Callback through which a chosen company area is handed to whoever listens.
 */
package app.areas;

import com.valtevel.brasarex.beans.CompanyArea;

public interface AreaListener {
    void onAreaSelected(CompanyArea companyArea);
}
