package com.melnenix.core.database.preferences.domain

/** Thrown when a preference read gives null, so that the caller falls back to its default. */
class PreferencesNullException : Exception()
