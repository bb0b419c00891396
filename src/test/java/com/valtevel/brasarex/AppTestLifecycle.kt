package com.valtevel.brasarex

import com.melnenix.features.profile.main.data.InMemoryProfileStore
import java.lang.reflect.Method
import org.robolectric.DefaultTestLifecycle

/**
 * Each test's lifecycle after the app's start (AppTestRunner): the profile store, which the app opens
 * through SQLCipher's native library that the host JVM lacks, is Room's own in memory for every test
 * (the wall's profile answer fills it on the main thread).
 */
class AppTestLifecycle : DefaultTestLifecycle() {
    private val profileStore by lazy { InMemoryProfileStore() }

    override fun beforeTest(method: Method) {
        super.beforeTest(method)
        profileStore.before()
    }

    override fun afterTest(method: Method) {
        profileStore.after()
        super.afterTest(method)
    }
}
