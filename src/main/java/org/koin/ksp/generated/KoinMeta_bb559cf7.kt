/*
 * Declares one empty Unit function with a _Q_ segment in its name, and calls to it are no-ops.
 */
package org.koin.ksp.generated

fun `_KSP_AndroidxMedia3ExoplayerExoPlayer_Q_default_video_player`(): Unit {
}
