/*
 * Keeps a weak reference to the activity that most recently started or resumed, using lifecycle
 * callbacks registered on the application at construction, and returns it from getActivity().
 */
package app.lifecycle

import activity.ActivityProvider
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import java.lang.ref.WeakReference

class CurrentActivityTracker(application: Application) : ActivityProvider, LifecycleObserver {

        /**
         * Weak so a finished activity is not held in memory; it stays null until the first
         * activity starts.
         */
        private var activityRef: WeakReference<Activity>? = null

        init {
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityStarted(activity: Activity) {
                    // Set on both start and resume, so whichever activity started or resumed last
                    // is tracked.
                    activityRef = WeakReference(activity)
                }

                override fun onActivityResumed(activity: Activity) {
                    activityRef = WeakReference(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                    // Cleared only if the stopping activity is the tracked one: when A opens B, B
                    // resumes before A stops, so B stays tracked.
                    if (activityRef?.get() == activity) {
                        activityRef = null
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (activityRef?.get() == activity) {
                        activityRef = null
                    }
                }
            })
        }

        /**
         * Null when nothing is tracked or the activity has been garbage collected.
         */
        override fun getActivity(): Activity? = activityRef?.get()
    }
