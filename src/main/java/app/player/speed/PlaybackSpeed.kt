package app.player.speed

/** The speeds an audio row's speed button cycles through: 1x, 1.5x and 2x. */
enum class PlaybackSpeed {
    SPEED_1,
    SPEED_1_5,
    SPEED_2,
}
