package app.feed

import app.profile4.ProfileSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** D1: the drawer's profile item shows the signed-in user's profile as the server has it. */
@RunWith(AppTestRunner::class)
class ProfileFragmentTest {

    @Test
    fun theDrawersProfileItemShowsTheUsersProfile() {
        Started.server().use {
            val main = Started.mainScreen()
            ProfileSteps.openOwnProfile(main)
            Started.waitUntil { Started.texts(main).contains("Ana Ruiz") }
            println(Started.texts(main))
            assertTrue(Started.texts(main).toString(), Started.texts(main).contains("Ana Ruiz"))
        }
    }
}
