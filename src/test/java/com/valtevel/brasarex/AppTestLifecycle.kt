package com.valtevel.brasarex

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import androidx.test.platform.app.InstrumentationRegistry
import com.melnenix.features.profile.main.data.InMemoryProfileStore
import java.lang.reflect.Method
import org.junit.Assert.assertTrue
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Each test's lifecycle after the app's start (AppTestRunner): the profile store, which the app opens
 * through SQLCipher's native library that the host JVM lacks, is Room's own in memory for every test
 * (the wall's profile answer fills it on the main thread). The screens a test started end with it,
 * as they end with the app's process: Robolectric leaves them alive, and a Compose screen's work
 * then runs on in the next test's main looper, which Robolectric empties, so that Compose's main
 * dispatcher waits forever on a message that is gone and no Compose test after it gets idle.
 * The app's process has its package's name, as on the device (WorkManager checks it as it cancels
 * work); a coroutine of another test that fails is not the Compose test's that runs next.
 * Before they end, every screen still open and every dialog showing is laid out and looked at as a
 * user sees it ([Started.faults]): a test fails on a view that shows something or takes a tap and has
 * no size or lies out of reach, or that takes a tap and shows nothing; the views of [PASSED] aside.
 */
class AppTestLifecycle : DefaultTestLifecycle() {
    private val profileStore by lazy { InMemoryProfileStore() }
    private val screens = Screens()

    override fun beforeTest(method: Method) {
        super.beforeTest(method)
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName)
        // kotlinx-coroutines-test's switch for this is internal (catchNonTestRelatedExceptions)
        Class.forName("kotlinx.coroutines.test.TestScopeKt").getMethod("setCatchNonTestRelatedExceptions", Boolean::class.java).invoke(null, false)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(screens)
        profileStore.before()
    }

    override fun afterTest(method: Method) {
        var faults = emptyList<String>()
        try {
            try {
                faults = screens.look()
            } finally {
                screens.end()
            }
        } finally {
            super.afterTest(method)
        }
        assertTrue(faults.joinToString("; "), faults.isEmpty())
    }

    companion object {
        /** The views that the look at the open screens (and [Started.assertLaidOut]) passes over, each with why. */
        private val PASSED: List<Pair<String, (View) -> Boolean>> = listOf(
            "the mini player, which MiniPlayerFragment collapses to 0 px while nothing plays" to
                { v -> v.id > 0 && Started.name(v) == "cl_mini_player" },
            "an audio row's speed button, which AudioListAdapter collapses to 0 px while its track doesn't play" to
                { v -> v.id > 0 && Started.name(v) == "speed_container" },
            "a toolbar's own title under a collapsing toolbar, which draws the title itself" to
                { v -> v is TextView && v.parent is Toolbar && (v.parent.parent as? CollapsingToolbarLayout)?.isTitleEnabled == true },
        )

        @JvmStatic
        fun passed(view: View): Boolean = PASSED.any { it.second(view) }
    }

    /** The activities of the test that are not destroyed, each ended as Robolectric's controller ends one. */
    private class Screens : Application.ActivityLifecycleCallbacks {
        private enum class State { CREATED, STARTED, RESUMED }

        private val live = LinkedHashMap<Activity, State>()

        /** What a user can't see or reach on the open screens and the dialogs showing, each named by its screen. */
        fun look(): List<String> {
            val screens = live.keys.filter { !it.isFinishing && it.window.decorView.isAttachedToWindow }.map { it.javaClass.simpleName to it.window.decorView } +
                ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { dialog -> dialog.window?.let { dialog.javaClass.simpleName to it.decorView } }
            screens.forEach { it.second.requestLayout() }
            Started.idle()
            // each window is then laid out anew at its size, every view of it: what ran then (a picture loaded) may ask for a
            // layout that no frame has made yet, a window behind another screen makes none, and a view that asked for one
            // under a parent that had already made its own (a toolbar's action view) would keep its old size
            fun force(v: View) { v.forceLayout(); if (v is ViewGroup) for (i in 0 until v.childCount) force(v.getChildAt(i)) }
            for ((_, root) in screens) if (root.width > 0) {
                force(root)
                root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
                root.layout(root.left, root.top, root.right, root.bottom)
            }
            return screens.flatMap { (screen, root) -> Started.faults(root, passed = ::passed).map { "$screen: $it" } }
        }

        fun end() {
            val instrumentation = InstrumentationRegistry.getInstrumentation()
            for ((activity, state) in live.entries.reversed()) {
                if (state == State.RESUMED) instrumentation.callActivityOnPause(activity)
                if (state != State.CREATED) reflector(ActivityReflector::class.java, activity).performStop(true, "stop()")
                instrumentation.callActivityOnDestroy(activity)
                val window = activity.window.decorView
                if (window.isAttachedToWindow) activity.windowManager.removeViewImmediate(window)
            }
            live.clear()
            // what the screens posted as they ended (Compose's main dispatcher among them); an answer of
            // the server that comes after its screen ended fails as it would on the device, where the
            // runtime's handler reports it (AppTestRunner), and the rest still runs
            for (attempt in 1..100) {
                try {
                    shadowOf(Looper.getMainLooper()).idle()
                    break
                } catch (e: Exception) {
                    Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
                }
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { live[activity] = State.CREATED }
        override fun onActivityStarted(activity: Activity) { live[activity] = State.STARTED }
        override fun onActivityResumed(activity: Activity) { live[activity] = State.RESUMED }
        override fun onActivityPaused(activity: Activity) { live[activity] = State.STARTED }
        override fun onActivityStopped(activity: Activity) { live[activity] = State.CREATED }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) { live.remove(activity) }
    }
}
