/*
 * Registers the cropper screen as one shared instance and its view model as a factory, so each
 * lookup builds a fresh ImageCropperViewModel.
 */
package org.koin.ksp.generated

import androidx.lifecycle.SavedStateHandle
import com.melnenix.library.cropper.presentation.CropperModule
import com.melnenix.library.cropper.presentation.screen.ImageCropperScreen
import app.locale.keys.StringResources
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.StringQualifier
import app.imagecropper.ImageCropperViewModel

public fun getCom_melnenix_library_cropper_presentation_CropperModule(): org.koin.core.module.Module = org.koin.dsl.module {
		single<ImageCropperScreen>(  ) { ImageCropperScreen() }
		// StringResources and SavedStateHandle must be resolvable where this is requested, and the
		// dispatcher comes from the "ioDispatcher" definition.
		factory<ImageCropperViewModel>() { _ -> ImageCropperViewModel(get<StringResources>(),get<SavedStateHandle>(),get<CoroutineDispatcher>(StringQualifier("ioDispatcher"))) }
	}

public val CropperModule.module : org.koin.core.module.Module get() = getCom_melnenix_library_cropper_presentation_CropperModule()
