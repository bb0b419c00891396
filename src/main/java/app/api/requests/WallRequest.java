/*
 * Fetches the wall by posting a JSON body to MainApi.getAdvancedWall. The result goes to
 * WallCallback.onWall and errors go to onError. Before the request, getWall calls
 * trackVisualization. When ServerExperiments.getVisualizations allows it for the logged-in user
 * id, that method reads "group" and "timestamp" strings from the bundle and passes them to
 * scheduleExperiment. scheduleExperiment remaps the group with mapErrorCode and hands a
 * SetGroupTimestamp call, run through CoroutineRunner.runBlocking, to a new TaskRunner. Tracking
 * and the wall request are independent: a tracking outcome never stops the request.
 */
package app.api.requests;

import android.content.Context;
import android.os.Bundle;

import app.api2.MainApi;
import app.api3.FailureListener;
import app.api3.ResponseChecks;
import app.tasks.TaskRunner;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import usecases.SetGroupTimestamp;
import com.valtevel.brasarex.beans.ServerExperiments;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseWall;
import com.valtevel.brasarex.utils.CoroutineRunner;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import org.koin.java.KoinJavaComponent;
import retrofit2.Call;
import retrofit2.Response;

public abstract class WallRequest extends ResponseChecks {

    public static void getWall(String json, Bundle bundle, final WallCallback callback) {
        // With tracking enabled, a null bundle or a missing or non-numeric "group" or "timestamp"
        // skips tracking here. getWall then carries on with the request as usual.
        trackVisualization(bundle);

        MainApi service = ApiClient.client().create(MainApi.class);

        // The wall request goes out only when shouldSkipSession(true, json) is true. Otherwise
        // onError gets BadRequestException synchronously, after tracking has already run.
        if (ApiClient.shouldSkipSession(true, json)) {
            service.getAdvancedWall(ApiClient.jsonBody(json)).enqueue(new RequestLogCallback() {
                @Override
                public void handleSuccess(Call<String> call, Response<String> response) {
                    try {
                        // The status check comes before parseWall, so a rejected code never
                        // reaches the parser.
                        checkResponse(response.code());
                        ResponseWall wall = JsonResponseParser.parseWall(response.body());
                        // The bundle that drove tracking is also handed back with the parsed wall
                        // and the raw body.
                        callback.onWall(wall, bundle, response.body());
                    } catch (HappyException e) {
                        callback.onError(e);
                    }
                }

                @Override
                public void handleFailure(Call<String> call, Throwable t) {
                    // Transport failures reach onError as a new ConnectionServiceException, and
                    // the Throwable is dropped.
                    callback.onError(new ConnectionServiceException());
                }
            });
        } else {
            callback.onError(new BadRequestException());
        }
    }

    // Maps the experiment group read from the bundle; unmatched values are returned unchanged
    private static int mapErrorCode(int code) {
        // Only 1 and -11 change: 1 becomes -1 and -11 becomes -4. The values -2 and -3 map to
        // themselves, and a group of 5 also comes back as 5.
        if (code == 1) {
            return -1;
        } else if (code == -2) {
            return -2;
        } else if (code == -3) {
            return -3;
        } else if (code == -11) {
            return -4;
        } else {
            return code;
        }
    }

    private static void scheduleExperiment(int group, long timestamp) {
        // The mapping is done before the task is built, so the lambda captures the final mapped
        // value. For example, group 1 is stored as -1.
        final int mappedGroup = mapErrorCode(group);

        // A new TaskRunner is created on every call. The SetGroupTimestamp lookup through Koin
        // happens inside the task, when it runs, not here.
        TaskRunner runner = new TaskRunner();
        runner.execute(() -> CoroutineRunner.runBlocking(continuation -> {
            final SetGroupTimestamp setGroupTimestamp = KoinJavaComponent.get(SetGroupTimestamp.class);

            // runBlocking supplies the continuation that invoke needs, and its result is returned
            // from the task.
            return setGroupTimestamp.invoke(mappedGroup, timestamp, continuation);
        }));
    }

    private static void trackVisualization(Bundle bundle) {
        // Context, ServerExperiments and the user id are all fetched on every getWall call, before
        // the bundle is checked for null.
        final Context context = KoinJavaComponent.get(Context.class);
        final ServerExperiments serverExperiments = ServerExperiments.getInstace(context);
        final String userId = ResponseLogin.getInstance(context).getId();

        // When getVisualizations returns false for this user id, the bundle is not read at all.
        final boolean canTrackVisualization = serverExperiments.getVisualizations(userId);
        if(canTrackVisualization && bundle != null) {
            try {
                final String timestampStr = bundle.getString("timestamp");
                // The group is parsed before the timestamp, so a bad "group" throws before the
                // timestamp is parsed. Both values must parse before anything is scheduled. For
                // example, group "1" and timestamp "12345" lead to scheduleExperiment(1, 12345L).
                final int group = Integer.parseInt(bundle.getString("group"));
                final long timestamp = Long.parseLong(timestampStr);

                scheduleExperiment(group, timestamp);
            } catch (NumberFormatException e) {
                // No usable group or timestamp, so nothing is tracked.
            }
        }
    }

    /**
     * getWall reports its errors through onError, never through the inherited failureCall.
     */
    public interface WallCallback extends FailureListener {
        void onWall(ResponseWall wall, Bundle bundle, String rawResponse);

        void onError(HappyException e);
    }
}
