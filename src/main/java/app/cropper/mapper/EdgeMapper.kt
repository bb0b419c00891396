/*
 * Copies an EdgeModel's start point and note unchanged into an EdgeDto.
 */
package app.cropper.mapper

import app.cropper.dto.EdgeDto
import workcalendar2.EdgeModel

fun EdgeModel.toDto(): EdgeDto = EdgeDto(
    startPointX = startPointX,
    startPointY = startPointY,
    note = note
)
