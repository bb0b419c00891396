/*
 * Registers the standard coroutine dispatchers as Koin singletons, each bound to a string name
 * that injection sites must request to get the right one.
 */
package com.melnenix.core.common.coroutines

import kotlinx.coroutines.Dispatchers

import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Singleton

@Module
class CoroutinesDispatcherModule {

    @Named("defaultDispatcher")
    @Singleton
    fun provideDefaultDispatcher() = Dispatchers.Default

    @Named("ioDispatcher")
    @Singleton
    fun provideIODispatcher() = Dispatchers.IO

    @Named("mainDispatcher")
    @Singleton
    fun provideMainDispatcher() = Dispatchers.Main
}
