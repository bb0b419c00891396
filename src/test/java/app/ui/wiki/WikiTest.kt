package app.ui.wiki

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.WallSteps
import com.google.gson.JsonObject
import app.tabs2.GroupTab
import app.workhours.WorkSteps
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.AppTestRunner
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.wall.wiki.WikiActivity
import com.valtevel.brasarex.ui.wall.wiki.grouper_ywiki.GrouperYWikiActivity
import com.valtevel.brasarex.ui.wall.wiki.record.RecordDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** E10: in an area's wiki the user opens a record and reads its content as the server has it. */
@RunWith(AppTestRunner::class)
class WikiTest {

    @Test
    fun anAreasWikiListsItsRecordsAndOpensOne() {
        Started.server().use {
            val main = Started.mainScreen()
            WorkSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "102" }!!.performClick()
            assertTrue(Started.texts(main).toString(), Started.waitUntil { Started.texts(main).contains("Travel and expenses") })
            // the wiki's list, its menu over the whole page
            val list = FragmentManager.findFragment<Fragment>(WorkSteps.row(main.window.decorView, "Travel and expenses")!!).requireView()
            Started.assertLaidOut(list, list.findViewById(R.id.fabMenu))
            WorkSteps.row(main.window.decorView, "Travel and expenses")!!.performClick()

            val record = Started.next(main, RecordDetailActivity::class.java)
            val web = WorkSteps.find(record.window.decorView) { it is WebView } as WebView
            assertTrue(Started.waitUntil { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Keep every receipt") == true })
        }
    }

    /** A /ywiki link (after the login) lists the company's wikis; a tap opens one's records. */
    @Test
    fun ywikiLinkListsTheCompanysWikisAndOpensOne() {
        Started.server().use {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://tenant.workplace.example/ywiki"))
            val main = Started.signIn(link, "ana@casebook.test", "ana-secret", "CASEBOOK", MainLeftActivity::class.java)
            val wikis = Started.opened(main, GrouperYWikiActivity::class.java)
            assertTrue(Started.texts(wikis).toString(), Started.waitUntil { Started.texts(wikis).containsAll(listOf("Handbook", "Safety rules")) })
            WorkSteps.row(wikis.window.decorView, "Safety rules")!!.performClick()
            val wiki = Started.next(wikis, WikiActivity::class.java)
            assertTrue(Started.texts(wiki).toString(), Started.waitUntil { Started.texts(wiki).contains("Fire drills") })
        }
    }

    /** Pulled down after its next page was read, the wiki's list starts again and its next page is read again. */
    @Test
    fun aWikiPulledAfterItsNextPageStillReadsTheNextPage() {
        Started.server().use { server ->
            for (i in 1..23) server.store.insert("wiki_records", JsonObject().apply {
                addProperty("id", (95300 + i).toString()); addProperty("category_id", "1021"); addProperty("title", "Policy $i")
                addProperty("image", ""); addProperty("content", "<p>Policy $i</p>")
            })
            val main = Started.mainScreen()
            WorkSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "102" }!!.performClick()
            assertTrue(Started.texts(main).toString(), Started.waitUntil { Started.texts(main).contains("Travel and expenses") })
            val page = FragmentManager.findFragment<Fragment>(WorkSteps.row(main.window.decorView, "Travel and expenses")!!).requireView()
            val list = page.findViewById<RecyclerView>(R.id.RecView)
            // the user scrolls down to the end, which reads the next page
            assertTrue(Started.waitUntil { list.scrollBy(0, 5000); WallSteps.withText(list, "Policy 23") != null })
            // then pulls the list down at its top: the first page again
            list.scrollToPosition(0)
            Started.idle()
            val pull = page.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            pull.isRefreshing = true
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            assertTrue(Started.waitUntil { list.adapter!!.itemCount == 21 })
            // and scrolling down to the end reads the next page again
            assertTrue(Started.waitUntil { list.scrollBy(0, 5000); WallSteps.withText(list, "Policy 23") != null })
        }
    }
}
