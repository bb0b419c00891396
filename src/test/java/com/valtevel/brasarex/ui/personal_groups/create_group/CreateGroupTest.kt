package com.valtevel.brasarex.ui.personal_groups.create_group

import android.widget.EditText
import app.areas.Steps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity
import com.valtevel.brasarex.ui.personal_groups.create_group.detail.CreateGroupDetailActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C2: from the groups screen the user picks a coworker, names the group and creates it with them. */
@RunWith(AppTestRunner::class)
class CreateGroupTest {

    @Test
    fun aNewGroupIsCreatedWithTheChosenCoworker() {
        Started.server().use { server ->
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-5")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            Steps.forgetStarted(main)
            Steps.pickFabOption(main, 1)
            val members = Started.next(main, CreateGroupAddMembersActivity::class.java)

            Started.waitUntil { Started.texts(members).any { it.startsWith("Luis") } }
            Steps.clickText(members.window.decorView, Started.texts(members).first { it.startsWith("Luis") })
            Steps.forgetStarted(members)
            Steps.clickIn(members.findViewById(R.id.button))
            val detail = Started.next(members, CreateGroupDetailActivity::class.java)
            detail.findViewById<EditText>(R.id.name_input).setText("Book club")
            detail.findViewById<EditText>(R.id.description_input).setText("One book a month")
            Steps.clickIn(detail.findViewById(R.id.create_button))
            Started.waitUntil { detail.isFinishing }

            val group = server.store.find("groups", "name", "Book club")
            assertNotNull("the server stored the group", group)
            val luis = server.store.find("users", "id", "12")
            assertTrue(luis.toString(), luis.getAsJsonArray("groups").any { it.asString == group.get("id").asString })
        }
    }
}
