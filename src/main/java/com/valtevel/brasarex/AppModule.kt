/*
 * Koin module, whose @ComponentScan also collects annotated classes in this package, declaring
 * singletons: a coroutine scope from CoroutineScopes, a Tink Aead built by AeadFactory from the
 * Application, and a LegacyLauncherDefault as the EventHandler.
 */
package com.valtevel.brasarex

import android.app.Application
import coroutine.CoroutineScopes
import crypto.AeadFactory
import launcher.EventHandler
import kotlinx.coroutines.CoroutineScope
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import com.google.crypto.tink.Aead

@Module
@ComponentScan
class AppModule {

    @Single
    fun provideCoroutineScope(): CoroutineScope = CoroutineScopes.createScope()

    @Single
    fun provideAead(application: Application): Aead = AeadFactory(application).build()

    @Single
    fun provideLauncher(): EventHandler = LegacyLauncherDefault()
}
