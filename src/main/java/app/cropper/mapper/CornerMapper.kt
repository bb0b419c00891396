/*
 * Copies a CornerModel's start and final point coordinates and its note unchanged into a
 * CropCornersModel.
 */
package app.cropper.mapper

import app.cropper.model.CropCornersModel
import workcalendar2.CornerModel

@Suppress("FunctionName")
fun CornerModel.toCropCornersModel(): CropCornersModel = CropCornersModel(
    startPointX = startPointX,
    startPointY = startPointY,
    finalPointX = finalPointX,
    finalPointY = finalPointY,
    note = note
)
