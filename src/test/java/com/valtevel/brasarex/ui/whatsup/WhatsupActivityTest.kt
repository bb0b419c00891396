/*
 * Robolectric tests that sign a user in against a stub company server, reach the what's up summary
 * from the main screen and drive its pending items. Each test opens the server in a use block, so
 * the server is closed even when an assertion fails. Most tests go through summary(), which stores
 * the user's accepted legal answer before the sign-in. Items are looked up afresh by their text
 * with item(). After each child screen closes, its result is handed back, and the test then checks
 * which items remain and what the server's store now holds.
 */
package com.valtevel.brasarex.ui.whatsup

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import app.areas.Steps
import app.home.WallSteps
import app.profile4.ProfileSteps
import app.workhours.WorkSteps
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.customviews.button_happy.ButtonView
import com.valtevel.brasarex.ui.login.LoginSteps
import com.valtevel.brasarex.ui.settings.security.change_password.ChangePasswordActivity
import com.valtevel.brasarex.ui.survey.SurveyActivity
import com.valtevel.brasarex.ui.survey.detail_survey.DetailSurveyActivity
import com.valtevel.brasarex.ui.wall.detail_post.DetailPostActivity
import com.valtevel.brasarex.ui.wall.process.detail.ProcessDetailActivity
import com.valtevel.brasarex.utils.CommonUtils
import com.valtevel.brasarex.utils.Localizer
import items.WhatsupItemContainer
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.CompanyServer

/** A11: after the login the main screen opens the what's up summary of what is pending for the user. */
@RunWith(AppTestRunner::class)
class WhatsupActivityTest {

    /**
     * Signs in through mainScreen() with no credentials and stores no legal answer, so the terms
     * item is still pending on the summary.
     */
    @Test
    fun summaryShowsTheImportantPostAndThePendingLegalText() {
        Started.server().use {
            val main = Started.mainScreen()
            val whatsup = Started.next(main, WhatsupActivity::class.java)
            // its card slides in after a moment
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Waits for the last card to arrive, then asserts that both texts are there; the first
            // argument prints the screen's texts if the check fails.
            Started.waitUntil { Started.texts(whatsup).contains("Terms of use") }
            assertTrue(Started.texts(whatsup).toString(), Started.texts(whatsup).containsAll(listOf("Quarterly meeting on Friday", "Terms of use")))
        }
    }

    /** [email]'s summary once the user has accepted the company's terms (which else hold every other tap). */
    private fun summary(server: CompanyServer, userId: String, email: String, password: String): WhatsupActivity {
        // The legal answer must be stored before the sign-in so that the summary loads with it,
        // and userId must be the id of the user who signs in with email: 11, 12 and 13 in these
        // tests.
        server.store.insert("legal_answers", JsonObject().apply { addProperty("user_id", userId); addProperty("legal_id", "1"); addProperty("accepted", 1) })
        val whatsup = Started.next(Started.mainScreen(email, password), WhatsupActivity::class.java)
        // Running one second of the main looper's delayed work lets the cards finish showing
        // before anything is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return whatsup
    }

    /**
     * Returns the first WhatsupItemContainer with any text containing the given substring, or
     * null; the tests use null to check that an item has gone.
     */
    private fun item(whatsup: WhatsupActivity, text: String) =
        WorkSteps.find(whatsup.window.decorView) { it is WhatsupItemContainer && Started.texts(it).any { t -> t.contains(text) } }

