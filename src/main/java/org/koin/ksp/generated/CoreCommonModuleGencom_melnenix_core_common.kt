/*
 * Builds a Koin module of lazily created singletons backed by one CoreCommonModule instance: a
 * density Float under the "density" qualifier, plus crypto, logging, assets and build-config
 * services. The last three are also bound to their interface types so that callers can ask for
 * Logger, Assets or BuildConfig.
 */
package org.koin.ksp.generated

import app.assets.Assets
import com.melnenix.core.common.CoreCommonModule
import com.melnenix.core.common.assets.AssetsManagerDefault
import com.melnenix.core.common.crypto.CryptoManager
import com.melnenix.core.common.logger.TimberLogger
import com.melnenix.core.common.utils.DefaultBuildConfig
import common.BuildConfig
import common.Logger
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each call builds a fresh Module with its own new CoreCommonModule instance.
 */
public fun CoreCommonModule.getModule(): Module = getCom_melnenix_core_common_CoreCommonModule()

public fun getCom_melnenix_core_common_CoreCommonModule(): Module = module {
  val moduleInstance = CoreCommonModule()
  single<Float>(StringQualifier("density")) { _ -> moduleInstance.getDensity(get()) }.bind(Float::class)
  single<CryptoManager> { _ -> CryptoManager(get()) }
  single<TimberLogger> { _ -> TimberLogger() } bind Logger::class
  single<AssetsManagerDefault> { _ -> AssetsManagerDefault(get()) } bind Assets::class
  single<DefaultBuildConfig> { _ -> DefaultBuildConfig() } bind BuildConfig::class
}
