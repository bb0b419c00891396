/*
 * Posts caller-built bodies to list processes, read one process's detail, set its user or finish
 * an action.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProcessApi {
    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path
     * instead of the host root.
     */
    @POST("api/process/set_process_user")
    Call<String> setProcessUser(@Body RequestBody body);

    @POST("api/process/processes")
    Call<String> listProcesses(@Body RequestBody body);

    @POST("api/process/process_detail")
    Call<String> getProcessDetail(@Body RequestBody body);

    @POST("api/process/finish_action")
    Call<String> finishAction(@Body RequestBody body);
}
