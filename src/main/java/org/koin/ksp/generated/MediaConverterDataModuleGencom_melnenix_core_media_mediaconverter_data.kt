/*
 * Builds a Koin module that provides a MediaTransformer, a VideoConverter and a
 * MediaConverterRepository, each as a single, so Koin creates it once per container on first
 * request and reuses it afterwards. Constructor arguments come from get(), which Koin resolves by
 * type, so every dependency must be registered in some loaded module.
 */
package org.koin.ksp.generated

import converter.VideoConverter
import repository.MediaConverterRepository
import com.melnenix.core.media.mediaconverter.data.MediaConverterDataModule
import com.melnenix.core.media.mediaconverter.data.MediaConverterRepositoryImpl
import com.melnenix.core.media.mediaconverter.data.videoconverter.VideoConverterImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import com.linkedin.android.litr.MediaTransformer

public fun getCom_melnenix_core_media_mediaconverter_data_MediaConverterDataModule(): Module
  = module {
  // One instance serves the module, so the MediaTransformer factory method always runs on this
  // same object.
  val dataModule = MediaConverterDataModule()
  run {
    val _definition_0 = single { _ -> dataModule.mediaTransformer(get()) }
    _definition_0.bind(MediaTransformer::class)
  }
  run {
    val _definition_1 = single { _ -> VideoConverterImpl(get()) }
    _definition_1.bind(VideoConverter::class)
  }
  run {
    val _definition_2 = single { _ -> MediaConverterRepositoryImpl(get()) }
    _definition_2.bind(MediaConverterRepository::class)
  }
}
/**
 * Each call builds a fresh Module object.
 */
public fun MediaConverterDataModule.getModule(): Module = getCom_melnenix_core_media_mediaconverter_data_MediaConverterDataModule()
