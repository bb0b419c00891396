package com.melnenix.core.media.audioplayer.domain.model

/** Where the selected track stands in the shown list: first, last or between them. */
enum class TrackPosition {
    FIRST,
    MIDDLE,
    LAST,
}
