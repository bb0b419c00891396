/*
 * Registers the deeplog domain use cases with Koin as lazy singletons, each bound to its interface
 * so callers resolve it by interface type. Every constructor argument comes from get(), so those
 * dependencies must be declared in another loaded module, including a dispatcher qualified
 * "ioDispatcher".
 */
package org.koin.ksp.generated

import com.melnenix.deeplog.domain.DeeplogDomainModule
import com.melnenix.deeplog.domain.YdevJavaHelper
import com.melnenix.deeplog.domain.usecases.ClearYdevLogsDefault
import com.melnenix.deeplog.domain.usecases.SendCriticalLogDefault
import com.melnenix.deeplog.domain.usecases.SendYdevLogsDefault
import com.melnenix.deeplog.domain.usecases.SetBaseDeeplogDefault
import com.melnenix.deeplog.domain.usecases.SetManualDeeplogDefault
import com.melnenix.deeplog.domain.usecases.SetServiceDeeplogDefault
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import xp.ClearYdevLogs
import xp.SendCriticalLog
import xp.SendYdevLogs
import xp.SetBaseDeeplog
import xp.SetManualDeeplog
import usecase.SetServiceDeeplog

/**
 * Lets callers write DeeplogDomainModule.module and returns the same module as the property below.
 */
public val DeeplogDomainModule.module: Module
	get() = com_melnenix_deeplog_domain_DeeplogDomainModule

/**
 * The getter builds a new Module on each access, and YdevJavaHelper can be resolved only by its
 * own class because it has no bind.
 */
public val com_melnenix_deeplog_domain_DeeplogDomainModule: Module
	get() = module(
		createdAtStart = false,
		moduleDeclaration = {
			single() { SendCriticalLogDefault(get(),get(),get(),get()) } bind SendCriticalLog::class
			single() { SetBaseDeeplogDefault(get()) } bind SetBaseDeeplog::class
			single() { ClearYdevLogsDefault(get()) } bind ClearYdevLogs::class
			single() { SendYdevLogsDefault(get(),get()) } bind SendYdevLogs::class
			single() { SetServiceDeeplogDefault(get(),get()) } bind SetServiceDeeplog::class
			single() { SetManualDeeplogDefault(get(),get()) } bind SetManualDeeplog::class
			single() { YdevJavaHelper(get(),get(),get(),get(named("ioDispatcher"))) }
		}
	)
