package com.valtevel.brasarex.ui.external_content

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.areas.Steps
import app.profile4.ProfileSteps
import app.tabs2.ExternalContentTab
import com.valtevel.brasarex.ui.wall.external_content.FullScreenExternalContent
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * A21: the company's external content entry of the drawer opens its page in the app's web view; its
 * full-screen button (at the content's corner, position 2) shows the page full screen, with its close button.
 */
@RunWith(AppTestRunner::class)
class ExternalContentActivityTest {

    @Test
    fun drawerEntryOpensTheCompanysPage() {
        Started.server().use { server ->
            val main = Started.mainScreen("marta@casebook.test", "marta-secret")
            Started.waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentMain) != null }
            all(main.findViewById(R.id.nav_view)).first { it.tag is ExternalContentTab }.performClick()
            val page = Started.next(main, ExternalContentActivity::class.java)
            Started.waitUntil { all(page.window.decorView).any { it is WebView && shadowOf(it).lastLoadedUrl != null } }
            val web = all(page.window.decorView).first { it is WebView } as WebView
            assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://intranet.casebook.test/welcome"))
            // a link of the page to another site opens outside the app; one to another page of the same site opens in the web view
            val client = shadowOf(web).webViewClient
            assertTrue(client.shouldOverrideUrlLoading(web, Steps.linkTap("https://www.example.org/news")))
            assertEquals("https://www.example.org/news", shadowOf(page).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString)
            assertFalse(client.shouldOverrideUrlLoading(web, Steps.linkTap("https://intranet.casebook.test/news")))
            // the visit is logged
            assertTrue(Started.waitUntil { server.store.find("external_content_visits", "external_content_id", "61") != null })

            ProfileSteps.tap(page.findViewById(R.id.fullscreen_button))
            Steps.leave(page)
            val full = Started.next(page, FullScreenExternalContent::class.java)
            assertTrue(full.findViewById<View>(R.id.close_button).isShown && web.parent === full.findViewById<View>(R.id.web_view_container))
            // the page's container (which the page fills) and, over it, the close button, with their size on screen
            assertTrue(Started.waitUntil { listOf<View>(web.parent as View, full.findViewById(R.id.close_button)).all { it.height > 0 && it.getGlobalVisibleRect(Rect()) } })
            ProfileSteps.tap(full.findViewById(R.id.close_button))
            assertTrue(full.isFinishing)
        }
    }

    private fun all(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList())
}
