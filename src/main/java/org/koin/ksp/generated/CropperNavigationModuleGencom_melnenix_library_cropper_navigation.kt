/*
 * Provides one CropperScreens wrapping the ImageCropperScreen singleton, so the cropper
 * presentation module must also be loaded or this lookup fails.
 */
package org.koin.ksp.generated

import com.melnenix.library.cropper.navigation.CropperNavigationModule
import com.melnenix.library.cropper.navigation.CropperScreens
import com.melnenix.library.cropper.presentation.screen.ImageCropperScreen

public fun getCom_melnenix_library_cropper_navigation_CropperNavigationModule(): org.koin.core.module.Module = org.koin.dsl.module {
		single<CropperScreens>() { _ -> CropperScreens(get<ImageCropperScreen>()) }
	}

public val CropperNavigationModule.module : org.koin.core.module.Module get() = getCom_melnenix_library_cropper_navigation_CropperNavigationModule()
