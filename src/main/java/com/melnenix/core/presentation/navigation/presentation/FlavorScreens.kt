package com.melnenix.core.presentation.navigation.presentation

/**
 * Screens that only some builds of the app add to the navigation graph (addGraphRoutes); this
 * build adds none.
 */
class FlavorScreens
