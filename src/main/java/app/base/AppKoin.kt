/*
 * Builds the app's Koin dependency graph and starts Koin for the process. Each private helper
 * gathers the modules of one feature or library into an array. Most entries come from the
 * KSP-generated accessors of annotated module classes; the rest are hand-written module values.
 * startKoin spreads all of these arrays into one modules call. One inline module declares four
 * singletons through registerCoreBeans, whose providers build default implementations or wrap the
 * Android context. Several imports are aliased because many packages expose a module or getModule,
 * which would clash with the Koin DSL and the generated accessors.
 */
@file:JvmName("AppKoin")

package app.base

import addons.getAddonsModule
import android.app.Application
import app.coworkers3.getModule as getCoworkersModule
import app.di.storageModule
import app.di2.module as connectivityModule
import app.di3.CreateChatModule
import app.download.di.downloadModule
import app.experiments.di.experimentsModule
import app.net.ErrorReporter
import app.net.Labeled
import app.net.MarkerC
import app.net.UriHandler
import app.net.impl.DefaultErrorReporter
import app.net.impl.DefaultMarkerC
import app.net.impl.DefaultUriHandler
import app.net.impl.UserInfoAction
import app.pdf.getPdfModule
import app.profile.di.profileModule
import audio.getAudioModule
import config.getConfigModule
import coworkers.di.coworkersModule
import com.melnenix.core.common.CoreCommonModule
import com.melnenix.core.common.coroutines.CoroutinesDispatcherModule
import com.melnenix.core.config.data.ConfigDataModule
import com.melnenix.core.config.domain.ConfigDomainModule
import com.melnenix.core.data.CoreDataModule
import com.melnenix.core.database.olddb.data.OldDatabaseDataModule
import com.melnenix.core.database.olddb.domain.OldDatabaseDomainModule
import com.melnenix.core.database.preferences.data.PreferencesDataModule
import com.melnenix.core.database.preferences.domain.PreferencesDomainModule
import com.melnenix.core.errorhandler.impl.ErrorHandlerModule
import com.melnenix.core.media.audioplayer.data.AudioPlayerDataModule
import com.melnenix.core.media.audioplayer.domain.AudioPlayerDomainModule
import com.melnenix.core.media.audioplayer.presentation.AudioPlayerPresentationModule
import com.melnenix.core.media.exoplayer.ExoPlayerModule
import com.melnenix.core.media.mediaconverter.data.MediaConverterDataModule
import com.melnenix.core.media.mediaconverter.domain.MediaConverterDomainModule
import com.melnenix.core.metrics.wall.data.IxbeNoDataModule
import com.melnenix.core.metrics.wall.domain.IxbeNoDomainModule
import com.melnenix.core.presentation.languages.domain.LanguagesDomainModule
import com.melnenix.core.presentation.navigation.presentation.NavigationModule
import com.melnenix.deeplog.data.DeeplogDataModule
import com.melnenix.deeplog.data.local.DeeplogLocalDataModule
import com.melnenix.deeplog.domain.DeeplogDomainModule
import com.melnenix.features.environments.data.EnvironmentsDataModule
import com.melnenix.features.environments.domain.EnvironmentsDomainModule
import com.melnenix.features.environments.navigation.EnvironmentsNavigationModule
import com.melnenix.features.environments.presentation.EnvironmentsPresentationModule
import com.melnenix.features.bravoVio.domain.BravoVioDomainModule
import com.melnenix.features.bravoVio.navigation.BravoVioNavigationModule
import com.melnenix.features.bravoVio.presentation.BravoVioPresentationModule
import com.melnenix.features.profile.appUsage.navigation.AppUsageNavigationModule
import com.melnenix.features.profile.appUsage.presentation.AppUsagePresentationModule
import com.melnenix.features.profile.main.data.ProfileDataModule
import com.melnenix.features.profile.main.navigation.ProfileNavigationModule
import com.melnenix.features.profile.main.presentation.ProfilePresentationModule
import com.melnenix.features.profile.mycards.domain.MyCardsDomainModule
import com.melnenix.features.profile.mycards.navigation.MyCardsNavigationModule
import com.melnenix.features.profile.mycards.presentation.MyCardsPresentationModule
import com.melnenix.features.profile.personalInfo.data.InformationDataModule
import com.melnenix.features.profile.personalInfo.domain.InformationDomainModule
import com.melnenix.features.profile.personalInfo.navigation.UserInfoNavigationModule
import com.melnenix.features.profile.personalInfo.presentation.PersonalInfoPresentationModule
import com.melnenix.features.worklog.data.WorklogDataModule
import com.melnenix.features.worklog.domain.WorklogDomainModule
import com.melnenix.features.worklog.navigation.WorklogNavigationModule
import com.melnenix.features.worklog.presentation.WorklogPresentationModule
import com.melnenix.bravoVio.data.BravoVioDataModule
import com.melnenix.library.barcodegenerator.impl.BarcodeGeneratorModule
import com.melnenix.library.cropper.navigation.CropperNavigationModule
import com.melnenix.library.cropper.presentation.CropperModule
import com.melnenix.library.experiments.data.ExperimentsDataModule
import com.melnenix.library.experiments.domain.ExperimentsDomainModule
import com.melnenix.library.forms.data.FormsDataModule
import com.melnenix.library.forms.domain.FormsDomainModule
import com.melnenix.library.pdfviewer.navigation.PDFViewerNavigationModule
import com.melnenix.library.pdfviewer.presentation.PDFViewerModule
import com.melnenix.library.shortcuts.impl.shortcuts.ShortcutsModule
import com.melnenix.maindata.features.profile.main.domain.ProfileDomainModule
import com.valtevel.brasarex.AppModule
import di2.ChatKoinModule
import extras.getExtrasModule
import languages.getLanguagesModule
import legacy.getLegacyModule
import localization.getLocalizationModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.ksp.generated.getModule
import org.koin.ksp.generated.module
import ui.getUiModule
import ixbeno.di.module as ixbeNoModule
import worklog.di.worklogModule
import worklog.di2.WorklogModule

