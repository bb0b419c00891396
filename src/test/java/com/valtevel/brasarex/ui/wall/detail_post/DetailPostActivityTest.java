package com.valtevel.brasarex.ui.wall.detail_post;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valtevel.brasarex.AppTestRunner;
import com.valtevel.brasarex.Started;
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.home.WallSteps;
import stubserver.CompanyServer;

/** B3: a post opened from the home wall shows, with its comments, as the server has it. */
@RunWith(AppTestRunner.class)
public class DetailPostActivityTest {

    @Test
    public void postOpenedFromTheWallShowsThePostAndItsComment() throws Exception {
        CompanyServer server = Started.server();
        try {
            JsonObject comment = new JsonObject();
            comment.addProperty("post_id", "900");
            comment.addProperty("user_id", "13");
            comment.addProperty("text", "See you there");
            comment.addProperty("date_utc", "2026-01-10 09:00:00");
            server.store.insert("post_comments", comment);

            MainLeftActivity main = Started.mainScreen();
            WallSteps.card(main, "Quarterly meeting on Friday").performClick();
            DetailPostActivity detail = Started.next(main, DetailPostActivity.class);

            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "Quarterly meeting on Friday"));
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "See you there"));
        } finally {
            server.close();
        }
    }
}
