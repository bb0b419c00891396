/*
 * Lets package um refer to preferences.Preferences by the short name Preferences.
 */
package um

typealias Preferences = preferences.Preferences
