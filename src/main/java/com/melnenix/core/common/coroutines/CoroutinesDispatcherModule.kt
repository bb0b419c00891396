package com.melnenix.core.common.coroutines

import nl0.d1_2

import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Singleton

@Module
class CoroutinesDispatcherModule {

    /**
     * Each dispatcher is a singleton looked up by this name, so injection sites must use the same
     * string.
     */
    @Named("defaultDispatcher")
    @Singleton
    fun provideDefaultDispatcher() = d1_2.a()

    @Named("ioDispatcher")
    @Singleton
    fun provideIODispatcher() = d1_2.b()

    @Named("mainDispatcher")
    @Singleton
    fun provideMainDispatcher() = d1_2.c()
}
