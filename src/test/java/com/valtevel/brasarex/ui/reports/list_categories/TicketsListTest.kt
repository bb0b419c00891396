package com.valtevel.brasarex.ui.reports.list_categories

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import app.workhours.WorkSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** E1's categories: the profile's requests tile lists the ticket categories the server has, less those it hides. */
@RunWith(AppTestRunner::class)
class TicketsListTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun aCategoryTheServerHidesIsLeftOut() {
        Started.server().use { server ->
            server.store.find("ticket_categories", "name", "Office supplies").addProperty("hide", 1)
            val categories = WorkSteps.openProfileTile(Started.mainScreen(), 201, ListCategoriesActivity::class.java)
            assertTrue(Started.waitUntil { Started.texts(categories).contains("IT support") })
            assertFalse(Started.texts(categories).contains("Office supplies"))
            // the header above the categories' cards, which scroll below it
            Started.assertLaidOut(categories.findViewById(android.R.id.content))
        }
    }
}