    @Test
    fun thePendingSurveyIsAnsweredFromTheSummaryAndThePendingProcessOpens() {
        Started.server().use { server ->
            val whatsup = summary(server, "11", "ana@casebook.test", "ana-secret")
            // Both the survey item and the process item must show before either one is tapped.
            assertTrue(Started.texts(whatsup).toString(), Started.waitUntil { item(whatsup, "Canteen survey") != null && item(whatsup, "Onboarding") != null })
            Started.assertLaidOut(whatsup.findViewById(android.R.id.content))

            ProfileSteps.tap(item(whatsup, "Canteen survey")!!)
            val survey = Started.next(whatsup, SurveyActivity::class.java)
            // A lambda rather than a view, so each call searches the tree as it is now; before the
            // survey loads, this returns null.
            val start = { WorkSteps.find(survey.window.decorView) { it is ButtonView && it.isShown } }
            assertTrue(Started.texts(survey).toString(), Started.waitUntil { start() != null })
            ProfileSteps.tap(start()!!)
            val detail = Started.next(survey, DetailSurveyActivity::class.java)
            // The safe cast keeps a missing field as null for the wait below, instead of throwing.
            val input = { WorkSteps.find(detail.window.decorView) { it is EditText && it.isShown } as EditText? }
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { input() != null })
            input()!!.setText("More vegetables")
            ProfileSteps.tap(detail.findViewById(R.id.next_button))
            Started.idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            // A survey_answers row for user 11 shows that the answer reached the server.
            assertTrue(Started.waitUntil { server.store.find("survey_answers", "user_id", "11") != null })

            // back on the summary, the answered survey is gone; the process stays and opens
            Started.waitUntil { detail.isFinishing }
            // Results are handed back innermost first, the detail to the survey and then the
            // survey to the summary, in the order the screens close.
            Steps.returnResult(survey, detail)
            Steps.returnResult(whatsup, survey)
            // Only the survey goes; the process item must still be there to be tapped next.
            assertTrue(Started.texts(whatsup).toString(), Started.waitUntil { item(whatsup, "Canteen survey") == null && item(whatsup, "Onboarding") != null })
            // the process's item, scrolled to and tapped where it shows
            val onboarding = item(whatsup, "Onboarding")!!
            // With immediate set to true, the item's parents scroll at once to bring the whole
            // item, given in its own coordinates, into view.
            onboarding.requestRectangleOnScreen(android.graphics.Rect(0, 0, onboarding.width, onboarding.height), true)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val seen = android.graphics.Rect()
            // getGlobalVisibleRect is false when no part of the item shows. If the item is 300 px
            // tall and only 120 px are on screen, seen.height() is 120 and the check fails, so the
            // tap below lands on a fully shown item.
            assertTrue("$seen of ${onboarding.width}x${onboarding.height}", onboarding.getGlobalVisibleRect(seen) && seen.height() == onboarding.height)
            Started.tapAt(onboarding)
            val process = Started.next(whatsup, ProcessDetailActivity::class.java)
            assertTrue(Started.texts(process).toString(), Started.waitUntil { Started.texts(process).any { it.contains("Your first week at the company") } })
        }
    }

    @Test
    fun anExpiredPasswordHoldsTheOtherItemsUntilItIsChanged() {
        Started.server().use { server ->
            val whatsup = summary(server, "13", "eva@casebook.test", "eva-secret")
            val expired = "Your password has expired: change it to go on"
            assertTrue(Started.texts(whatsup).toString(), Started.waitUntil { item(whatsup, expired) != null })

            // another item's tap tells her to change it first
            ProfileSteps.tap(item(whatsup, "Quarterly meeting on Friday")!!)
            // The expected text is built from the localized key and the app's name, so the check
            // does not depend on the language.
            val message = CommonUtils.replacePlaceholderX(Localizer.getText("PASSWORD_EXPIRED_CHANGE"), whatsup.getString(R.string.app_name))
            // The dialog must exist and contain the message; LoginSteps.shown() serves as the
            // failure message.
            assertTrue(LoginSteps.shown(), LoginSteps.dialog { message in it } != null && message in LoginSteps.texts(LoginSteps.dialog()!!))
            LoginSteps.dialog()!!.dismiss()
            // No activity was started, which shows that the tap on the other item was held.
            assertNull(shadowOf(whatsup).nextStartedActivity)

            // the item opens the password change; once changed, the item is gone
            ProfileSteps.tap(item(whatsup, expired)!!)
            val change = Started.next(whatsup, ChangePasswordActivity::class.java)
            change.findViewById<EditText>(R.id.current_password_input).setText("eva-secret")
            change.findViewById<EditText>(R.id.new_password_input).setText("eva-new-secret")
            change.findViewById<EditText>(R.id.confirm_password_input).setText("eva-new-secret")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the button's double-tap guard
            change.findViewById<View>(R.id.change_button).findViewById<View>(R.id.container).performClick()
            // The stub's users row for id 13 holds the new password once the change has been sent.
            assertTrue(Started.waitUntil { server.store.find("users", "id", "13").get("password").asString == "eva-new-secret" })
            Steps.returnResult(whatsup, change)
            // With the expired item gone, the other items come back.
            assertTrue(Started.texts(whatsup).toString(), Started.waitUntil { item(whatsup, expired) == null && item(whatsup, "Quarterly meeting on Friday") != null })
        }
    }

    @Test
    fun aPrivatePostAndAnImportantPostOpenTheirDetailAndAreGoneOnceTheirReadingIsConfirmed() {
        Started.server().use { server ->
            val whatsup = summary(server, "12", "luis@casebook.test", "luis-secret")
            // Each triple is a post's title, its id and a text from its body; the loop runs the
            // same steps for the private post and then for the important one.
            for ((title, id, text) in listOf(Triple("Your new work schedule", "94201", "From March you start at 8:00"),
                    Triple("Quarterly meeting on Friday", "900", "The whole team meets on Friday"))) {
                assertTrue(Started.texts(whatsup).toString(), Started.waitUntil { item(whatsup, title) != null })
                ProfileSteps.tap(item(whatsup, title)!!)
                val detail = Started.next(whatsup, DetailPostActivity::class.java)
                // The extra defaults to false when it is absent, so only post 94201 may carry it
                // as true.
                assertTrue(detail.intent.getBooleanExtra("isPrivatePost", false) == (id == "94201"))
                assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).any { it.contains(text) } })

                // its reading confirmed on the detail is stored, the detail shows it, and back on the summary the post is gone
                ProfileSteps.tapText(detail, Localizer.getText("CONFIRM_READING"))
                // A post_reads row for user 12 and this post id shows that the confirmation was
                // stored.
                assertTrue(Started.waitUntil { WallSteps.stored(server, "post_reads", "user_id" to "12", "post_id" to id).isNotEmpty() })
                assertTrue(Started.texts(detail).toString(), Started.waitUntil { Localizer.getText("CONFIRMED_READING") in Started.texts(detail) })
                // The test closes the detail itself, since no back press happens here.
                detail.finish()
                Steps.returnResult(whatsup, detail)
                // The survey item stays, which shows that only the confirmed post left the
                // summary.
                assertTrue(Started.texts(whatsup).toString(), Started.waitUntil { item(whatsup, title) == null && item(whatsup, "Canteen survey") != null })
            }
        }
    }
}
