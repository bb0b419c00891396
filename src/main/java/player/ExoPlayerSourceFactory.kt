/*
 * Lets player code refer to auth.TokenProvider as ExoPlayerSourceFactory.
 */
package player

typealias ExoPlayerSourceFactory = auth.TokenProvider
