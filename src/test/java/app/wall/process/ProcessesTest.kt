package app.wall.process

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import app.profile4.ProfileSteps
import com.valtevel.brasarex.customviews.button_happy.ButtonView
import com.valtevel.brasarex.ui.survey.SurveyActivity
import com.valtevel.brasarex.ui.survey.detail_survey.DetailSurveyActivity
import app.areas.Steps
import app.workhours.WorkSteps
import com.google.gson.JsonParser
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.ui.profile.ProfileActivity
import com.valtevel.brasarex.utils.SessionStore
import org.robolectric.shadows.ShadowDialog
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.wall.process.ProcessListActivity
import com.valtevel.brasarex.ui.filter.FilterActivity
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.valtevel.brasarex.ui.wall.process.detail.ProcessDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * E9: from the profile's processes tile the user sees their pending process and opens its detail;
 * its step (a coworker's profile) opens the profile and is kept done, which the detail shows; a
 * survey step, answered, is kept done and shows so.
 */
@RunWith(AppTestRunner::class)
class ProcessesTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun theProcessesTileListsThePendingProcessAndOpensItsDetail() {
        Started.server().use { server ->
            // one step of the process: meeting the mentor (a profile, type 3)
            server.store.find("processes", "id", "71").add("config", JsonParser.parseString(
                """[{"action_id": "12", "type_id": 3, "status": 2, "detail": [{"name": "Meet your mentor"}]}]"""))
            // and one the user completed
            server.store.insert("processes", server.store.find("processes", "id", "71").deepCopy().apply {
                addProperty("id", "96501"); addProperty("state", "completed"); addProperty("name", "Security training")
            })
            // and one completed whose name was typed with a doubled space and that has no description
            server.store.insert("processes", server.store.find("processes", "id", "71").deepCopy().apply {
                addProperty("id", "96502"); addProperty("state", "completed"); addProperty("name", "Fire  drill"); addProperty("description", "")
            })
            val list = WorkSteps.openProfileTile(Started.mainScreen(), 212, ProcessListActivity::class.java)
            assertTrue(Started.texts(list).toString(), Started.waitUntil { Started.texts(list).any { it.contains("Onboarding") } })
            Started.assertLaidOut(list.findViewById(android.R.id.content))
            // the completed tab lists the finished process, the pending tab the one to do
            Started.tapAt(list.findViewById(R.id.tab_completed))
            assertTrue(Started.texts(list).toString(), Started.waitUntil { Started.texts(list).none { it.contains("Onboarding") } && Started.texts(list).any { it.contains("Security training") } })
            // its row shows its name as the page shows it (spaces collapsed)
            assertTrue(Started.texts(list).toString(), Started.texts(list).contains("Fire drill"))
            Started.tapAt(list.findViewById(R.id.tab_pending))
            assertTrue(Started.texts(list).toString(), Started.waitUntil { Started.texts(list).none { it.contains("Security training") } && Started.texts(list).any { it.contains("Onboarding") } })
            WorkSteps.row(list.window.decorView, "Onboarding")!!.performClick()

            val detail = Started.next(list, ProcessDetailActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).any { it.contains("Your first week at the company") } })

            // the step opens the mentor's profile and is reported done; back on the detail, the step shows it
            WorkSteps.row(detail.window.decorView, "Meet your mentor")!!.performClick()
            val profile = Started.next(detail, ProfileActivity::class.java)
            val step = { server.store.find("processes", "id", "71").getAsJsonArray("config")[0].asJsonObject.get("status").asInt }
            assertTrue(Started.waitUntil { step() == 1 })
            Steps.leave(detail)
            profile.finish()
            Steps.comeBack(detail, profile)
            val done = SessionStore.getText("PROCESS_STATUS_COMPLETED_MSG")
            val shown = { ShadowDialog.getShownDialogs().any { it.isShowing && Started.texts(it.window!!.decorView).contains(done) } }
            assertTrue(Started.waitUntil {
                WorkSteps.row(detail.window.decorView, "Meet your mentor")!!.findViewById<View>(R.id.status_icon).performClick()
                shown()
            })
        }
    }

    @Test
    fun aSurveyStepAnsweredShowsCompletedInTheProcess() {
        Started.server().use { server ->
            // one step of the process: the canteen survey (a survey, type 2, by its id)
            server.store.find("processes", "id", "71").add("config", JsonParser.parseString(
                """[{"action_id": "950", "type_id": 2, "status": 2, "detail": [{"name": "Answer the canteen survey"}]}]"""))
            val list = WorkSteps.openProfileTile(Started.mainScreen(), 212, ProcessListActivity::class.java)
            assertTrue(Started.waitUntil { WorkSteps.row(list.window.decorView, "Onboarding") != null })
            WorkSteps.row(list.window.decorView, "Onboarding")!!.performClick()
            val detail = Started.next(list, ProcessDetailActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { WorkSteps.row(detail.window.decorView, "Answer the canteen survey") != null })
            WorkSteps.row(detail.window.decorView, "Answer the canteen survey")!!.performClick()

            // the survey opens (and its opening is kept); the user starts it and answers its question
            val survey = Started.next(detail, SurveyActivity::class.java)
            val start = { WorkSteps.find(survey.window.decorView) { it is ButtonView && it.isShown } }
            assertTrue(Started.texts(survey).toString(), Started.waitUntil { start() != null })
            ProfileSteps.tap(start()!!)
            assertTrue(Started.waitUntil { server.store.where("survey_starts") { it.get("survey_id").asString == "950" }.isNotEmpty() })
            val answering = Started.next(survey, DetailSurveyActivity::class.java)
            val input = { WorkSteps.find(answering.window.decorView) { it is EditText && it.isShown } as EditText? }
            assertTrue(Started.texts(answering).toString(), Started.waitUntil { input() != null })
            input()!!.setText("More vegetables")
            ProfileSteps.tap(answering.findViewById(R.id.next_button))
            Started.idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()

            // the answers complete the step; back on the process, the step shows it completed
            val step = { server.store.find("processes", "id", "71").getAsJsonArray("config")[0].asJsonObject.get("status").asInt }
            assertTrue(Started.waitUntil { step() == 1 })
            Steps.leave(detail)
            answering.finish()
            survey.finish()
            Steps.comeBack(detail, survey)
            val done = SessionStore.getText("PROCESS_STATUS_COMPLETED_MSG")
            val shown = { ShadowDialog.getShownDialogs().any { it.isShowing && Started.texts(it.window!!.decorView).contains(done) } }
            assertTrue(Started.waitUntil {
                WorkSteps.row(detail.window.decorView, "Answer the canteen survey")!!.findViewById<View>(R.id.status_icon).performClick()
                shown()
            })
        }
    }

    @Test
    fun aWordOfAProcesssNameSearchedFindsIt() {
        Started.server().use {
            val list = WorkSteps.openProfileTile(Started.mainScreen(), 212, ProcessListActivity::class.java)
            assertTrue(Started.texts(list).toString(), Started.waitUntil { Started.texts(list).any { it.contains("Onboarding") } })
            // the user taps the search box, types a part of the process's name and applies it
            Started.tapAt(list.findViewById(R.id.search_text))
            val search = Started.next(list, FilterActivity::class.java)
            (WorkSteps.find(search.window.decorView) { it is EditText && it.isShown } as EditText).setText("Onboard")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Started.tapAt(search.findViewById(R.id.apply_filters_button))
            Steps.returnResult(list, search)
            // the search box shows the words and the list the process
            assertTrue(Started.texts(list).toString(), Started.waitUntil { Started.texts(list).let { "Onboard" in it && it.any { t -> t.contains("Onboarding") } } })
        }
    }
}
