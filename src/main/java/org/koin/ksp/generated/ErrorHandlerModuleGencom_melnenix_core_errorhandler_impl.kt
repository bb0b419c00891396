/*
 * Maps ErrorHandlerModule to a Koin module that provides one DefaultErrorHandler.
 */
package org.koin.ksp.generated

import com.melnenix.core.errorhandler.impl.DefaultErrorHandler
import com.melnenix.core.errorhandler.impl.ErrorHandlerModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import errorhandling.ErrorHandler

public val ErrorHandlerModule.module: Module
	get() = com_melnenix_core_errorhandler_impl_ErrorHandlerModule

public val com_melnenix_core_errorhandler_impl_ErrorHandlerModule : Module
	get() = module {
		// bind lets callers resolve this same instance by asking for ErrorHandler.
		single { _ -> DefaultErrorHandler() } bind(ErrorHandler::class)
	}
