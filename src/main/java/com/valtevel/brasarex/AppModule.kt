package com.valtevel.brasarex

import android.app.Application
import coroutine.CoroutineScopes
import crypto.AeadFactory
import launcher.EventHandler
import nl0.o0_2
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import rh.a_2

@Module
@ComponentScan
class AppModule {

    @Single
    fun provideCoroutineScope(): o0_2 = CoroutineScopes.createScope()

    @Single
    fun provideAead(application: Application): a_2 = AeadFactory(application).build()

    @Single
    fun provideLauncher(): EventHandler = LegacyLauncherDefault()
}
