package app.survey

import app.profile4.ProfileSteps
import android.app.AlertDialog
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.home.WallSteps
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.button_happy.ButtonView
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.survey.SurveyActivity
import com.valtevel.brasarex.ui.survey.detail_survey.DetailSurveyActivity
import com.valtevel.brasarex.utils.ContextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

/**
 * E4: the user opens a survey from the home wall and answers its questions, one of each kind the
 * screen draws here (one choice of options, a number, a scale, a rating, yes or no, a date, a date and
 * time, free text), and sends it;
 * the server stores the answers. A required question offers no way on until it is answered; an
 * optional one can be left.
 */
@RunWith(AppTestRunner::class)
class SurveyTest {

    @Test
    fun aSurveyFromTheWallIsAnsweredAndSent() {
        Started.server().use { server ->
            // the survey's levels before its free text question: one question each
            val levels = server.store.find("surveys", "id", "950").getAsJsonArray("groups")[0].asJsonObject.getAsJsonArray("levels")
            val asked = JsonArray()
            fun ask(id: String, type: Int, text: String, required: Int, options: List<String> = emptyList(), left: String = "", right: String = "") = asked.add(JsonObject().apply {
                addProperty("id", "l$id"); addProperty("title", text)
                add("questions", JsonArray().apply { add(JsonObject().apply {
                    addProperty("id", id); addProperty("question", text); addProperty("type", type); addProperty("required", required)
                    addProperty("left", left); addProperty("right", right)
                    add("options", JsonArray().apply { options.forEachIndexed { i, o -> add(JsonObject().apply { addProperty("id", "${id}${i + 1}"); addProperty("text", o); addProperty("score", "${i + 1}") }) } })
                }) })
            })
            ask("961", 4, "What do you eat most?", 1, listOf("Salad", "Pasta"))
            ask("962", 12, "How many days a week do you eat there?", 0)
            ask("963", 1, "How happy are you with it?", 1)
            ask("964", 11, "How do you rate the food?", 1)
            ask("965", 3, "Would you go back?", 1, left = "No", right = "Yes")
            ask("966", 8, "When did you last eat there?", 1)
            ask("967", 9, "When will you eat there next?", 1)
            asked.addAll(levels)
            server.store.find("surveys", "id", "950").getAsJsonArray("groups")[0].asJsonObject.add("levels", asked)

            val survey = openSurvey()
            val start = { WorkSteps.find(survey.window.decorView) { it is ButtonView && it.isShown } }
            assertTrue(Started.texts(survey).toString(), Started.waitUntil { start() != null })
            // the screens the main screen opened meanwhile (what's up) are not this step's
            while (shadowOf(survey).nextStartedActivity != null) Started.idle()
            ProfileSteps.tap(start()!!)

            val detail = Started.next(survey, DetailSurveyActivity::class.java)
            val next = detail.findViewById<View>(R.id.next_button)
            val shows = { text: String -> Started.waitUntil { Started.texts(detail).any { it.contains(text) } } }
            // a required choice: no way on until an option is picked
            assertTrue(Started.texts(detail).toString(), shows("What do you eat most?"))
            assertFalse(next.isShown || detail.findViewById<View>(R.id.save_button).isShown)
            Started.assertLaidOut(WorkSteps.row(detail.window.decorView, "Pasta")!!)
            WorkSteps.row(detail.window.decorView, "Pasta")!!.performClick()
            assertTrue(next.isShown)
            ProfileSteps.tap(next)
            // an optional number: it may be left, the user gives it
            assertTrue(Started.texts(detail).toString(), shows("How many days a week"))
            assertTrue(detail.findViewById<View>(R.id.save_button).isShown)
            (WorkSteps.find(detail.window.decorView) { it is EditText && it.isShown } as EditText).setText("3")
            ProfileSteps.tap(next)
            assertTrue(Started.texts(detail).toString(), shows("How happy are you with it?"))
            ProfileSteps.tap(WorkSteps.find(detail.window.decorView) { it.id == R.id.scale75 && it.isShown }!!)
            ProfileSteps.tap(next)
            assertTrue(Started.texts(detail).toString(), shows("How do you rate the food?"))
            ProfileSteps.tap(WorkSteps.find(detail.window.decorView) { it.id == R.id.option_full && it.isShown }!!)
            ProfileSteps.tap(next)
            // a yes/no, a date and a date-and-time question: each screen laid out, and on by a tap at next
            // a moment for the screen to lay out (and the app's buttons to take taps again)
            val settle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            val tap = { view: View -> settle(); Started.tapAt(view) }
            val laidOut = { settle(); Started.assertLaidOut(detail.window.decorView) }
            val day15 = { calendar: Int ->
                settle()
                WorkSteps.row(detail.findViewById(calendar), "15")!!.also { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) }
            }
            assertTrue(Started.texts(detail).toString(), shows("Would you go back?"))
            tap(detail.findViewById(R.id.yes_option))
            laidOut()
            tap(next)
            assertTrue(Started.texts(detail).toString(), shows("When did you last eat there?"))
            tap(day15(R.id.calendar))
            laidOut()
            tap(next)
            assertTrue(Started.texts(detail).toString(), shows("When will you eat there next?"))
            tap(day15(R.id.calendar_view))
            laidOut()
            // the time typed in: the picker's keyboard mode, its switch below the clock (the platform's own
            // fields, which Robolectric's fonts set 1 px over one another, are not this screen's layout)
            val picker = detail.findViewById<View>(R.id.time_view)
            val internal = { name: String -> picker.findViewById<View>(picker.resources.getIdentifier(name, "id", "android")) }
            tap(internal("toggle_mode").also { it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true) })
            assertTrue(internal("input_hour").isShown)
            (internal("input_hour") as EditText).setText("9")
            (internal("input_minute") as EditText).setText("30")
            tap(next)