/**
 * Returns a fresh array built from new instances of the annotated module classes. startKoin calls
 * each helper exactly once, so every module here is created once per start.
 */
private fun recoverCommonModules() =
    arrayOf(
        ConfigDataModule().module,
        getConfigModule(),
        ConfigDomainModule().module,
    )

/**
 * Koin resolves definitions lazily unless one is created at start. A presentation definition can
 * therefore depend on a data definition no matter where either sits in this array.
 */
private fun recoverAudioModules() =
    arrayOf(
        AudioPlayerDataModule().module,
        getAudioModule(),
        AudioPlayerDomainModule().module,
        AudioPlayerPresentationModule().module,
    )

/**
 * Uses getModule() rather than the module property. Both are imported from org.koin.ksp.generated,
 * so changing one call to the other form compiles only if that class has the matching generated
 * accessor.
 */
private fun recoverMediaConverterModules() =
    arrayOf(
        MediaConverterDataModule().getModule(),
        MediaConverterDomainModule().getModule(),
    )

/**
 * The domain module comes before the data module, unlike most groups here. The order only matters
 * if both modules declare the same type.
 */
private fun recoverDataBaseModules() =
    arrayOf(
        OldDatabaseDomainModule().module,
        OldDatabaseDataModule().module,
    )

private fun recoverPreferencesModules() =
    arrayOf(
        PreferencesDataModule().module,
        PreferencesDomainModule().module,
    )

private fun recoverLanguagesModules() =
    arrayOf(
        getLanguagesModule(),
        getLocalizationModule(),
        LanguagesDomainModule().module,
    )

/**
 * ixbeNoModule is an already-built module value imported under an alias, so it is listed as is
 * rather than constructed.
 */
private fun recoverIxbeNoModules() =
    arrayOf(
        IxbeNoDataModule().module,
        ixbeNoModule,
        IxbeNoDomainModule().module,
    )

private fun recoverDeeplogModules() =
    arrayOf(
        DeeplogDataModule().module,
        DeeplogDomainModule().module,
        DeeplogLocalDataModule().module,
    )

private fun recoverFormsModules() =
    arrayOf(
        FormsDataModule().module,
        FormsDomainModule().module,
    )

/**
 * Mixes generated modules with profileModule, a module value from app.profile.di.
 * ProfileDomainModule is read through getModule() while its siblings use module.
 */
private fun recoverProfileModules() =
    arrayOf(
        ProfileDataModule().module,
        profileModule,
        ProfileDomainModule().getModule(),
        ProfileNavigationModule().module,
        ProfilePresentationModule().module,
    )

private fun recoverPersonalInfoModules() =
    arrayOf(
        InformationDataModule().module,
        InformationDomainModule().module,
        PersonalInfoPresentationModule().module,
        UserInfoNavigationModule().module,
    )

private fun recoverMyCardsModules() =
    arrayOf(
        MyCardsDomainModule().getModule(),
        MyCardsNavigationModule().getModule(),
        MyCardsPresentationModule().module,
    )

private fun recoverAppUsageModules() =
    arrayOf(
        AppUsagePresentationModule().module,
        AppUsageNavigationModule().module,
    )

private fun recoverBravoVioModules() =
    arrayOf(
        BravoVioDataModule().module,
        BravoVioDomainModule().getModule(),
        BravoVioNavigationModule().getModule(),
        BravoVioPresentationModule().getModule(),
    )

private fun recoverExperimentsModules() =
    arrayOf(
        ExperimentsDataModule().module,
        experimentsModule,
        ExperimentsDomainModule().module,
    )

private fun recoverPdfViewerModules() =
    arrayOf(
        PDFViewerModule().module,
        PDFViewerNavigationModule().module,
        getPdfModule(),
    )

private fun recoverCropperModules() =
    arrayOf(
        CropperModule().module,
        CropperNavigationModule().module,
    )

/**
 * Pairs storageModule with a module built inline by the Koin DSL. The lambda's receiver is the new
 * Module.
 */
private fun recoverMiscModules() =
    arrayOf(
        storageModule,
        module {
            // Passing this is what attaches the four singletons to the inline module;
            // registerCoreBeans only adds definitions to the module it receives.
            registerCoreBeans(this)
        },
    )

