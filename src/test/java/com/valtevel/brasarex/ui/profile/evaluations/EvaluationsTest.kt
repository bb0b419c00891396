package com.valtevel.brasarex.ui.profile.evaluations

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import app.areas.Steps
import app.profile4.ProfileSteps
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.button_happy.ButtonView
import com.valtevel.brasarex.ui.profile.evaluations.add_question.AddQuestionActivity
import com.valtevel.brasarex.ui.profile.evaluations.block_detail.DetailBlockActivity
import com.valtevel.brasarex.ui.profile.evaluations.evaluations_group.EvaluationsGroupActivity
import com.valtevel.brasarex.ui.profile.evaluations.evaluations_list.EvaluationsListActivity
import com.valtevel.brasarex.ui.profile.evaluations.evaluations_review.EvaluationsReviewActivity
import com.valtevel.brasarex.utils.SessionStore
import com.valtevel.brasarex.ui.profile.evaluations.period_detail.DetailPeriodActivity
import com.valtevel.brasarex.ui.profile.evaluations.period_detail.add_notes.AddNotesActivity
import com.valtevel.brasarex.ui.profile.evaluations.search_period.SearchPeriodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import questions.QuestionView

/** D4: the evaluator opens a coworker's evaluation, scores its block's questions and sends it to review. */
@RunWith(AppTestRunner::class)
class EvaluationsTest {

    @Test
    fun theEvaluatorScoresAnEvaluationAndSendsItToReview() {
        Started.server().use { server ->
            // the evaluation has a help document (its header's help icon)
            server.store.find("user_periods", "id", "501").addProperty("help_document_url", "https://casebook.test/help.pdf")
            // and, unscored, a block of a two-option question and one of a three-option question
            server.store.find("user_periods", "id", "501").getAsJsonArray("blocks").apply {
                add(optionsBlock(2, "Values", listOf("No", "Yes")))
                add(optionsBlock(3, "Goals", listOf("Missed", "Met", "Beaten")))
            }
            val period = luisPeriod()
            // the evaluator's notes (written in the notes font), saved and shown back
            Started.tapAt(period.findViewById(R.id.add_notes_button))
            val notes = Started.next(period, AddNotesActivity::class.java)
            Started.tapAt(notes.findViewById(R.id.notes_input))
            notes.findViewById<EditText>(R.id.notes_input).setText("Ask about the training plan")
            assertTrue(Started.waitUntil { notes.findViewById<View>(R.id.save_icon)?.isShown == true })
            Started.tapAt(notes.findViewById(R.id.save_icon))
            assertTrue(Started.waitUntil { server.store.find("user_periods", "id", "501").get("evaluator_notes").asString == "Ask about the training plan" })
            assertTrue(Started.waitUntil { Started.texts(notes).contains("Ask about the training plan") })
            notes.onBackPressed()
            assertTrue(Started.waitUntil { notes.isFinishing })
            val block = competences(period)
            // "Teamwork": the good face; then the block's save, with a comment
            val teamwork = ProfileSteps.find(block.window.decorView) { it.findViewById<TextView>(R.id.title_text)?.text?.toString() == "Teamwork" }!!
            ProfileSteps.tap(teamwork.findViewById(R.id.ok_face_icon))
            save(block, "Works well with the team")
            Steps.returnResult(period, block)
            // the two-option question's thumb up, the three-option question's middle circle: each a tap at it
            for ((position, title) in listOf(2 to "Values", 3 to "Goals")) {
                val options = block(period, position, title)
                val option = { options.findViewById<View>(R.id.up_icon) ?: options.findViewById<ViewGroup>(R.id.options_layout)?.getChildAt(1) }
                assertTrue(Started.waitUntil { option() != null })
                Started.assertLaidOut(options.findViewById(R.id.recycler_view))
                Started.tapAt(option()!!)
                save(options, "Answered")
                Steps.returnResult(period, options)
            }
            // down to the period's buttons: to review
            val blocks = period.findViewById<RecyclerView>(R.id.recycler_view)
            blocks.scrollToPosition(blocks.adapter!!.itemCount - 1)
            assertTrue(Started.waitUntil { period.findViewById<View>(R.id.accept_button) != null })
            ProfileSteps.tap(period.findViewById(R.id.accept_button))
            answer("A good year")
            assertTrue(Started.waitUntil { server.store.find("user_periods", "id", "501").get("state").asInt == 7 })
            val stored = server.store.find("user_periods", "id", "501")
            assertEquals("A good year", stored.get("evaluator_comment").asString)
            val answers = stored.getAsJsonArray("blocks").map { it.asJsonObject.getAsJsonArray("block_questions")[0].asJsonObject.get("selected_option_id").asDouble }
            // the good face, the thumb up, the "Met" circle (its option's id)
            assertEquals(listOf(0.75, 1.0, 32.0), answers)
            // each block scores its answer over its maximum: the middle of three circles half of it
            assertEquals("2.5", stored.getAsJsonArray("blocks")[2].asJsonObject.get("score").asString)
            // the period shows it sent to review, scored (the blocks' 0.75, 1 and 0.5: 3.75 of 5), in its header
            blocks.scrollToPosition(0)
            assertTrue(Started.texts(period).toString(), Started.waitUntil { Started.texts(period).containsAll(listOf("Sent to review", "3.75")) })
            // opened again from the launcher, each block lights its stored answer and no other icon
            val again = luisPeriod()
            for ((position, title, answer) in listOf(Triple(1, "Competences", "Teamwork" to R.id.ok_face_icon), Triple(2, "Values", "Q2" to R.id.up_icon), Triple(3, "Goals", "Q3" to 32))) {
                val reopened = block(again, position, title)
                val row = { ProfileSteps.find(reopened.window.decorView) { it is QuestionView && it.findViewById<TextView>(R.id.title_text).text.toString() == answer.first } }
                assertTrue(Started.waitUntil { row() != null })
                assertEquals(title, listOf(answer.second), lit(row()!!))
                reopened.onBackPressed()
                assertTrue(Started.waitUntil { reopened.isFinishing })
            }
        }
    }

