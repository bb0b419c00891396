package app.ticket;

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

import lq0.d_2;
import lq0.y_2;

/**
 * Uses VacationsCalendar.CalendarCallback instead of declaring its own callback interface.
 */
public abstract class VacationsCalendarRequest extends ResponseChecks {
    public static void loadVacationsCalendar(String sessionParameters, Bundle extras,
                                             VacationsCalendar.CalendarCallback callback) {
        TicketApi api = ApiClient.client().b(TicketApi.class);
        // Only a true result sends getCalendar; otherwise BadRequestException is reported
        // synchronously.
        if (ApiClient.shouldSkipSession(true, sessionParameters)) {
            api.getCalendar(ApiClient.jsonBody(sessionParameters))
                    .y0(new RequestLogCallback() {
                        @Override
                        public void handleSuccess(d_2<String> call, y_2<String> response) {
                            try {
                                // A HappyException from this check skips parsing and
                                // onCalendarLoaded.
                                checkResponse(response.b());
                                ResponseVacationsCalendar vacationsCalendar = JsonResponseParser.parseVacationsCalendar(response.a());
                                // sessionJson is the same raw body just parsed; extras is passed
                                // back unchanged.
                                callback.onCalendarLoaded(vacationsCalendar, extras, response.a());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void handleFailure(d_2<String> call, Throwable throwable) {
                            // The throwable is dropped and replaced by ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
