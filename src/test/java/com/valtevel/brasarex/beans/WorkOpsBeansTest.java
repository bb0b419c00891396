/*
 * Checks how Gson fills three beans from server-shaped JSON and what their methods then compute.
 * An open interval counts elapsed seconds from its clock-in text, read as UTC, and gives zero when
 * that text cannot be parsed. A form field gives its condition ids as a list, and each
 * server-backed option maps those ids to the keys its service expects. DynamicParams compare by
 * content, so equal answers, data and URL make equal params. Each test builds its own objects, so
 * no state is shared.
 */
package com.valtevel.brasarex.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import app.params.DynamicParams;

import org.junit.Test;

/** Rules of the working-hours and form beans as the server's JSON fills them. */
public class WorkOpsBeansTest {

    @Test
    public void openIntervalCountsSecondsSinceItsUtcClockIn() {
        Interval interval = new Gson().fromJson("{\"date_in\":\"2026-01-10 08:00:00\"}", Interval.class);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() wipes every field, including the current instant's milliseconds, so the set
        // below gives exactly 09:30:00 UTC. From the clock-in at 08:00:00 that is 90 minutes, 90 ×
        // 60 = 5400 seconds.
        now.clear();
        now.set(2026, Calendar.JANUARY, 10, 9, 30, 0);
        assertEquals(5400, interval.getElapsedSecondsFromInitDate(now.getTime()));

        Interval unreadable = new Gson().fromJson("{\"date_in\":\"soon\"}", Interval.class);
        // Text that is not a date yields 0 elapsed seconds instead of an exception.
        assertEquals(0, unreadable.getElapsedSecondsFromInitDate(now.getTime()));
    }

    @Test
    public void serverFilledFieldMapsItsConditionsToTheServiceKeys() {
        GenericField field = new Gson().fromJson("{\"id\":\"15\",\"type\":15,\"conditions\":[7,9],"
                + "\"options\":[{\"id\":\"1\",\"name\":\"server\",\"service_data\":{\"url\":\"https://h/opts\","
                + "\"request\":{\"keys\":{\"7\":\"city\"},\"data\":[\"zone\"]}}}]}", GenericField.class);
        assertEquals(Arrays.asList(7, 9), field.getConditionsList());
        ServiceData service = field.findOptionByName("server").getServiceData();
        assertEquals("https://h/opts", service.getUrl());
        assertEquals("city", service.getRequest().findKeyById("7"));
        // A condition the service names no key for is sent under its own id.
        assertEquals("9", service.getRequest().findKeyById("9"));
        assertEquals(null, field.findOptionByName("client"));
    }

    @Test
    public void dynamicParamsDifferWhenAnyAnswerOrTheSourceChanges() {
        HashMap<String, String> answers = new HashMap<>();
        answers.put("city", "Lugo");
        ArrayList<String> data = new ArrayList<>(Arrays.asList("zone"));
        DynamicParams params = new DynamicParams(answers, data, "https://h/opts");
        // Fresh copies of the map and the list still compare equal, so equality goes by content,
        // not identity.
        assertEquals(params, new DynamicParams(new HashMap<>(answers), new ArrayList<>(data), "https://h/opts"));

        // Changing one answer must make the params differ. A changed URL alone, with the same
        // entries, must also make them differ.
        answers.put("city", "Vigo");
        assertNotEquals(params, new DynamicParams(answers, data, "https://h/opts"));
        assertNotEquals(params, new DynamicParams(params.getEntries(), data, "https://h/other"));
    }
}
