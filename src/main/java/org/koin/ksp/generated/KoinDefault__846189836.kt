/*
 * Registers three helper classes as Koin singletons and offers two ways to install them. Each
 * define function adds one single whose factory resolves its constructor argument with get().
 * _defaultModule runs all three, and getDefaultModule or defaultModule hands the result on.
 */
package org.koin.ksp.generated

import com.melnenix.library.storagemanager.impl.helper.CheckFileExistenceJavaHelper
import com.melnenix.library.storagemanager.impl.helper.GetUriForFileJavaHelper
import com.melnenix.library.storagemanager.impl.helper.SaveFileJavaHelper
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.meta.annotations.ExternalDefinition
import usecase.GetUriForFileUseCase
import usecase.SaveFileUseCase

/**
 * Adds the module through modules and returns the same KoinApplication, so calls can be chained.
 */
fun KoinApplication.defaultModule(): KoinApplication = modules(getDefaultModule())
@ExternalDefinition("com.melnenix.library.storagemanager.impl.helper")
fun Module.defineComMelnenixLibraryStoragemanagerImplHelperCheckFileExistenceJavaHelper() {
		single { _ -> CheckFileExistenceJavaHelper(get()) }
	}
@ExternalDefinition("com.melnenix.library.storagemanager.impl.helper")
fun Module.defineComMelnenixLibraryStoragemanagerImplHelperGetUriForFileJavaHelper() {
		single { _ -> GetUriForFileJavaHelper(get<GetUriForFileUseCase>()) }
	}
@ExternalDefinition("com.melnenix.library.storagemanager.impl.helper")
fun Module.defineComMelnenixLibraryStoragemanagerImplHelperSaveFileJavaHelper() {
		single { _ -> SaveFileJavaHelper(get<SaveFileUseCase>()) }
	}
fun getDefaultModule(): Module = _defaultModule

/**
 * A getter, so each access builds a fresh Module. The order of the three calls does not matter,
 * because singles are only built when first requested.
 */
internal val _defaultModule: Module get() = module {
this.defineComMelnenixLibraryStoragemanagerImplHelperCheckFileExistenceJavaHelper()
this.defineComMelnenixLibraryStoragemanagerImplHelperSaveFileJavaHelper()
this.defineComMelnenixLibraryStoragemanagerImplHelperGetUriForFileJavaHelper()
}
