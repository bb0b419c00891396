package legacy

import chat.IndividualChatUseCase
import app.chats.remote.RemoteIndividualChatsSource
import chat.RemoteChatCheck
import chatdata.RemoteChatRepository
import chatdomain.IndividualChatCheck
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import root.detect.RootCheckRunner
import root.detect.RootChecker
import rootcheck.RootChecks
import texts.LanguageTexts
import texts.ProfileEffect
import app.locale.keys.Localizer
import legend.LegendCache

/**
 * What the legacy Java screens look up through KoinJavaComponent and no other module defines: the
 * root check of the login screen, the individual-chat switch of the profile, areas and settings,
 * the texts and language that SessionStore (Localizer) gives every screen, and the vacations
 * calendar's legend for the legend panel.
 */
private val legacyModule: Module = module {
    single<RootChecks> { RootChecker(get(named("ioDispatcher"))) }
    single { RootCheckRunner(get(), get(named("ioDispatcher"))) }
    single<RemoteChatRepository> { RemoteIndividualChatsSource(get()) }
    single<IndividualChatCheck> { RemoteChatCheck(get()) }
    single { IndividualChatUseCase(get(), get(named("ioDispatcher"))) }
    single<ProfileEffect> { LanguageTexts(get<Localizer>()) }
    single { LegendCache(get()) }
}

fun getLegacyModule() = legacyModule
