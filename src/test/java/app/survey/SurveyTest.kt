package app.survey

import app.profile4.ProfileSteps
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.button_happy.ButtonView
import com.valtevel.brasarex.ui.survey.SurveyActivity
import com.valtevel.brasarex.ui.survey.detail_survey.DetailSurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** E4: the user opens a survey from the home wall, answers its question and sends it; the server stores the answer. */
@RunWith(AppTestRunner::class)
class SurveyTest {

    @Test
    fun aSurveyFromTheWallIsAnsweredAndSent() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            // the survey is the wall's second post: the user scrolls down to it
            assertTrue(Started.waitUntil { Started.texts(main).contains("Quarterly meeting on Friday") })
            val wall = WorkSteps.find(main.window.decorView) { it is RecyclerView && Started.texts(it).contains("Quarterly meeting on Friday") } as RecyclerView
            wall.scrollToPosition(wall.adapter!!.itemCount - 1)
            assertTrue(Started.texts(main).toString(), Started.waitUntil { WorkSteps.row(main.window.decorView, "Canteen survey") != null })
            WorkSteps.row(main.window.decorView, "Canteen survey")!!.performClick()

            val survey = Started.next(main, SurveyActivity::class.java)
            val start = { WorkSteps.find(survey.window.decorView) { it is ButtonView && it.isShown } }
            assertTrue(Started.texts(survey).toString(), Started.waitUntil { start() != null })
            // the screens the main screen opened meanwhile (what's up) are not this step's
            while (shadowOf(survey).nextStartedActivity != null) Started.idle()
            ProfileSteps.tap(start()!!)

            val detail = Started.next(survey, DetailSurveyActivity::class.java)
            val input = { WorkSteps.find(detail.window.decorView) { it is EditText && it.isShown } as EditText? }
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { input() != null })
            input()!!.setText("More vegetables")
            ProfileSteps.tap(detail.findViewById<View>(R.id.next_button))
            Started.idle()
            // the app may ask to confirm the sending
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()

            val answers = { server.store.where("survey_answers") { it.get("user_id").asString == "11" } }
            assertTrue(Started.waitUntil { answers().isNotEmpty() })
            assertEquals("950", answers()[0].get("id_survey").asString)
            assertTrue(answers()[0].toString().contains("More vegetables"))
        }
    }
}
