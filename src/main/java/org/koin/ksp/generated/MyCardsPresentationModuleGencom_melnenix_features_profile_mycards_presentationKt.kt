/*
 * Builds a Koin module that registers two screens as singletons and two view models whose
 * constructor arguments come from the container. The extension on MyCardsPresentationModule
 * returns it, and because the getter calls module { } on each read, every access yields a new
 * Module.
 */
@file:JvmName("MyCardsPresentationModuleGencom_melnenix_features_profile_mycards_presentationKt")

package org.koin.ksp.generated

import com.melnenix.features.profile.mycards.presentation.MyCardsPresentationModule
import com.melnenix.features.profile.mycards.presentation.MyCardsScreen
import com.melnenix.features.profile.mycards.presentation.postCard.PostCardScreen
import app.mycards.presentation.MyCardsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import barcode.BarcodeViewModel

public val com_melnenix_features_profile_mycards_presentation_MyCardsPresentationModule: Module
    get() = module {
        single { _ -> PostCardScreen() }
        single { _ -> MyCardsScreen() }
        // Arguments resolve by type in constructor order, except the fifth, which needs a
        // definition registered under the ioDispatcher string qualifier; BarcodeViewModel below
        // uses the same scheme.
        viewModel { _ -> MyCardsViewModel(get(),get(),get(),get(),get(qualifier = StringQualifier("ioDispatcher")),get()) }
        viewModel { _ -> BarcodeViewModel(get(),get(),get(),get(),get(qualifier = StringQualifier("ioDispatcher"))) }
    }

public val MyCardsPresentationModule.module: Module
    get() = com_melnenix_features_profile_mycards_presentation_MyCardsPresentationModule
