/*
 * Robolectric tests that drive DetailPostActivity against an in-process CompanyServer. Each test
 * seeds the server's store tables with JsonObject rows, reaches a detail from a home-wall card or
 * from the Work area's events tab, and then checks two things: the texts the screen shows, and the
 * store rows that the app's calls add, change or remove. Several checks read a seeded JsonObject
 * directly after the app acts, because the server edits the inserted instance in place. The
 * private helpers build rows (quiz, comment, event), open menus (option, commentMenu, pick), feed
 * a scanner result (scan) and drive the comment editor (write). Every test closes its server in a
 * finally block.
 */
package com.valtevel.brasarex.ui.wall.detail_post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.AppTestRunner;
import com.valtevel.brasarex.Started;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.customviews.CommentView;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.story.AddPhotoView;
import com.valtevel.brasarex.ui.events.event_create.AddEventActivity;
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity;
import com.valtevel.brasarex.ui.wall.add_comment.AddCommentActivity;
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivity;
import com.valtevel.brasarex.ui.wall.add_story.AddStoryActivityTest;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.areas.Steps;
import app.home.WallSteps;
import app.profile4.ProfileSteps;
import app.popup2.PopupOptionType;
import app.workhours.WorkSteps;
import events.StoryAdapter;
import stubserver.CompanyServer;
import valririo.ui.ValriRioView;

/** B3: a post opened from the home wall shows, with its comments, as the server has it; the detail's own options and comment menus, its comment bar, a quiz's answers and an event's other dates. */
@RunWith(AppTestRunner.class)
public class DetailPostActivityTest {

