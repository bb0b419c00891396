/*
 * Provides LanguagesDataModule.module; the Koin module built here declares nothing, so loading it
 * registers no definitions.
 */
package org.koin.ksp.generated

import com.melnenix.core.presentation.languages.data.LanguagesDataModule
import org.koin.core.module.Module
import org.koin.dsl.module

val com_melnenix_core_presentation_languages_data_LanguagesDataModule : Module
  get() = module {
  
  }

/**
 * Reads the top-level getter, which runs module {} again, so each access returns a new Module
 * instance.
 */
val LanguagesDataModule.module: Module
  get() = com_melnenix_core_presentation_languages_data_LanguagesDataModule
