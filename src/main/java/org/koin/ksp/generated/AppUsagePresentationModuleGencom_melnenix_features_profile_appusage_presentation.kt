/*
 * Registers the app usage screen and its view model in one Koin module. AppUsageScreen is a
 * root-scope singleton built with no dependencies. The same instance serves every
 * get<AppUsageScreen>(), including the one that builds AppUsageScreens in the navigation module.
 * AppUsageViewModel uses a FactoryInstanceFactory instead, so each request runs viewModelBlock
 * again and resolves its three dependencies at that moment.
 */
@file:OptIn(KoinInternalApi::class)

package org.koin.ksp.generated

import androidx.lifecycle.SavedStateHandle
import app.usage.AppUsageViewModel
import com.melnenix.features.profile.appUsage.presentation.AppUsagePresentationModule
import com.melnenix.features.profile.appUsage.presentation.main.AppUsageScreen
import app.locale.keys.StringResources
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import usecase.GetScoreProfileUseCase

public val AppUsagePresentationModule.module: Module get() = com_melnenix_features_profile_appusage_presentation_AppUsagePresentationModule

/**
 * As a getter, each access returns a freshly built Module. Both definitions are added in order,
 * and each is indexed by its primary type.
 */
public val com_melnenix_features_profile_appusage_presentation_AppUsagePresentationModule: Module get() = module {
    val screenBlock: Scope.(ParametersHolder) -> AppUsageScreen = { _ ->
        AppUsageScreen()}
    val screenDefinition: BeanDefinition<AppUsageScreen> = BeanDefinition(
        scopeQualifier = StringQualifier("_root_") ,
        primaryType = AppUsageScreen::class,
        qualifier = null,
        definition = screenBlock,
        kind = Kind.Singleton,
        secondaryTypes = listOf());
    val screenFactory = SingleInstanceFactory<AppUsageScreen>(beanDefinition = screenDefinition)
    indexPrimaryType(instanceFactory = screenFactory)
    KoinDefinition(
        module = this ,
        factory = screenFactory
    )
    val viewModelBlock: Scope.(ParametersHolder) -> AppUsageViewModel = { _ ->
        AppUsageViewModel(get<SavedStateHandle>(), get<StringResources>(), get<GetScoreProfileUseCase>())}
    val viewModelDefinition: BeanDefinition<AppUsageViewModel> = BeanDefinition(
        scopeQualifier = StringQualifier("_root_") ,
        primaryType = AppUsageViewModel::class,
        qualifier = null,
        definition = viewModelBlock,
        kind = Kind.Factory,
        secondaryTypes = listOf());
    // Kind.Factory with no caching means two requests yield two separate AppUsageViewModel
    // objects.
    val viewModelFactory = FactoryInstanceFactory<AppUsageViewModel>(beanDefinition = viewModelDefinition)
    indexPrimaryType(instanceFactory = viewModelFactory)
    KoinDefinition(
        module = this ,
        factory = viewModelFactory
    )
};
