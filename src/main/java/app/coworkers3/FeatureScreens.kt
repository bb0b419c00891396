package app.coworkers3

import app.coworkers.createchat.CreateChatScreen

/** The coworkers feature's screens, as the navigation graph opens them. */
class FeatureScreens(private val createChatScreen: CreateChatScreen) {
    fun createChatScreen(): CreateChatScreen = createChatScreen
}
