package app.wall.process

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import org.junit.Rule
import app.workhours.WorkSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.wall.process.ProcessListActivity
import com.valtevel.brasarex.ui.wall.process.detail.ProcessDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** E9: from the profile's processes tile the user sees their pending process and opens its detail. */
@RunWith(AppTestRunner::class)
class ProcessesTest {

    // the profile's store that the own profile fills, in memory (the host has no SQLCipher)
    @get:Rule
    val store = InMemoryProfileStore()

    @Test
    fun theProcessesTileListsThePendingProcessAndOpensItsDetail() {
        Started.server().use {
            val list = WorkSteps.openProfileTile(Started.mainScreen(), 212, ProcessListActivity::class.java)
            assertTrue(Started.texts(list).toString(), Started.waitUntil { Started.texts(list).any { it.contains("Onboarding") } })
            WorkSteps.row(list.window.decorView, "Onboarding")!!.performClick()

            val detail = Started.next(list, ProcessDetailActivity::class.java)
            assertTrue(Started.texts(detail).toString(), Started.waitUntil { Started.texts(detail).any { it.contains("Your first week at the company") } })
        }
    }
}
