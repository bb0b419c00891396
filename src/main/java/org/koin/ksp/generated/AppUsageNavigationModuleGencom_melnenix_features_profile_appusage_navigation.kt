/*
 * Registers one AppUsageScreens instance in a Koin module, built from an AppUsageScreen that must
 * already be resolvable, as the presentation module below provides. The extension property on
 * AppUsageNavigationModule returns the same value as the top-level property. Inside the module, a
 * lambda builds the object and a BeanDefinition marks it as a root-scope singleton. A
 * SingleInstanceFactory then builds it once and is indexed under its type.
 */
@file:OptIn(KoinInternalApi::class)

package org.koin.ksp.generated

import com.melnenix.features.profile.appUsage.navigation.AppUsageNavigationModule
import com.melnenix.features.profile.appUsage.navigation.AppUsageScreens
import com.melnenix.features.profile.appUsage.presentation.main.AppUsageScreen
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module

public val AppUsageNavigationModule.module: Module get() = com_melnenix_features_profile_appusage_navigation_AppUsageNavigationModule

/**
 * Because this is a get() getter, each read builds a new Module object holding the same
 * definition.
 */
public val com_melnenix_features_profile_appusage_navigation_AppUsageNavigationModule: Module get() = module {
    val navigationScreensBlock: Scope.(ParametersHolder) -> AppUsageScreens = { _ ->
        AppUsageScreens(get<AppUsageScreen>())}
    val navigationScreensDefinition: BeanDefinition<AppUsageScreens> = BeanDefinition(
        scopeQualifier = StringQualifier("_root_") ,
        primaryType = AppUsageScreens::class,
        qualifier = null,
        definition = navigationScreensBlock,
        kind = Kind.Singleton,
        secondaryTypes = listOf());
    val navigationScreensFactory = SingleInstanceFactory<AppUsageScreens>(beanDefinition = navigationScreensDefinition)
    // Only the AppUsageScreens type is indexed, and secondaryTypes is empty, so lookups by any
    // supertype won't find this entry.
    indexPrimaryType(instanceFactory = navigationScreensFactory)
    // The module is not created at start, so the single is created on first request and then
    // reused.
    KoinDefinition(
        module = this ,
        factory = navigationScreensFactory
    )
};
