package app.vacations;

import android.os.Bundle;

import app.api3.FailureListener;
import com.valtevel.brasarex.dto.response.ResponseVacationsCalendar;

/**
 * The vacations calendar as the requests see it: CalendarCallback receives a loaded calendar,
 * with the request's extras and the raw reply.
 */
public interface VacationsCalendar {
    interface CalendarCallback extends FailureListener {
        void onCalendarLoaded(ResponseVacationsCalendar calendar, Bundle extras, String json);
    }
}
