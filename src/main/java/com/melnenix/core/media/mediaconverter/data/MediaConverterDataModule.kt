/*
 * A Koin module that provides one shared MediaTransformer, built from the injected Context, to any
 * code that asks for it.
 */
package com.melnenix.core.media.mediaconverter.data

import android.content.Context
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single
import com.linkedin.android.litr.MediaTransformer

@ComponentScan
@Module
class MediaConverterDataModule {

    @Single
    fun mediaTransformer(context: Context): MediaTransformer {
        return MediaTransformer(context)
    }
}
