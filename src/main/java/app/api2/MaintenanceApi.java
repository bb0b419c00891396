/*
 * Fetches /maintenance.json with a bodiless GET, resolved from the host root.
 */
package app.api2;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MaintenanceApi {
    @GET("/maintenance.json")
    Call<String> getMaintenance();
}
