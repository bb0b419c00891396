package ui

import activity.ActivityProvider
import app.lifecycle.CurrentActivityTracker
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The activity on screen, which the credential sign-in flows show their dialogs over: made as Koin
 * starts, so that it sees the screens from the first.
 */
private val uiModule: Module = module {
    single<ActivityProvider>(createdAtStart = true) { CurrentActivityTracker(androidApplication()) }
}

fun getUiModule() = uiModule