    @Test
    fun theUserOpensTheirSecondEvaluationAndTheReviewerAPeriodToReview() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            // my evaluations: both of the user's periods, the second one opened
            val mine = ProfileSteps.openTile(main, 206, EvaluationsListActivity::class.java)
            assertTrue(Started.texts(mine).toString(), Started.waitUntil { Started.texts(mine).containsAll(listOf("First month", "2025")) })
            Steps.clickText(mine.window.decorView, "2025")
            val second = Started.next(mine, DetailPeriodActivity::class.java)
            assertTrue(Started.texts(second).toString(), Started.waitUntil { Started.texts(second).contains("Annual review 2025") })
            // the reviewer's list: the evaluated user, the evaluation, the period and its state; the row opens it
            val review = ProfileSteps.openTile(main, 210, EvaluationsReviewActivity::class.java)
            assertTrue(review.findViewById<android.widget.ImageView>(R.id.filter_button).drawable != null)
            val row = listOf("Eva Sanz", "Sales review", "Luis Pardo", "Spring 2026", SessionStore.getText("SENT_TO_REVIEW"))
            assertTrue(Started.texts(review).toString(), Started.waitUntil { Started.texts(review).containsAll(row) })
            Started.assertLaidOut(WorkSteps.row(review.window.decorView, "Eva Sanz")!!)
            Steps.clickText(review.window.decorView, "Eva Sanz")
            val period = Started.next(review, DetailPeriodActivity::class.java)
            assertTrue(Started.texts(period).toString(), Started.waitUntil { Started.texts(period).contains("Sales review") })
        }
    }

    /** The evaluator adds two questions of her own to the block (its form, typed in where the user taps), saves it once; both stay. */
    @Test
    fun theEvaluatorAddsQuestionsOfHerOwnToTheBlock() {
        Started.server().use { server ->
            val period = luisPeriod()
            val block = competences(period)
            for (title in listOf("Mentoring juniors", "Budget care")) {
                assertTrue(Started.waitUntil { block.findViewById<View>(R.id.add_button).isShown })
                Started.tapAt(block.findViewById(R.id.add_button))
                val form = Started.next(block, AddQuestionActivity::class.java)
                Started.assertLaidOut(form.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
                for ((id, text) in listOf(R.id.title to title, R.id.description to "Of her own")) {
                    Started.tapAt(form.findViewById(id))
                    assertTrue(form.findViewById<View>(id).hasFocus())
                    form.findViewById<EditText>(id).setText(text)
                }
                Started.tapAt(form.findViewById(R.id.button_add))
                assertTrue(Started.waitUntil { form.isFinishing })
                Steps.returnResult(block, form)
            }
            save(block, "Two of my own")
            Steps.returnResult(period, block)
            val stored = server.store.find("user_periods", "id", "501").getAsJsonArray("blocks")[0].asJsonObject.getAsJsonArray("block_questions").map { it.asJsonObject }
            assertEquals(listOf("Teamwork", "Communication", "Mentoring juniors", "Budget care"), stored.map { it.get("title").asString })
            assertEquals(4, stored.map { it.get("id").asString }.toSet().size)
            // reopened, the block shows both
            val reopened = competences(period)
            val questions = reopened.findViewById<RecyclerView>(R.id.recycler_view)
            for ((position, title) in listOf(2 to "Mentoring juniors", 3 to "Budget care")) {
                questions.scrollToPosition(position)
                assertTrue(Started.texts(reopened).toString(), Started.waitUntil { Started.texts(reopened).contains(title) })
            }
        }
    }

    /** The evaluator deletes a question of her own from the block: its more button, the menu's second entry (Delete), confirmed; the block, saved, keeps the others. */
    @Test
    fun theEvaluatorDeletesAQuestionOfHerOwn() {
        Started.server().use { server ->
            val questions = { server.store.find("user_periods", "id", "501").getAsJsonArray("blocks")[0].asJsonObject.getAsJsonArray("block_questions") }
            questions().add(JsonParser.parseString("""{"id": 3, "title": "Budget care", "description": "", "custom": 1, "optional": 0, "selected_option_id": -1, "block_reference": 0}"""))
            val block = competences(luisPeriod())
            block.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(2)
            // the question's row: its title and its more button
            val more = { ProfileSteps.find(block.window.decorView) { it.findViewById<TextView>(R.id.title_text)?.text?.toString() == "Budget care" && it.findViewById<View>(R.id.more_button) != null }?.findViewById<View>(R.id.more_button) }
            assertTrue(Started.waitUntil { more()?.isShown == true })
            Started.tapAt(more()!!)
            ProfileSteps.pickFromMenu(1)
            Steps.confirm()
            save(block, "One less")
            assertEquals(listOf("Teamwork", "Communication"), questions().map { it.asJsonObject.get("title").asString })
        }
    }

    /** From the launcher to Luis's 2026 period, which Ana evaluates: her evaluations' period, then Luis in it. */
    private fun luisPeriod(): DetailPeriodActivity {
        val main = Started.mainScreen()
        ProfileSteps.openOwnProfile(main)
        val groups = ProfileSteps.openTile(main, 207, EvaluationsGroupActivity::class.java)
        val list = groups.findViewById<ExpandableListView>(R.id.expandable_list)
        assertTrue(Started.texts(groups).toString(), Started.waitUntil { list.childCount > 1 })
        Started.assertLaidOut(list.getChildAt(0))
        // the evaluation's period, then the coworker the user evaluates in it
        list.performItemClick(list.getChildAt(1), 1, 0)
        val search = Started.next(groups, SearchPeriodActivity::class.java)
        assertTrue(Started.texts(search).toString(), Started.waitUntil { Started.texts(search).contains("Luis") })
        Started.assertLaidOut(WorkSteps.row(search.window.decorView, "Luis")!!)
        Steps.clickText(search.window.decorView, "Luis")
        val period = Started.next(search, DetailPeriodActivity::class.java)
        assertTrue(Started.texts(period).toString(), Started.waitUntil { Started.texts(period).contains("Annual review 2026") })
        return period
    }

    /** The period's block "Competences", below its header, opened. */
    private fun competences(period: DetailPeriodActivity): DetailBlockActivity = block(period, 1, "Competences")

    /** The period's block [title], at [position] of its list, opened. */
    private fun block(period: DetailPeriodActivity, position: Int, title: String): DetailBlockActivity {
        period.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(position)
        assertTrue(Started.texts(period).toString(), Started.waitUntil { Started.texts(period).contains(title) })
        Steps.clickText(period.window.decorView, title)
        return Started.next(period, DetailBlockActivity::class.java)
    }

    /** An unscored block [id], out of 5, of one question ("Q[id]"), answered with one of [options] (ids [id]1, [id]2...). */
    private fun optionsBlock(id: Int, title: String, options: List<String>) = JsonParser.parseString("""{"id": $id, "title": "$title",
        "description": "", "type": 1, "can_edit": 1, "can_comment": 1, "score": "0", "max_score_block": "5", "expected_value": "0", "max_question": 1,
        "comment": "", "comment_date": "", "block_questions": [{"id": ${id}1, "title": "Q$id", "description": "", "custom": 0, "optional": 0,
        "selected_option_id": -1, "block_reference": 0}], "block_options": [${options.withIndex().joinToString { (i, name) ->
        """{"id": $id${i + 1}, "name": "$name", "color": "#1E88E5"}""" }}]}""")

    /** The block's save, at the end of its list, with [comment]: the block's screen ends. */
    private fun save(block: DetailBlockActivity, comment: String) {
        val list = block.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(Started.waitUntil { ProfileSteps.find(block.window.decorView) { it is ButtonView } != null })
        ProfileSteps.tap(ProfileSteps.find(block.window.decorView) { it is ButtonView }!!)
        answer(comment)
        assertTrue(Started.waitUntil { block.isFinishing })
    }

    /** The ids of the icons under [view] that show lit (an "_on" drawable). */
    private fun lit(view: View): List<Int> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { lit(view.getChildAt(it)) }
        is ImageView -> listOf(view.id).filter { view.resources.getResourceEntryName(shadowOf(view.drawable).createdFromResId).endsWith("_on") }
        else -> listOf()
    }

    /** Writes [comment] in the dialog showing now and confirms it. */
    private fun answer(comment: String) {
        val dialog = ShadowDialog.getLatestDialog()
        (ProfileSteps.find(dialog.window!!.decorView) { it is EditText } as EditText).setText(comment)
        when (dialog) {
            is AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        }
        Started.idle()
    }
}
