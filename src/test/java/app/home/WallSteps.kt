package app.home

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.valtevel.brasarex.Started
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import stubserver.CompanyServer

/** The steps the wall's tests take on its screens, as the user does. */
object WallSteps {

    /** The visible view showing [text] under [root], or null. */
    @JvmStatic
    fun withText(root: View, text: String): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString().contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The card of the wall (a row of its list) that shows [text], once it shows. */
    @JvmStatic
    fun card(activity: Activity, text: String): View {
        Started.waitUntil { withText(activity.window.decorView, text) != null }
        var v: View = withText(activity.window.decorView, text) ?: throw AssertionError("no \"$text\" in " + Started.texts(activity))
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** Whether [text] shows on [activity] once its lists are scrolled through, as the user scrolls. */
    @JvmStatic
    fun scrolledTo(activity: Activity, text: String): Boolean = Started.waitUntil {
        lists(activity.window.decorView).any { list ->
            (0 until (list.adapter?.itemCount ?: 0)).any { i ->
                list.scrollToPosition(i)
                list.measure(View.MeasureSpec.makeMeasureSpec(list.width.coerceAtLeast(1), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.height.coerceAtLeast(1), View.MeasureSpec.EXACTLY))
                list.layout(list.left, list.top, list.right, list.bottom)
                withText(list, text) != null
            }
        } || withText(activity.window.decorView, text) != null
    }

    private fun lists(v: View): List<RecyclerView> =
        if (v is RecyclerView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()

    /** Pulls [activity]'s wall down to refresh it, as the user does at its top. */
    @JvmStatic
    fun pullToRefresh(activity: Activity) {
        fun find(v: View): SwipeRefreshLayout? = if (v is SwipeRefreshLayout && v.isShown) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        val layout = find(activity.window.decorView) ?: throw AssertionError("no wall to pull in " + Started.texts(activity))
        layout.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The screen's frames for [millis] ms, as the device draws them: its animations run to their end. */
    @JvmStatic
    fun frames(activity: Activity, millis: Long) {
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        for (t in 0 until millis step 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(canvas)
        }
    }

    /** Clicks [view], or the first view inside it that takes clicks (buttons made of a container). */
    @JvmStatic
    fun click(view: View): Boolean {
        if (view.hasOnClickListeners()) return view.performClick()
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i))) return true
        return false
    }

    /** What the server's stand-in stored in [collection] that matches all of [fields]. */
    @JvmStatic
    fun stored(server: CompanyServer, collection: String, vararg fields: Pair<String, String>): List<JsonObject> =
        server.store.where(collection) { o -> fields.all { (k, v) -> o.has(k) && !o.get(k).isJsonNull && o.get(k).asString == v } }
}
