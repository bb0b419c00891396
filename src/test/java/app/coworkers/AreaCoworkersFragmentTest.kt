package app.coworkers

import android.view.View
import app.areas.Steps
import app.home.WallSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C7: an area's coworkers tab lists the company's coworkers from the server; the user follows one from the list. */
@RunWith(AppTestRunner::class)
class AreaCoworkersFragmentTest {

    @Test
    fun theCoworkersTabListsTheCompanysCoworkersAndFollowsOne() {
        Started.server().use { server ->
            // the company's people have personal walls, which they follow
            server.store.find("companies", "id", "1").addProperty("personal_wall_enabled", 1)
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "101")
            Steps.selectTab(main, "Coworkers")
            Started.waitUntil { Started.texts(main).any { it.contains("Eva") } }
            assertTrue(Started.texts(main).toString(), Started.texts(main).any { it.contains("Luis") } && Started.texts(main).any { it.contains("Eva") })

            // Luis's row's follow icon
            Steps.clickIn(WallSteps.card(main, "Luis").findViewById<View>(R.id.image_action))
            Started.waitUntil { WallSteps.stored(server, "follows", "user_id" to "11").isNotEmpty() }
            assertTrue(server.store.all("follows").toString(), WallSteps.stored(server, "follows", "user_id" to "11", "followed_id" to "12").size == 1)
        }
    }
}
