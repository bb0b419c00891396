/*
 * Robolectric test that opens an area's coworkers tab, takes the members menu's invite option and
 * adds one user on the new user's form. It then sends the invitation and checks that the server
 * stored that user in the signed-in user's company. The form is a separate activity whose result
 * is handed back to the invite screen by hand.
 */
package com.valtevel.brasarex.ui.invite_user

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.areas.Steps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.create_user.CreateUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/** A20: from an area's coworkers, the members menu's invite: a new user entered and sent, stored by the server. */
@RunWith(AppTestRunner::class)
class InviteUserTest {

    @Test
    fun anInvitedUserIsStoredInTheCompany() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Coworkers")
            // the server lets Ana invite: the members menu shows its invite option
            Started.waitUntil { main.findViewById<View>(R.id.coworkersOptions).visibility == View.VISIBLE }
            Steps.forgetStarted(main)
            main.findViewById<View>(R.id.coworkersOptions).performClick()
            // The invite option is the first clickable TextView inside the floating menu; it is
            // not looked up by id.
            Steps.clickIn(Steps.find(main.findViewById(R.id.fabMenu)) { it is TextView && it.hasOnClickListeners() }!!)
            val invite = Started.next(main, InviteUserActivity::class.java)

            // the users' list: add one, entered on the new user's form
            Steps.clickIn(Steps.find(invite.window.decorView) { it.id == R.id.add_button && it.isShown }!!)
            val form = Started.next(invite, CreateUserActivity::class.java)
            val inputs = mutableListOf<EditText>()
            // Depth-first walk that collects the EditTexts in the order they appear in the tree,
            // the order the texts below are typed into.
            fun walk(v: View) {
                if (v is EditText) inputs.add(v)
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(form.findViewById(R.id.form_container))
            // Texts go in by index: first name, last name, then the same address in the third and
            // fourth inputs; fewer than four inputs throws an index error.
            listOf("Nora", "Vega", "nora@casebook.test", "nora@casebook.test").forEachIndexed { i, text -> inputs[i].setText(text) }
            Steps.clickIn(form.findViewById(R.id.save_button))
            // Hands the form's result back to the invite screen, where the new user's full name
            // then appears.
            Steps.returnResult(invite, form)
            Started.waitUntil { Started.texts(invite).any { it.contains("Nora Vega") } }

            Steps.clickIn(invite.findViewById(R.id.send_button))
            Steps.confirm()
            Started.waitUntil { server.store.find("users", "email", "nora@casebook.test") != null }
            val stored = server.store.find("users", "email", "nora@casebook.test")
            assertNotNull("the invited user is stored", stored)
            assertEquals("Vega", stored!!.get("lastname").asString)
            // The invited user's company_id must equal that of user 11, so the invitation joins
            // the inviting user's company.
            assertEquals(stored.get("company_id").asString, server.store.find("users", "id", "11")!!.get("company_id").asString)
        }
    }
}
