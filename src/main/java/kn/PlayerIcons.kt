package kn

import com.lacasadelascarcasas.casebook.R

/** The audio player's icons: play and pause, the speed button's steps and the cover's placeholder. */
object PlayerIcons {
    val play = R.drawable.podcast_play
    val pause = R.drawable.podcast_pause
    val speed1 = R.drawable.core_presentation_designsystem_speed_1
    val speed15 = R.drawable.core_presentation_designsystem_speed_1_5
    val speed2 = R.drawable.core_presentation_designsystem_speed_2
    val trackPlaceholder = R.drawable.image_placeholder
}
