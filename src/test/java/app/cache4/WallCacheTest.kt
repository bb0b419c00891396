package app.cache4

import app.home.WallSteps
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.dto.response.ResponseLogin
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** H6: the legacy cache (DbHelper) keeps the wall the user saw, which the next start shows while the server is out of reach. */
@RunWith(AppTestRunner::class)
class WallCacheTest {

    @Test
    fun theNextStartShowsTheCachedWallWhenTheServerIsOutOfReach() {
        Started.server().use {
            WallSteps.card(Started.mainScreen(), "Quarterly meeting on Friday")
        }
        ResponseLogin.clearInstance() // a new process reads the session back from the store

        val splash = Robolectric.buildActivity(SplashActivity::class.java, Started.launcher()).setup().get()
        val main = Started.next(Started.next(splash, LoginActivity::class.java), MainLeftActivity::class.java)
        assertTrue(Started.texts(main).toString(), WallSteps.scrolledTo(main, "Quarterly meeting on Friday"))
    }
}
