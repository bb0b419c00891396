/*
 * Builds a Koin module that wires app dependencies, mostly as singletons exposed under an
 * interface type through bind. Providers call methods on one shared AppModule instance or
 * construct classes directly, pulling collaborators from the container with get() or getOrNull().
 * Koin singletons are created on first resolution, so a missing required dependency fails only
 * then. The player view model is the one factory, giving a new instance per request.
 */
package org.koin.ksp.generated

import domain.FakeExitUseCase
import domain.GetMicrosoftTokenUseCase

import android.app.Application
import android.content.Context

import com.valtevel.brasarex.AppModule
import com.valtevel.brasarex.FakeExitDefault
import com.valtevel.brasarex.LegacyLauncherDefault
import com.valtevel.brasarex.ui.login.usecases.DefaultGetMicrosoftToken
import clientcode.DefaultGetClientCodeApi
import clientcode.GetClientCodeApiUseCase
import com.valtevel.brasarex.ui.wall.dalraVo.base.DalraVoKontroller
import com.valtevel.brasarex.utils.CustomDialogs

import kotlinx.coroutines.CoroutineDispatcher

import launcher.EventHandler

import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

import com.google.crypto.tink.Aead

import app.audio.list.PlayerViewModel

public fun AppModule.getModule(): Module = getCom_valtevel_brasarex_AppModule()

public fun getCom_valtevel_brasarex_AppModule(): Module = module {
  // Created once when the module is built and shared by every provider lambda below.
  val mAppModule = AppModule()
  single<kotlinx.coroutines.CoroutineScope> {
    mAppModule.provideCoroutineScope()
  }.bind<kotlinx.coroutines.CoroutineScope>()
  single<Aead> {
    // The Application must already be registered in the container for this lookup to succeed.
    mAppModule.provideAead(application = get<Application>())
  }.bind<Aead>()
  single<EventHandler> {
    mAppModule.provideLauncher()
  }.bind<EventHandler>()
  single<FakeExitDefault> {
    FakeExitDefault()
  }.bind<FakeExitUseCase>()
  single<DefaultGetClientCodeApi> {
    DefaultGetClientCodeApi(context = get<Context>())
  }.bind<GetClientCodeApiUseCase>()
  single<DefaultGetMicrosoftToken> {
    // The three untyped get() calls resolve by each constructor parameter's declared type.
    DefaultGetMicrosoftToken(getCurrentUser = get(),getClientApi = get(),getClientCodeApi = get(),context = get<Context>())
  }.bind<GetMicrosoftTokenUseCase>()
  single<DalraVoKontroller> {
    // getOrNull lets the controller be built even with no LoadingCallback registered; it
    // then receives null.
    DalraVoKontroller(legacy = getOrNull())
  }.bind<KoinComponent>()
  // This is a second EventHandler binding, alongside the provideLauncher singleton above.
  single<LegacyLauncherDefault> {
    LegacyLauncherDefault()
  }.bind<EventHandler>()
  single<CustomDialogs> {
    // Resolved by concrete type, so the DalraVoKontroller singleton itself is passed as
    // eventHandler.
    CustomDialogs(eventHandler = get<DalraVoKontroller>())
  }.bind<KoinComponent>()
  // The dispatcher comes from the "ioDispatcher" string qualifier, so a CoroutineDispatcher must
  // be registered under that name.
  factory<PlayerViewModel> { params ->
    PlayerViewModel(repository = get(),initializeAudioPlayer = get(),pauseAudioPlayer = get(),getPlayerSpeed = get(),setSpeedAudioPlayer = get(),dispatcher = get<CoroutineDispatcher>(qualifier = StringQualifier(value = "ioDispatcher")))
  }
}
