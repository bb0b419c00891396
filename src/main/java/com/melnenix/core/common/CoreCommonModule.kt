package com.melnenix.core.common

import android.content.Context
import org.koin.core.annotation.Module
import org.koin.core.annotation.Named
import org.koin.core.annotation.Single

/** Koin module of this package: its definitions are in org.koin.ksp.generated (CoreCommonModule.getModule()). */
@Module
class CoreCommonModule {

    /** The screen density, the "density" Float of the module. */
    @Single
    @Named("density")
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}
