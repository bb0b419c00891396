package com.melnenix.features.profile.main.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestDriver
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.rules.ExternalResource
import org.koin.androidx.workmanager.factory.KoinWorkerFactory

/**
 * WorkManager as the app's Koin sets it up (its worker factory), run by WorkManager's test helper
 * for the test ([driver] meets a work's delay and constraints); the app's own WorkManager again after
 * it, for the tests that follow in the process.
 */
class TestWorkManager : ExternalResource() {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    val driver: TestDriver get() = WorkManagerTestInitHelper.getTestDriver(context)!!

    public override fun before() = WorkManagerTestInitHelper.initializeTestWorkManager(context,
        Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setExecutor(SynchronousExecutor()).build())

    public override fun after() = WorkManagerImpl.setDelegate(null)
}
