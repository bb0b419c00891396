package com.valtevel.brasarex

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.os.SystemClock
import android.transition.Transition
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.network.http.ApiClient
import com.lacasadelascarcasas.casebook.R
import com.gun0912.tedpermission.TedPermissionActivity
import com.melnenix.core.config.domain.ConfigJavaHelper
import com.valtevel.brasarex.ui.login.client_code.ClientCodeActivity
import com.valtevel.brasarex.ui.login.login.LoginActivity
import com.valtevel.brasarex.ui.main.navigation.MainLeftActivity
import com.valtevel.brasarex.ui.splash.SplashActivity
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.CompanyServer

/**
 * The program's start for the jobs' tests (under [AppTestRunner]): the launcher, the company's client
 * code and a seeded user's login against the company server's stand-in, up to the main screen; and
 * the steps a test takes on the screens (the next screen an activity starts, waiting on the main
 * looper, the texts that show).
 */
object Started {

    /** Starts the server's stand-in and points the app's base URL at it; `use` it to close it. */
    @JvmStatic
    fun server(): CompanyServer = CompanyServer.start(0).also {
        printing = false
        KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).updateHost(it.baseUrl() + "/")
    }

    /**
     * From the launcher to the main screen, signed in as [user]; each screen printed when [print]
     * (and none may show RESOURCE_NOT_FOUND, a text read before the app's texts had loaded).
     */
    @JvmStatic
    @JvmOverloads
    fun mainScreen(user: String = "ana@casebook.test", password: String = "ana-secret", print: Boolean = false): MainLeftActivity {
        printing = print
        return signIn(launcher(), user, password, "CASEBOOK", MainLeftActivity::class.java)
    }

    /**
     * The app started with [launch] (the launcher, a link, a shared item, a notification's tap), the
     * client code [code] and [user]'s login, to the main screen that the user's company gives ([screen]).
     */
    @JvmStatic
    fun <T : Activity> signIn(launch: Intent, user: String, password: String, code: String, screen: Class<T>): T {
        val login = withClientCode(code, launch)
        // the identifier first: the company's answer shows the password row
        login.findViewById<EditText>(R.id.et_identifier).setText(user)
        login.findViewById<View>(R.id.btn_next).performClick()
        waitUntil { login.findViewById<View>(R.id.layout_password).visibility == View.VISIBLE }
        show(login)
        login.findViewById<EditText>(R.id.et_password).setText(password)
        login.findViewById<View>(R.id.btn_next).performClick()
        return next(login, screen)
    }

    @JvmStatic
    fun launcher(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    /** From [launch] to the login screen (nobody signed in). */
    @JvmStatic
    @JvmOverloads
    fun loginScreen(launch: Intent = launcher()): LoginActivity {
        // the user allows what the app asks for (notifications, camera...) when the system asks
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        show(splash)
        return next(splash, LoginActivity::class.java)
    }

    /** The login screen with the company of [code] chosen on the client code screen. */
    @JvmStatic
    @JvmOverloads
    fun withClientCode(code: String = "CASEBOOK", launch: Intent = launcher()): LoginActivity {
        val login = loginScreen(launch)
        login.findViewById<View>(R.id.client_code).performClick()
        val forResult = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity
        val clientCode = Robolectric.buildActivity(ClientCodeActivity::class.java, forResult.intent).setup().get()
        show(clientCode)
        clientCode.findViewById<EditText>(R.id.code_input).setText(code)
        clientCode.findViewById<View>(R.id.check_button).performClick()
        waitUntil { clientCode.isFinishing }
        shadowOf(login).receiveResult(forResult.intent, shadowOf(clientCode).resultCode, shadowOf(clientCode).resultIntent)
        idle()
        show(login)
        return login
    }

    private var printing = false

    @JvmStatic
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, 20 s at most. */
    @JvmStatic
    fun waitUntil(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        return condition()
    }

    /**
     * Runs the main looper until every call of the app's HTTP client has answered and nothing is
     * left to run (what an answer starts included), 20 s at most.
     */
    @JvmStatic
    fun settled(): Boolean {
        val http = ApiClient.client().callFactory() as OkHttpClient
        return waitUntil { idle(); http.dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
    }

    /** The activity that [from] starts next, built and shown. */
    @JvmStatic
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitUntil {
            intent = intent ?: shadowOf(from).nextStartedActivity
            // TedPermission asks through its own screen, which answers at once for granted permissions
            if (intent?.component?.className == TedPermissionActivity::class.java.name) {
                Robolectric.buildActivity(TedPermissionActivity::class.java, intent).setup()
                intent = null
            }
            intent != null
        }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { show(it) }
    }

    /** The screen of [type] that [from] opens, past the others it opens first (the what's up summary). */
    @JvmStatic
    fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        waitUntil {
            while (intent == null) {
                val next = shadowOf(from).nextStartedActivity ?: break
                if (next.component?.className == type.name) intent = next
            }
            intent != null
        }
        return Robolectric.buildActivity(type, intent!!).setup().get()
    }

    /**
     * The end of the shared element transition that [activity] was opened with (from a tile): the
     * device plays it, Robolectric does not, so its listeners are told here; then what the screen
     * posts for just after it runs.
     */
    @JvmStatic
    fun endEnterTransition(activity: Activity) {
        val transition = activity.window.sharedElementEnterTransition
        if (transition != null) {
            val listeners = Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
            (listeners.get(transition) as? List<*>)?.toList()?.forEach { (it as Transition.TransitionListener).onTransitionEnd(transition) }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** The visible texts (or hints) of [view] and what it holds. */
    @JvmStatic
    fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) (v.text?.toString()?.trim() ?: "").ifBlank { v.hint?.toString() ?: "" }.takeIf { it.isNotBlank() }?.let(out::add)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    @JvmStatic
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * The screen under [root] as a user sees it after layout: each shown view that shows something (a
     * text, a picture) or takes a tap has a size and lies inside the window (or inside
     * what scrolls), each view that takes a tap shows something, and no text or tap target lies over
     * another's, but for [over] and what they hold (views meant to lie over others: a floating button
     * over a list, a close layer over a page).
     */
    @JvmStatic
    fun assertLaidOut(root: View, vararg over: View) {
        idle()
        val faults = faults(root, over.toList(), overlaps = true, passed = AppTestLifecycle::passed)
        assertTrue(faults.joinToString("; "), faults.isEmpty())
    }

    /**
     * What a user can't see or reach under [root], laid out: a shown view that shows a text or a picture
     * or takes a tap with no size or out of the window (and of what scrolls), a view that takes a tap
     * and shows nothing (no text, picture, compound drawable or background of its own, held or at the
     * same place); with [overlaps], texts and tap targets that lie over one another, but for [over] and
     * what they hold. A view of [passed], and what it holds, is not looked at.
     */
    @JvmStatic
    fun faults(root: View, over: List<View> = emptyList(), overlaps: Boolean = false, passed: (View) -> Boolean = { false }): List<String> {
        val window = Rect().also { root.rootView.getGlobalVisibleRect(it) }
        fun within(v: View, of: View): Boolean { var p: Any? = v; while (p is View) { if (p === of) return true; p = p.parent }; return false }
        fun scrolls(v: View): Boolean {
            var p = v.parent
            while (p is View) { if (p.canScrollVertically(1) || p.canScrollVertically(-1) || p.canScrollHorizontally(1) || p.canScrollHorizontally(-1)) return true; p = p.parent }
            return false
        }
        fun seen(d: Drawable?): Boolean = when (d) {
            null -> false
            is ColorDrawable -> d.alpha > 0
            is RippleDrawable -> (0 until d.numberOfLayers).any { d.getId(it) != android.R.id.mask && seen(d.getDrawable(it)) }
            is DrawableContainer -> seen(d.current)
            else -> true
        }
        fun showsItself(v: View): Boolean = seen(v.background) || (v is ImageView && v.drawable != null) || v is CompoundButton ||
            (v is TextView && (v.text.isNotBlank() || !v.hint.isNullOrBlank() || v.compoundDrawables.any { it != null }))
        fun shows(v: View): Boolean = showsItself(v) || (v is ViewGroup && (0 until v.childCount).any { v.getChildAt(it).isShown && shows(v.getChildAt(it)) })
        val shown = mutableListOf<Pair<View, Rect>>()
        fun collect(v: View) {
            if (!v.isShown) return
            val rect = Rect()
            if (showsItself(v) && v.getGlobalVisibleRect(rect)) shown += v to rect
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        val targets = mutableListOf<Pair<View, Rect>>()
        val faults = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown || passed(v)) return
            val text = v is TextView && (v.text.isNotBlank() || v is EditText)
            if (text || v.hasOnClickListeners() || (v is ImageView && v.drawable != null)) {
                val at = IntArray(2).also(v::getLocationInWindow)
                val rect = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
                if (v.width <= 0 || v.height <= 0) faults += "${name(v)} has no size"
                else if (!scrolls(v) && !window.contains(rect)) faults += "${name(v)} lies outside the window"
                else if (v.hasOnClickListeners() && !shows(v) && shown.none { (w, r) ->
                        !within(v, w) && r.contains(rect.centerX(), rect.centerY()) || w !== v && within(v, w) && r == rect }) faults += "${name(v)} shows nothing"
                val seen = Rect()
                if ((text || v.hasOnClickListeners()) && over.none { within(v, it) } && v.getGlobalVisibleRect(seen)) targets += v to seen
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        if (overlaps) for ((i, a) in targets.withIndex()) for (b in targets.drop(i + 1)) {
            if (within(a.first, b.first) || within(b.first, a.first)) continue
            if (Rect.intersects(a.second, b.second)) faults += "${name(a.first)} lies over ${name(b.first)}"
        }
        return faults
    }

    /** A view's id name, or its class's. */
    @JvmStatic
    fun name(v: View): String = (if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null) ?: v.javaClass.simpleName

    /** A tap at the centre of [view], which reaches whatever view the screen shows on top there. */
    @JvmStatic
    fun tapAt(view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    @JvmStatic
    fun show(activity: Activity) {
        if (!printing) return
        println("== " + activity.javaClass.simpleName)
        texts(activity).forEach { println("   " + it) }
        // a text read before the app's texts had loaded
        assertTrue(activity.javaClass.simpleName + " shows RESOURCE_NOT_FOUND", texts(activity).none { it.contains("RESOURCE_NOT_FOUND") })
    }
}
