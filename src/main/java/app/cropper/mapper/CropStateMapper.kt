package app.cropper.mapper

import app.cropper.model.CropStateModel
import workcalendar2.WorkCalendarResponse

/**
 * Преобразует [WorkCalendarResponse] ([years], [calendar], [legend])
 * в модель [CropStateModel].
 */
@Suppress("FunctionName")
fun WorkCalendarResponse.toCropStateModel(): CropStateModel = CropStateModel(
    years = years,
    cropCornersModel = calendar.map { it.toCropCornersModel() },
    edgeDto = legend.map { it.toDto() }
)
