package app.areas

import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** C1: the side menu's "my groups" lists the user's groups as the company's server has them. */
@RunWith(AppTestRunner::class)
class GroupsFragmentTest {

    @Test
    fun theMenusGroupsItemListsTheUsersGroups() {
        Started.server().use {
            val main = Started.mainScreen()
            Steps.openMenuArea(main, "-5")
            Started.waitUntil { Started.texts(main).contains("Sales team") }
            assertTrue(Started.texts(main).toString(), Started.texts(main).containsAll(listOf("Everyone", "Sales team")))
        }
    }
}
