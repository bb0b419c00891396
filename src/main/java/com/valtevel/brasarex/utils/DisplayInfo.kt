package com.valtevel.brasarex.utils

/** The screen as text: its density and its width and height in pixels. */
data class DisplayInfo(
    val dp: String,
    val widthPx: String,
    val heightPx: String,
)
