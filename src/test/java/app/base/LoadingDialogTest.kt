package app.base

import android.app.Activity
import android.content.ContextWrapper
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import dialogs.LoadingDialog
import org.junit.Assert.assertEquals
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
            // once the main screen has loaded (its own loading dialog gone)
            Started.waitUntil { "Quarterly meeting on Friday" in Started.texts(main) && showing(main).isEmpty() }
            main.showLoadingDialog()
            Started.idle()
            assertEquals(1, showing(main).size)

            // as the main screen's login refresh does when the company's settings changed
            main.refreshModeBanners()
            main.hideLoadingDialog()
            Started.idle()
            assertEquals(emptyList<Any>(), showing(main))
        }
    }

    /** The loading dialogs of [screen] that show. */
    private fun showing(screen: Activity) = ShadowDialog.getShownDialogs().filter { dialog ->
        dialog is LoadingDialog && dialog.isShowing && screen in generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }
    }.distinct()
}
