/*
 * Makes preferences.Preferences available in the prefs package under its own name.
 */
package prefs

typealias Preferences = preferences.Preferences