            val input = { WorkSteps.find(detail.window.decorView) { it is EditText && it.isShown } as EditText? }
            assertTrue(Started.texts(detail).toString(), shows("What would you change?") && input() != null)
            input()!!.setText("More vegetables")
            ProfileSteps.tap(next)
            Started.idle()
            // the app may ask to confirm the sending
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()

            val answers = { server.store.where("survey_answers") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { answers().isNotEmpty() })
            assertEquals("950", answers()[0].get("id_survey").asString)
            // each answer as the app sends it: the question and its value (the option's score, the scale's and
            // the rating's share) or its text
            val sent = answers()[0].getAsJsonArray("items").associate { it.asJsonObject.get("id").asString to it.asJsonObject }
            assertEquals("2", sent["961"]!!.get("value").asString)
            assertEquals("3", sent["962"]!!.get("free_text").asString)
            assertEquals("0.75", sent["963"]!!.get("value").asString)
            assertEquals("1", sent["964"]!!.get("value").asString)
            assertEquals("1", sent["965"]!!.get("value").asString)
            val day = LocalDate.now().withDayOfMonth(15).toString()
            assertEquals(day, sent["966"]!!.get("free_text").asString)
            assertEquals("$day 09:30", sent["967"]!!.get("free_text").asString)
            assertEquals("More vegetables", sent["951"]!!.get("free_text").asString)
        }
    }

    /** An anonymous survey opens on its questions at once; the answers go with the user's anonymous code. */
    @Test
    fun anAnonymousSurveyIsSentWithTheUsersAnonymousCode() {
        Started.server().use { server ->
            server.store.find("surveys", "id", "950").addProperty("anonymous", 1)
            val detail = Started.opened(openSurvey(), DetailSurveyActivity::class.java).also { Started.show(it) }
            val input = { WorkSteps.find(detail.window.decorView) { it is EditText && it.isShown } as EditText? }
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { input() != null })
            input()!!.setText("More vegetables")
            ProfileSteps.tap(detail.findViewById(R.id.next_button))
            Started.idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()

            val answers = { server.store.where("survey_answers") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { answers().isNotEmpty() })
            assertEquals(JsonPrimitive(ContextUtils.getStoredCredentialHash("11")), answers()[0].get("id_record"))
        }
    }

    /**
     * A scored survey shows its groups' statistics and the user's earlier response with its score;
     * the response opens on its questions, one of each kind, under their group's colour.
     */
    @Test
    fun aScoredResponseShowsItsQuestionsUnderTheGroupsColour() {
        Started.server().use { server ->
            val stored = server.store.find("surveys", "id", "950")
            val group = stored.getAsJsonArray("groups")[0].asJsonObject.apply { addProperty("group_color", "#1565C0") }
            val types = listOf(1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12)
            group.add("levels", JsonArray().apply { types.forEach { type -> add(JsonObject().apply {
                addProperty("id", "l$type")
                add("questions", JsonArray().apply { add(JsonObject().apply {
                    addProperty("id", "94${100 + type}"); addProperty("question", "Question of kind $type"); addProperty("type", type); addProperty("required", 0)
                }) })
            }) } })
            stored.addProperty("scoring_type", 1); stored.addProperty("score_min", "5")
            stored.add("statistics", JsonArray().apply { add(JsonObject().apply { addProperty("group_name", "Canteen"); addProperty("total_participation", 40) }) })
            stored.add("responses", JsonArray().apply { add(JsonObject().apply { addProperty("id", "94100"); addProperty("date", "2026-01-10 09:00:00"); addProperty("total_score", "7.254") }) })

            val survey = openSurvey()
            val list = { WorkSteps.find(survey.window.decorView) { it is RecyclerView } as RecyclerView }
            assertTrue(Started.texts(survey).toString(), Started.waitUntil { Started.texts(survey).contains("Canteen: 40%") })
            // its bar, on screen, filled to 40% of its width
            val (fill, bar) = listOf(R.id.bar_fill, R.id.bar_container).map { survey.findViewById<View>(it) }
            assertTrue(Started.waitUntil {
                fill.requestRectangleOnScreen(Rect(0, 0, fill.width, fill.height), true)
                fill.height > 0 && fill.getGlobalVisibleRect(Rect()) && Math.abs(fill.width - bar.width * 40 / 100) <= 1
            })
            // the response below the survey, with its score
            assertTrue(Started.waitUntil { list().scrollToPosition(list().adapter!!.itemCount - 1); Started.texts(survey).contains("7.25") })
            WorkSteps.row(survey.window.decorView, "7.25")!!.performClick()
            val detail = Started.next(survey, DetailSurveyActivity::class.java)
            for (type in types) {
                assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).contains("Question of kind $type") })
                ProfileSteps.tap(detail.findViewById(R.id.next_button))
            }
            assertTrue(detail.isFinishing)
        }
    }

    /**
     * A survey with a link tells of its additional information at its first two openings only; the
     * third opens on the survey alone.
     */
    @Test
    fun aSurveysInfoPopupShowsAtItsFirstTwoOpeningsOnly() {
        Started.server().use { server ->
            server.store.find("surveys", "id", "950").addProperty("url", "https://casebook.test/canteen-menu")
            val main = Started.mainScreen()
            val popups = (1..3).map {
                val before = ShadowDialog.getShownDialogs().size
                val survey = openSurvey(main)
                assertTrue(Started.texts(survey).toString(), Started.waitUntil { WorkSteps.find(survey.window.decorView) { it is ButtonView && it.isShown } != null })
                Started.settled()
                val shown = ShadowDialog.getShownDialogs().drop(before).filter { it.isShowing && Started.texts(it.window!!.decorView).contains("Additional information survey") }
                // the user closes it with its button, then leaves the survey
                shown.forEach { dialog ->
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                    Started.tapAt(dialog.findViewById(R.id.primary_button))
                    assertFalse(dialog.isShowing)
                }
                survey.finish()
                Started.idle()
                shown.size
            }
            assertEquals(listOf(1, 1, 0), popups)
        }
    }

    /** The user scrolls the home wall down to the survey and opens it. */
    private fun openSurvey(main: MainLeftActivity = Started.mainScreen()): SurveyActivity {
        assertTrue(Started.texts(main).toString(), WallSteps.scrolledTo(main, "Canteen survey"))
        WorkSteps.row(main.window.decorView, "Canteen survey")!!.performClick()
        return Started.next(main, SurveyActivity::class.java)
    }
}
