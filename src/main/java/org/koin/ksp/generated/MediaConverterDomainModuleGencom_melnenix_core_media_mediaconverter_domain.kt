/*
 * Registers ConvertVideoUseCase as a Koin singleton whose one constructor argument is looked up by
 * type in the same container when it is first requested.
 */
package org.koin.ksp.generated

import com.melnenix.core.media.mediaconverter.domain.MediaConverterDomainModule
import com.melnenix.core.media.mediaconverter.domain.usecases.ConvertVideoUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

public fun getCom_melnenix_core_media_mediaconverter_domain_MediaConverterDomainModule(): Module
  = module {
  run {
    single { _ -> ConvertVideoUseCase(get()) }
  }
}
public fun MediaConverterDomainModule.getModule(): Module = getCom_melnenix_core_media_mediaconverter_domain_MediaConverterDomainModule()
