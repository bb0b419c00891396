package app.base

import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/**
 * H6: the legacy screens' loading dialog (BaseActivity) goes when the screen hides it, also when the
 * session's refresh rebuilt it (refreshModeBanners) while it showed.
 */
@RunWith(AppTestRunner::class)
class LoadingDialogTest {

    @Test
    fun theLoadingDialogGoesAfterTheBannersWereRefreshedWhileItShowed() {
        Started.server().use {
            val main = Started.mainScreen()
            // the main screen's own loading (its first requests) ends first
            Started.settled()
            Started.waitUntil { showing().none { it.ownerActivity == main } }
            // the dialogs that screens before the main one left
            val before = showing()
            main.showLoadingDialog()
            Started.idle()
            assertTrue("finishing ${main.isFinishing}, before ${before.map { it.ownerActivity }}", (showing() - before).isNotEmpty())

            // as the main screen's login refresh does when the company's settings changed
            main.refreshModeBanners()
            main.hideLoadingDialog()
            Started.idle()
            assertEquals(emptyList<Any>(), showing() - before)
        }
    }

    private fun showing() = ShadowDialog.getShownDialogs().filter { it is LoadingDialog && it.isShowing }
}
