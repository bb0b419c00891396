/*
 * Posts session parameters to TicketApi's getCalendar and hands the parsed calendar, the caller's
 * extras and the raw JSON body to a CalendarCallback. If ApiClient.shouldSkipSession(true, ...)
 * returns false, no request is sent and the callback gets a BadRequestException at once, before
 * loadVacationsYear returns. Otherwise a transport failure becomes a ConnectionServiceException,
 * and a HappyException from checkResponse or the parser goes to failureCall.
 */
package app.requests;

import android.os.Bundle;

import app.api3.ResponseChecks;
import app.api2.TicketApi;
import app.network.http.ApiClient;
import app.network.http.RequestLogCallback;
import app.vacations.VacationsCalendar;

import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.exceptions.BadRequestException;
import com.valtevel.brasarex.utils.exceptions.ConnectionServiceException;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the vacations calendar of a whole year (the ticket calendar call with the year); it answers
 * like VacationsCalendarRequest.
 */
public abstract class VacationsYearRequest extends ResponseChecks {
    /**
     * Adds nothing to CalendarCallback, so any CalendarCallback behaviour is all a caller
     * implements.
     */
    public interface VacationsYearCallback extends VacationsCalendar.CalendarCallback {
    }

    public static void loadVacationsYear(String sessionParameters, Bundle extras,
                                         VacationsYearCallback callback) {
        TicketApi api = ApiClient.client().create(TicketApi.class);
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            // The request is enqueued, so in this branch the callback is always called later,
            // never before loadVacationsYear returns.
            api.getCalendar(ApiClient.jsonBody(sessionParameters))
                    .enqueue(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(Call<String> call, Response<String> response) {
                            try {
                                checkResponse(response.code());
                                ResponseVacationsCalendar vacationsCalendar = JsonResponseParser.parseVacationsCalendar(response.body());
                                // Extras is never read here; it only travels from the caller to
                                // the callback alongside the result.
                                callback.onCalendarLoaded(vacationsCalendar, extras, response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(Call<String> call, Throwable throwable) {
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
