package app.files2

import android.app.Activity
import android.view.View
import android.webkit.MimeTypeMap
import app.home.WallSteps
import app.profile4.ProfileSteps
import app.tabs2.GroupTab
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.lacasadelascarcasas.casebook.R
import com.valtevel.brasarex.Started
import com.valtevel.brasarex.beans.Category
import java.util.Base64
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubserver.CompanyServer

/** The user's steps to a document of the company's library (the "People" area's documents tab). */
object DocumentSteps {

    /** The drawer's "People" area, then its documents category's tab. */
    fun openLibrary(main: Activity) {
        ProfileSteps.find(main.window.decorView) { (it.tag as? GroupTab)?.companyArea?.id == "101" }!!.performClick()
        val documents = {
            val tabs = main.findViewById<TabLayout>(R.id.tabs)
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { (it.tag as? Category)?.id == "1030" }
        }
        assertTrue("the area's documents tab shows", Started.waitUntil { documents() != null })
        documents()!!.select()
    }

    /**
     * Luis's document [name] in the library's documents category, at /files/[file]; the server serves
     * [bytes] there when given, and the device's table of file types knows its [type] as [mime].
     */
    fun addToLibrary(server: CompanyServer, id: String, name: String, file: String, type: String, mime: String, bytes: ByteArray?) {
        if (bytes != null) server.store.insert("files", JsonObject().apply {
            addProperty("path", "/files/$file"); addProperty("type", mime)
            addProperty("base64", Base64.getEncoder().encodeToString(bytes))
        })
        server.store.insert("documents", JsonObject().apply {
            addProperty("id", id); addProperty("category_id", "1030"); addProperty("parent_id", "")
            addProperty("name", name); addProperty("type", type); addProperty("is_folder", 0)
            addProperty("url", server.baseUrl() + "/files/$file"); addProperty("date_utc", "2026-01-04 08:00:00")
            addProperty("user_id", "12"); addProperty("user_name", "Luis Pardo"); addProperty("can_download", 1)
        })
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type, mime)
    }

    /** Taps the library's row of [name] (its options show), then its open option. */
    fun open(main: Activity, name: String) {
        val row = WallSteps.card(main, name)
        ProfileSteps.tap(row)
        Started.idle()
        ProfileSteps.tap(row.findViewById<View>(R.id.open_text))
    }
}