    /**
     * The seeded comment names post 900, the "Quarterly meeting on Friday" card, so the detail
     * lists it under the post.
     */
    @Test
    public void postOpenedFromTheWallShowsThePostAndItsComment() throws Exception {
        // The server is opened before any row is inserted. The finally block closes it even when
        // an assertion throws.
        CompanyServer server = Started.server();
        try {
            JsonObject comment = new JsonObject();
            comment.addProperty("post_id", "900");
            comment.addProperty("user_id", "13");
            comment.addProperty("text", "See you there");
            comment.addProperty("date_utc", "2026-01-10 09:00:00");
            // The insert happens before the main screen starts, so the detail's first load already
            // returns this comment.
            server.store.insert("post_comments", comment);

            MainLeftActivity main = Started.mainScreen();
            WallSteps.card(main, "Quarterly meeting on Friday").performClick();
            DetailPostActivity detail = Started.next(main, DetailPostActivity.class);

            // The message lists every text the detail shows, so a failure reports what was there
            // instead of the post.
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "Quarterly meeting on Friday"));
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "See you there"));
        } finally {
            server.close();
        }
    }

    /**
     * The post is seeded with user_id 11, the user whose subscription row another test finds after
     * subscribing. That makes this user the post's owner, so edit and delete are offered.
     */
    @Test
    public void theOwnerEditsThePostFromItsOptionsThenDeletesItCancellingOnce() throws Exception {
        CompanyServer server = Started.server();
        try {
            JsonObject post = new JsonObject();
            // Empty area_id and title, with category_type 5 and public 1, put the post on the home
            // wall as a plain message card.
            for (String[] kv : new String[][] {{"id", "93101"}, {"company_id", "1"}, {"area_id", ""}, {"user_id", "11"}, {"title", ""},
                    {"text", "Bikes may park in the garage"}, {"date_utc", "2026-01-11 08:00:00"}, {"category_type", "5"}, {"public", "1"}}) {
                post.addProperty(kv[0], kv[1]);
            }
            server.store.insert("posts", post);
            MainLeftActivity main = Started.mainScreen();
            WallSteps.card(main, "Bikes may park in the garage").performClick();
            DetailPostActivity detail = Started.next(main, DetailPostActivity.class);

            // Edit opens AddStoryActivity with the post's text, and the new text replaces it
            // there.
            option(detail, PopupOptionType.OPTION_EDIT);
            AddStoryActivity form = Started.next(detail, AddStoryActivity.class);
            ((EditText) form.findViewById(R.id.message)).setText("Bikes park on the garage's first floor");
            form.findViewById(R.id.send).performClick();
            Steps.INSTANCE.confirm();
            assertTrue(Started.waitUntil(form::isFinishing));
            // The server changed the inserted post object itself, so its "text" property shows
            // what the app sent.
            assertEquals("Bikes park on the garage's first floor", post.get("text").getAsString());
            // The form's result goes back to the detail. The detail then shows the edited text
            // without being reopened.
            Steps.INSTANCE.returnResult(detail, form);
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "Bikes park on the garage's first floor"));

            option(detail, PopupOptionType.OPTION_DELETE);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // settled waits for any pending work before the store is checked. Without it, a late
            // delete call could still remove the row after the check.
            assertTrue(Started.settled());
            assertNotNull(server.store.find("posts", "id", "93101"));
            // This time the delete is confirmed: the row leaves the store and the detail finishes
            // itself.
            option(detail, PopupOptionType.OPTION_DELETE);
            Steps.INSTANCE.confirm();
            assertTrue(Started.waitUntil(() -> server.store.find("posts", "id", "93101") == null && detail.isFinishing()));
        } finally {
            server.close();
        }
    }

    /**
     * The same owner flow as for a post, but for an event: edit opens AddEventActivity, then the
     * event is cancelled and finally deleted.
     */
    @Test
    public void theOwnerEditsTheEventFromItsOptionsThenCancelsAndDeletesIt() throws Exception {
        CompanyServer server = Started.server();
        try {
            // The event is owned by user 11 and has no managers. Category and text are added to
            // the returned object after its insert, and the store sees them because it holds that
            // same instance.
            JsonObject event = event(server, "93102", "11", new JsonArray());
            event.addProperty("category_id", "1023");
            event.addProperty("text", "Bring your own game");
            JsonObject invitation = new JsonObject();
            // User 12 is invited to date 1. The check after the edit asserts that saving keeps
            // exactly this one invitation.
            for (String[] kv : new String[][] {{"event_id", "93102"}, {"event_date_id", "1"}, {"user_id", "12"}}) invitation.addProperty(kv[0], kv[1]);
            server.store.insert("event_invitations", invitation);
            DetailPostActivity detail = openEvent(Started.mainScreen(), "Board games night");

            option(detail, PopupOptionType.OPTION_EDIT);
            AddEventActivity form = Started.next(detail, AddEventActivity.class);
            ((EditText) form.findViewById(R.id.title_text)).setText("Chess night");
            ((EditText) form.findViewById(R.id.description_text)).setText("Bring a chess set");
            ProfileSteps.INSTANCE.tap(form.findViewById(R.id.save_button));
            Steps.INSTANCE.confirm();
            assertTrue(Started.waitUntil(form::isFinishing));
            assertEquals("Chess night", event.get("title").getAsString());
            // Saving the edited event must leave the invitation table at one row, with none added
            // or dropped.
            assertEquals(1, server.store.all("event_invitations").size());
            Steps.INSTANCE.returnResult(detail, form);
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "Bring a chess set"));

            option(detail, PopupOptionType.OPTION_EVENT_CANCEL);
            Steps.INSTANCE.confirm();
            // Cancelling adds a "cancelled" property to the stored event. The screen then marks it
            // CANCELLED.
            assertTrue(Started.waitUntil(() -> event.has("cancelled")));
            assertTrue(Started.texts(detail).toString(), Started.waitUntil(() -> Started.texts(detail).contains("CANCELLED")));

            option(detail, PopupOptionType.OPTION_DELETE);
            Steps.INSTANCE.confirm();
            // Deleting removes the event row and finishes the detail, as with a plain post.
            assertTrue(Started.waitUntil(() -> server.store.find("events", "id", "93102") == null && detail.isFinishing()));
        } finally {
            server.close();
        }
    }

    /**
     * On a post the user does not own, the options hold a single item that toggles: the first run
     * subscribes, the second mutes.
     */
    @Test
    public void aUserSubscribesToAPostFromItsOptionsThenMutesIt() throws Exception {
        CompanyServer server = Started.server();
        try {
            MainLeftActivity main = Started.mainScreen();
            WallSteps.card(main, "Quarterly meeting on Friday").performClick();
            DetailPostActivity detail = Started.next(main, DetailPostActivity.class);
            assertTrue(WallSteps.scrolledTo(detail, "Quarterly meeting on Friday"));

            // the lone option (subscribe, then mute) asks at once
            option(detail, null);
            Steps.INSTANCE.confirm();
            // Subscribing stores exactly one row tying user 11 to post 900.
            assertTrue(Started.waitUntil(() -> WallSteps.stored(server, "post_subscriptions", new kotlin.Pair<>("user_id", "11"), new kotlin.Pair<>("post_id", "900")).size() == 1));
            // The second tap waits until the subscription call has settled. That way the lone
            // option has turned into mute.
            assertTrue(Started.settled());
            option(detail, null);
            Steps.INSTANCE.confirm();
            // Muting removes the subscription, leaving the table empty.
            assertTrue(Started.waitUntil(() -> server.store.all("post_subscriptions").size() == 0));
        } finally {
            server.close();
        }
    }

    /**
     * User 12 owns and manages this event, and user 11 is invited to date 1 with state_assistance
     * 0. The read-QR option therefore acts for the invitee.
     */
    @Test
    public void anInviteeReadsTheEventsQrCodeAndTheirAttendanceIsConfirmedButNotWithAnotherEventsCode() throws Exception {
        CompanyServer server = Started.server();
        try {
            JsonArray managers = new JsonArray();
            managers.add("12");
            event(server, "93103", "12", managers);
            JsonObject invitation = new JsonObject();
            invitation.addProperty("event_id", "93103");
            invitation.addProperty("event_date_id", "1");
            invitation.addProperty("user_id", "11");
            invitation.addProperty("state_assistance", 0);
            server.store.insert("event_invitations", invitation);
            DetailPostActivity detail = openEvent(Started.mainScreen(), "Board games night");

            // A code that names a different event_id must leave both the invitation count and
            // state_assistance unchanged.
            scan(detail, "{\"event_id\":\"93199\",\"id_event_date\":\"1\"}");
            assertTrue(Started.settled());
            assertEquals(1, server.store.all("event_invitations").size());
            assertEquals(0, invitation.get("state_assistance").getAsInt());

            scan(detail, "{\"event_id\":\"93103\",\"id_event_date\":\"1\"}");
            // A code matching this event and date sets state_assistance to 1 on the same
            // invitation object, adding no new row.
            assertTrue(Started.waitUntil(() -> invitation.get("state_assistance").getAsInt() == 1));
            assertEquals(1, server.store.all("event_invitations").size());
            // A dialog confirming the attendance must also be showing.
            assertTrue(Started.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                    && Started.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Attendance confirmed")));
        } finally {
            server.close();
        }
    }

    /**
     * Edits the user's own comment, then answers it. The answer must be stored as a reply to the
     * edited comment.
     */
    @Test
    public void anEditedCommentAndAnAnswerShowOnReturnFromTheEditor() throws Exception {
        CompanyServer server = Started.server();
        try {
            // The comment belongs to user 11 and sits on post 900, so its menu offers edit and
            // answer.
            comment(server, "93104", "900", "11", "I will bring the slides");
            MainLeftActivity main = Started.mainScreen();
            WallSteps.card(main, "Quarterly meeting on Friday").performClick();
            DetailPostActivity detail = Started.next(main, DetailPostActivity.class);

            write(detail, "I will bring the slides", PopupOptionType.OPTION_EDIT, "I will bring the printed slides");
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "I will bring the printed slides"));
            // The answer is chosen from the menu of the comment's new text. This shows the list
            // now holds the edited row.
            write(detail, "I will bring the printed slides", PopupOptionType.OPTION_ANSWER, "Room 4 has a projector");
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, "Room 4 has a projector"));
            // The answer is a new row whose parent_id is the answered comment's id, 93104.
            assertEquals("93104", WallSteps.stored(server, "post_comments", new kotlin.Pair<>("text", "Room 4 has a projector")).get(0).get("parent_id").getAsString());
        } finally {
            server.close();
        }
    }

    /**
     * The post is owned by user 11, but the comment is by user 13. The owner's option here is the
     * delete meant for other users' comments.
     */
    @Test
    public void thePostsOwnerDeletesAnotherUsersComment() throws Exception {
        CompanyServer server = Started.server();
        try {
            JsonObject post = new JsonObject();
            for (String[] kv : new String[][] {{"id", "93105"}, {"company_id", "1"}, {"area_id", ""}, {"user_id", "11"}, {"title", ""},
                    {"text", "Who is up for a run?"}, {"date_utc", "2026-01-11 08:00:00"}, {"category_type", "5"}, {"public", "1"}}) {
                post.addProperty(kv[0], kv[1]);
            }
            server.store.insert("posts", post);
            // The comment is stored on the post seeded just above, 93105, and written by user 13.
            comment(server, "93106", "93105", "13", "Count me in");
            MainLeftActivity main = Started.mainScreen();
            WallSteps.card(main, "Who is up for a run?").performClick();
            DetailPostActivity detail = Started.next(main, DetailPostActivity.class);

            commentMenu(detail, "Count me in", PopupOptionType.OPTION_DELETE_BY_OTHER_USER);
            // The confirmation dialog names the comment's author as the users table holds user 13.
            assertTrue(Started.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Eva Sanz"));
            Steps.INSTANCE.confirm();
            assertTrue(Started.waitUntil(() -> server.store.find("post_comments", "id", "93106") == null));
            assertTrue(Started.settled());
            // withText returns null once the deleted comment's row has left the detail's views.
            assertNull(WallSteps.withText(detail.getWindow().getDecorView(), "Count me in"));
        } finally {
            server.close();
        }
    }

    /**
     * Covers the comment bar at the foot of the detail: an empty send, a text-only comment, and a
     * comment with an uploaded picture.
     */
    @Test
    public void aCommentTypedInTheDetailsBarIsStoredAndShownOnceWithAPictureAndAnEmptyOneIsNotSent() throws Exception {
        CompanyServer server = Started.server();
        try {
            MainLeftActivity main = Started.mainScreen();
            WallSteps.card(main, "Quarterly meeting on Friday").performClick();
            DetailPostActivity detail = Started.next(main, DetailPostActivity.class);
            assertTrue(WallSteps.scrolledTo(detail, "Quarterly meeting on Friday"));
            CommentView bar = detail.findViewById(R.id.detail_post_comment);
            // The count is taken before the empty send, so the check after it proves that nothing
            // was stored.
            int before = server.store.all("post_comments").size();
            bar.findViewById(R.id.send).performClick();
            assertTrue(Started.settled());
            // An empty bar stores no comment: the table keeps its earlier size.
            assertEquals(before, server.store.all("post_comments").size());

            bar.getTextView().setText("I will take notes");
            bar.findViewById(R.id.send).performClick();
            // The typed text is stored once, as one row carrying exactly that text.
            assertTrue(Started.waitUntil(() -> WallSteps.stored(server, "post_comments", new kotlin.Pair<>("text", "I will take notes")).size() == 1));
            // the bar itself shows what was typed until the comment comes back: the next is typed once it is cleared
            assertTrue(Started.waitUntil(() -> bar.getText().isEmpty()) && WallSteps.scrolledTo(detail, "I will take notes"));

            bar.getTextView().setText("The room's layout");
            // The picture is attached through the bar's multimedia button. The same helper is used
            // by the story-form tests.
            AddStoryActivityTest.Companion.attachPicture(detail, R.id.multimedia, bar.findViewById(R.id.multimedia));
            // Exactly one upload is recorded before the send, and settled lets its call finish.
            assertTrue(Started.waitUntil(() -> server.store.all("uploads").size() == 1) && Started.settled());
            // the upload's task hands its answer back a moment after its HTTP call: until the picture row holds the stored file,
            // the upload is still pending and a send only says the images are uploading
            AddPhotoView photos = detail.findViewById(R.id.detail_post_photos);
            // The stored file name is read from the upload row because the server assigns it. The
            // comment's images must then carry the same name.
            String file = server.store.all("uploads").get(0).getAsJsonObject().get("file_name").getAsString();
            assertTrue(Started.waitUntil(() -> photos.getImages().contains(file)));
            bar.findViewById(R.id.send).performClick();
            assertTrue(Started.waitUntil(() -> WallSteps.stored(server, "post_comments", new kotlin.Pair<>("text", "The room's layout")).size() == 1));
            JsonObject stored = WallSteps.stored(server, "post_comments", new kotlin.Pair<>("text", "The room's layout")).get(0);
            // The comment's first image equals the upload's file_name, so the picture travelled
            // with the text.
            assertEquals(server.store.all("uploads").get(0).getAsJsonObject().get("file_name"), stored.getAsJsonArray("images").get(0));
            assertTrue(Started.waitUntil(() -> bar.getText().isEmpty()) && WallSteps.scrolledTo(detail, "The room's layout"));
            // The new comment's card shows a visible MediaPost, which is its picture.
            assertNotNull(WorkSteps.INSTANCE.find(WallSteps.card(detail, "The room's layout"), v -> v instanceof MediaPost && v.isShown()));
        } finally {
            server.close();
        }
    }

    /**
     * Two quizzes are answered in turn, first wrongly and then rightly. Each answer plays its
     * result, stores one vote and shows its count.
     */
    @Test
    public void aQuizsRightAndWrongAnswersPlayTheirResultAndAreStoredAndShown() throws Exception {
        CompanyServer server = Started.server();
        try {
            // quiz numbers the options id + 1 and id + 2. Here the options are 93211 "Second"
            // (right) and 93212 "First".
            quiz(server, "93210", "Which floor is the canteen on?", "Second", "First");
            // Here the options are 93214 "Monday" (right) and 93215 "Friday". The wrong answer
            // below therefore votes for 93215.
            quiz(server, "93213", "Which day is the fire drill?", "Monday", "Friday");
            MainLeftActivity main = Started.mainScreen();
            answer(server, main, "Which day is the fire drill?", "Friday", "93215", "VALRIRIO_ANSWER_FAILED");
            // a wrong answer's result ends still (a right one's shine turns on endlessly): frames run on their own again, the one the paused clock left first
            ShadowChoreographer.setPaused(false);
            // After unpausing, 100 ms of main-looper time lets the pending frame run before the
            // next quiz opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // "Second" is option 93211, the correct one, so the success text is expected.
            answer(server, main, "Which floor is the canteen on?", "Second", "93211", "VALRIRIO_ANSWER_SUCCESS");
        } finally {
            server.close();
        }
    }

    @Test
    public void anEventsOtherDateOpensThatDatesDetail() throws Exception {
        CompanyServer server = Started.server();
        try {
            JsonObject first = event(server, "93207", "12", new JsonArray());
            JsonObject second = first.deepCopy();
            second.addProperty("id", "93208");
            second.addProperty("id_event_date", 2);
            second.addProperty("event_date_start", "2099-03-05 18:00:00");
            server.store.insert("events", second);
            DetailPostActivity detail = openEvent(Started.mainScreen(), "Board games night");
            String other = DateUtils.reformatDate("2099-03-05 18:00:00", "dd/MM/yyyy HH:mm");
            assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, other));

            WallSteps.withText(detail.getWindow().getDecorView(), other).performClick();
            DetailPostActivity date = Started.next(detail, DetailPostActivity.class);
            assertEquals(2, date.getIntent().getIntExtra("idEventDate", 0));
            String firstDate = DateUtils.reformatDate(first.get("event_date_start").getAsString(), "dd/MM/yyyy HH:mm");
            assertTrue(Started.texts(date).toString(), WallSteps.scrolledTo(date, firstDate));
        } finally {
            server.close();
        }
    }

    /** Answers the quiz [question] of the home wall with [option] in its detail: the result plays over the screen; the answer is stored and, the result tapped away, shows. */
    private static void answer(CompanyServer server, MainLeftActivity main, String question, String option, String id, String result) {
        // The quiz card may lie below the first screen of the wall, so it is scrolled into view
        // first.
        assertTrue(WallSteps.scrolledTo(main, question));
        WallSteps.card(main, question).performClick();
        DetailPostActivity detail = Started.next(main, DetailPostActivity.class);
        // Options show in upper case, so they are looked up with toUpperCase and tapped the same
        // way.
        assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, option.toUpperCase()));
        // the result's pulse repeats endlessly: from here frames run only as the test runs the clock
        ShadowChoreographer.setPaused(true);
        WallSteps.withText(detail.getWindow().getDecorView(), option.toUpperCase()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Started.idle();
        // The result plays in a ValriRioView laid over the detail's window. The overlay is found
        // once and its texts are polled.
        View overlay = WorkSteps.INSTANCE.find(detail.getWindow().getDecorView(), v -> v instanceof ValriRioView);
        // the result plays as the clock runs on (Robolectric's frames run it slower than the device)
        assertTrue(Started.waitUntil(() -> {
            // Each poll moves the main looper on 500 ms, because paused frames advance only as the
            // test runs the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return Started.texts(overlay).contains(Localizer.getText(result));
        }));
        // The vote is stored once under the chosen option's id, such as 93215 for "Friday".
        assertTrue(Started.waitUntil(() -> WallSteps.stored(server, "poll_votes", new kotlin.Pair<>("option_id", id)).size() == 1));
        // Tapping the overlay dismisses the result, so the detail's vote line becomes readable.
        overlay.performClick();
        // The chosen option reads its single vote and a check mark, for example "Second: 1 <VOTES
        // text> ✓".
        assertTrue(Started.texts(detail).toString(), WallSteps.scrolledTo(detail, option + ": 1 " + SessionStore.getText("VOTES") + " ✓"));
        // The detail is finished so that the next answer starts again from the main screen's wall.
        detail.finish();
    }

    /** A quiz of the home wall: [right] its correct option, [wrong] another (ids [id] + 1 and + 2). */
    private static void quiz(CompanyServer server, String id, String question, String right, String wrong) {
        // The quiz is posted by user 12 in area 100 with category_type 5. That puts it on the home
        // wall as someone else's post.
        JsonObject post = new JsonObject();
        for (String[] kv : new String[][] {{"id", id}, {"company_id", "1"}, {"area_id", "100"}, {"user_id", "12"}, {"title", ""},
                {"text", question}, {"date_utc", "2026-01-11 08:00:00"}, {"category_id", "1000"}, {"category_type", "5"}}) {
            post.addProperty(kv[0], kv[1]);
        }
        JsonObject poll = new JsonObject();
        // The poll gets a closing date far in the future.
        poll.addProperty("date_to", "2099-01-01 00:00:00");
        JsonArray options = new JsonArray();
        String[] texts = {right, wrong};
        for (int i = 0; i < 2; i++) {
            JsonObject option = new JsonObject();
            // Option ids follow the quiz id: "93210" gives 93211 for the right option and 93212
            // for the wrong one. The id must be numeric, or parseInt throws.
            option.addProperty("id", String.valueOf(Integer.parseInt(id) + 1 + i));
            option.addProperty("text", texts[i]);
            // Only the first option, the right one, is marked correct.
            option.addProperty("correct", i == 0 ? 1 : 0);
            options.add(option);
        }
        poll.add("options", options);
        post.add("poll", poll);
        server.store.insert("posts", post);
    }

    /**
     * Stores a comment row with the given id, post, author and text under one fixed time, so tests
     * can address it by id.
     */
    private static void comment(CompanyServer server, String id, String post, String user, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id);
        comment.addProperty("post_id", post);
        comment.addProperty("user_id", user);
        comment.addProperty("text", text);
        comment.addProperty("date_utc", "2026-01-10 09:00:00");
        server.store.insert("post_comments", comment);
    }

    /** An event of the Work area tonight, of [owner], with its [managers]. */
    private static JsonObject event(CompanyServer server, String id, String owner, JsonArray managers) {
        // id is the row key, while event_id holds the same number as an int. The event must be
        // numeric, or parseInt throws.
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("event_id", Integer.parseInt(id));
        // Date 1 is the event's first date. A second date copies this row with id_event_date 2.
        event.addProperty("id_event_date", 1);
        event.addProperty("area_id", "102");
        event.addProperty("group_id", 102);
        event.addProperty("title", "Board games night");
        event.addProperty("category_type", 10);
        event.addProperty("user_id", owner);
        // as the app sends it when it creates an event (its detail shows its author's name)
        JsonObject author = server.store.find("users", "id", owner);
        event.addProperty("user_name", author.get("name").getAsString() + " " + author.get("lastname").getAsString());
        // The start is today's local date at 23:59:00, so the event falls later on the current
        // day.
        event.addProperty("event_date_start", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + " 23:59:00");
        event.add("event_managers", managers);
        JsonObject type = new JsonObject();
        type.addProperty("id", "501");
        type.addProperty("color", "#4CAF50");
        event.add("event_type", type);
        server.store.insert("events", event);
        return event;
    }

    /** The Work area's events tab, and the event [title]'s detail opened from it. */
    private static DetailPostActivity openEvent(MainLeftActivity main, String title) {
        // Opens area 102, whose menu shows "Travel and expenses" once loaded, and then switches to
        // its Events tab.
        Steps.INSTANCE.openMenuArea(main, "102");
        assertTrue(Started.waitUntil(() -> Started.texts(main).contains("Travel and expenses")));
        Steps.INSTANCE.selectTab(main, "Events");
        // A one-cell array lets the polling lambda hand the found row out, because a lambda cannot
        // assign a local variable.
        View[] row = new View[1];
        assertTrue(Started.waitUntil(() -> {
            // The events list is the RecyclerView whose adapter is a StoryAdapter. It may not
            // exist yet, so the poll returns false until it does.
            RecyclerView list = (RecyclerView) WorkSteps.INSTANCE.find(main.getWindow().getDecorView(), v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof StoryAdapter);
            if (list == null) return false;
            // Scrolling to the last item and idling makes the rows lower in the list exist as
            // views, so the row can be found by its title.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Started.idle();
            row[0] = WorkSteps.INSTANCE.row(list, title);
            return row[0] != null;
        }));
        Steps.INSTANCE.forgetStarted(main);
        row[0].performClick();
        return Started.next(main, DetailPostActivity.class);
    }

    /** Taps the toolbar's options item and picks [type] from the menu (a lone option runs at once). */
    private static void option(Activity detail, PopupOptionType type) {
        // settled first, so that a reload still in progress does not replace the toolbar between
        // the lookup and the tap.
        Started.settled();
        assertTrue(Started.waitUntil(() -> detail.findViewById(R.id.action_options) != null));
        // The popup that is latest before the tap is kept. pick compares against it to tell
        // whether this tap opened a new menu.
        ListPopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        detail.findViewById(R.id.action_options).performClick();
        pick(before, type);
    }

    /** The [text] comment's options button, and [type] picked from its menu. */
    private static void commentMenu(Activity detail, String text, PopupOptionType type) {
        assertTrue(WallSteps.scrolledTo(detail, text));
        ListPopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        Started.tapAt(WallSteps.card(detail, text).findViewById(R.id.more_button));
        pick(before, type);
    }

    private static void pick(ListPopupWindow before, PopupOptionType type) {
        // Idling lets the tap's popup show before the latest popup is read.
        Started.idle();
        ListPopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // An unchanged popup means no menu opened: a lone option acts on the tap itself, and
        // nothing is left to pick.
        if (menu == before) return;
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            // Menu items are PopupOption objects. The first one whose type matches is clicked.
            if (((PopupOption) menu.getListView().getAdapter().getItem(i)).getType() == type) {
                menu.performItemClick(i);
                Started.idle();
                return;
            }
        }
        // A menu that opened without the wanted type fails the test and names the missing type.
        fail("no option " + type);
    }

    /** The read-QR option: the scanner it starts answers with [code], as the scanner does. */
    private static void scan(Activity detail, String code) {
        // Read-QR starts the scanner for a result. That pending intent is answered with RESULT_OK
        // and the code under SCAN_RESULT.
        option(detail, PopupOptionType.OPTION_READ_QR);
        Intent scanner = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        // Idling lets the detail handle the result and make its attendance call before the test
        // checks anything.
        Started.idle();
    }

    /** The [text] comment's menu option [type] opens the comment editor; [written] is sent and the detail takes it back. */
    private static void write(Activity detail, String text, PopupOptionType type, String written) {
        // The comment's menu option opens AddCommentActivity. For an edit it starts from the old
        // text; for an answer it writes a reply.
        commentMenu(detail, text, type);
        AddCommentActivity editor = Started.next(detail, AddCommentActivity.class);
        ((EditText) editor.findViewById(R.id.comment_input)).setText(written);
        // Two seconds of main-looper time pass after typing, before send is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        WallSteps.click(editor.findViewById(R.id.send_button));
        // The editor finishing marks the send as done. Only then is its result passed back to the
        // detail.
        assertTrue(Started.waitUntil(editor::isFinishing));
        Steps.INSTANCE.returnResult(detail, editor);
    }
}