/**
 * WorklogModule.module reads a member of WorklogModule from worklog.di2. It is separate from the
 * worklogModule value that startKoin lists on its own, and both end up in the same graph.
 */
private fun recoverWorklogModules() =
    arrayOf(
        WorklogDataModule().getModule(),
        WorklogModule.module,
        WorklogDomainModule().getModule(),
        WorklogNavigationModule().getModule(),
        WorklogPresentationModule().getModule(),
    )

/**
 * getCoworkersModule is the alias of app.coworkers3.getModule. coworkersModule is a different
 * value from coworkers.di, and both are loaded.
 */
private fun recoverSharedModules() =
    arrayOf(
        coworkersModule,
        ChatKoinModule.module,
        CreateChatModule.getModule(),
        getCoworkersModule(),
    )

private fun recoverExtraModules() =
    arrayOf(
        getExtrasModule(),
        getAddonsModule(),
    )

private fun recoverEnvironmentsModules() =
    arrayOf(
        EnvironmentsDataModule().module,
        EnvironmentsDomainModule().module,
        EnvironmentsPresentationModule().module,
        EnvironmentsNavigationModule().module,
    )

// Función para registrar los beans singleton del módulo
private fun registerCoreBeans(module: Module) {
    // Each single yields one instance per Koin context, built on first request. The lambda's it
    // holds the parameters passed to get and is forwarded to the provider. This provider builds
    // UserInfoAction from androidContext(), which throws if no Android context was registered, so
    // resolving Labeled depends on startKoin's androidContext call.
    module.single<Labeled> { provideAndroidContext(it) }
    // MarkerC resolves to a DefaultMarkerC built with no arguments, and every later request gets
    // that same object.
    module.single<MarkerC> { provideAppInfo(it) }
    // ErrorReporter resolves to one shared DefaultErrorReporter.
    module.single<ErrorReporter> { provideDeviceInfo(it) }
    // UriHandler resolves to one shared DefaultUriHandler. The four definitions bind four
    // different types, so none replaces another.
    module.single<UriHandler> { provideClock(it) }
}

// Función para proporcionar la implementación de UserInfoAction
private fun Scope.provideAndroidContext(params: ParametersHolder): Labeled = UserInfoAction(androidContext())

// Función para proporcionar la implementación de MarkerC
private fun Scope.provideAppInfo(params: ParametersHolder): MarkerC = DefaultMarkerC()

// Funcion para proporcionar la implementación de ErrorReporter
private fun Scope.provideDeviceInfo(params: ParametersHolder): ErrorReporter = DefaultErrorReporter()

// Función para proporcionar la implementación de UriHandler
private fun Scope.provideClock(params: ParametersHolder): UriHandler = DefaultUriHandler()

/** Inicia Koin con el nivel de registro `ERROR` y registra todos los módulos de la aplicación. */
fun Application.startKoin() {
    // Inside the startKoin block, this refers to the KoinApplication being configured. The
    // Application receiver is therefore captured here first, for androidContext.
    val application = this
    // Fully qualified so the call targets Koin's global startKoin rather than this extension of
    // the same name. The global context can be started only once, so calling this extension again
    // while Koin is running throws.
    org.koin.core.context.startKoin {
        // At this level, only errors from Koin itself are written to the Android log.
        androidLogger(Level.ERROR)

        // Registers the Application as the Android context. The Labeled singleton's provider reads
        // it through androidContext().
        androidContext(application)

        // Installs Koin's worker factory, so WorkManager workers declared in these modules can be
        // created with their dependencies injected.
        workManagerFactory()

        // The spread operator flattens each helper's array into the vararg, so
        // DropdownMenuContent.getModules() must return an array as well. Order changes nothing for
        // distinct types. When two modules define the same type, their order in this list decides
        // the outcome.
        modules(
            AppModule().getModule(),
            getLegacyModule(),
            CoreCommonModule().getModule(),
            CoroutinesDispatcherModule().module,
            CoreDataModule().getModule(),
            NavigationModule().module,
            ErrorHandlerModule().module,
            *recoverCommonModules(),
            *recoverAudioModules(),
            *recoverMediaConverterModules(),
            *recoverDataBaseModules(),
            *recoverPreferencesModules(),
            *recoverLanguagesModules(),
            *recoverIxbeNoModules(),
            *recoverProfileModules(),
            *recoverPersonalInfoModules(),
            *recoverMyCardsModules(),
            *recoverDeeplogModules(),
            BarcodeGeneratorModule().module,
            *recoverFormsModules(),
            *recoverAppUsageModules(),
            connectivityModule,
            *recoverExperimentsModules(),
            *recoverBravoVioModules(),
            *recoverPdfViewerModules(),
            *recoverCropperModules(),
            *recoverMiscModules(),
            downloadModule,
            ShortcutsModule().module,
            worklogModule,
            *DropdownMenuContent.getModules(),
            *recoverWorklogModules(),
            *recoverSharedModules(),
            ExoPlayerModule().module,
            *recoverExtraModules(),
            *recoverEnvironmentsModules(),
            getUiModule(),
        )
    }
}
