package activity

import android.app.Activity

/** The activity on screen now, for flows (credential sign-in) that must show their UI over it. */
interface ActivityProvider {
    fun getActivity(): Activity?
}
