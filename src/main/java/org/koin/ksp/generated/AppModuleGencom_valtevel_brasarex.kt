package org.koin.ksp.generated

import domain.FakeExitUseCase
import domain.GetCurrentUserUseCase
import domain.GetMicrosoftTokenUseCase
import domain.GetSessionInfoUseCase

import android.app.Application
import android.content.Context

import player.GetPlayerSpeedUseCase
import player.PlayerUseCase
import player.ReaderRepository
import player.SetSpeedUseCase

import com.valtevel.brasarex.AppModule
import com.valtevel.brasarex.FakeExitDefault
import com.valtevel.brasarex.LegacyLauncherDefault
import com.valtevel.brasarex.ui.login.usecases.DefaultGetMicrosoftToken
import com.valtevel.brasarex.ui.wall.dalraVo.base.DalraVoKontroller
import com.valtevel.brasarex.utils.CustomDialogs

import audio.AudioPlayerRepository

import kotlinx.coroutines.CoroutineDispatcher

import launcher.EventHandler

import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

import crypto.CryptoManager

import app.audio.list.PlayerViewModel

import session.SessionStore

import documentary.DocumentaryAreaRouter

public fun AppModule.getModule(): Module = getCom_valtevel_brasarex_AppModule()

/**
 * One AppModule instance per call, shared by every provider in this module.
 */
public fun getCom_valtevel_brasarex_AppModule(): Module = module {
  val mAppModule = AppModule()
  single<kotlinx.coroutines.CoroutineScope> {
    mAppModule.provideCoroutineScope()
  }.bind<kotlinx.coroutines.CoroutineScope>()
  single<CryptoManager> {
    mAppModule.provideAead(androidApplication = get<Application>())
  }.bind<CryptoManager>()
  single<EventHandler> {
    mAppModule.provideLauncher()
  }.bind<EventHandler>()
  single<FakeExitDefault> {
    FakeExitDefault()
  }.bind<FakeExitUseCase>()
  single<DefaultGetMicrosoftToken> {
    DefaultGetMicrosoftToken(getCurrentUserUseCase = get<GetCurrentUserUseCase>(),conversationSessionInfoUseCase = get<GetSessionInfoUseCase>(),sessionStorage = get<SessionStore>(),applicationContext = get<Context>())
  }.bind<GetMicrosoftTokenUseCase>()
  single<DalraVoKontroller> {
    // getOrNull lets the controller be built even with no DocumentaryAreaRouter registered; it
    // then receives null.
    DalraVoKontroller(dalraVoRouter = getOrNull<DocumentaryAreaRouter>())
  }.bind<KoinComponent>()
  single<LegacyLauncherDefault> {
    LegacyLauncherDefault()
  }.bind<EventHandler>()
  single<CustomDialogs> {
    // Resolved by concrete type, so the DalraVoKontroller singleton itself is passed as
    // eventHandler.
    CustomDialogs(eventHandler = get<DalraVoKontroller>())
  }.bind<KoinComponent>()
  // factory builds a new view model on each request; the dispatcher must be registered under
  // exactly "ioDispatcher".
  factory<PlayerViewModel> { params ->
    PlayerViewModel(audioPlayerRepository = get<AudioPlayerRepository>(),readerRepository = get<ReaderRepository>(),getPlayerSpeedUseCase = get<GetPlayerSpeedUseCase>(),playerUseCase = get<PlayerUseCase>(),setSpeedUseCase = get<SetSpeedUseCase>(),dispatcher = get<CoroutineDispatcher>(qualifier = StringQualifier(value = "ioDispatcher")))
  }
}
