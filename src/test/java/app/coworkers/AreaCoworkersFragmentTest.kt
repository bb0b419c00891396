package app.coworkers

import app.areas.Steps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C7: an area's coworkers tab lists the company's coworkers from the server. */
@RunWith(AppTestRunner::class)
class AreaCoworkersFragmentTest {

    @Test
    fun theCoworkersTabListsTheCompanysCoworkers() {
        Started.server().use {
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Coworkers")
            Started.waitUntil { Started.texts(main).any { it.contains("Eva") } }
            assertTrue(Started.texts(main).toString(), Started.texts(main).any { it.contains("Luis") } && Started.texts(main).any { it.contains("Eva") })
        }
    }
}
