/*
 * Converts the work calendar between three shapes: the server's response and the stored entity
 * each become a CropStateModel, and toEntity turns the model back into the entity for storage. On
 * the way, color becomes category or icon and name becomes label or text; list order is kept and
 * years pass through unchanged.
 */
package worklogmapper

import workcalendar2.WorkCalendarResponse
import workcalendarmodel.CropStateModel
import worklegendmodel.EdgeDto
import worklog.calendar.WorkCalendarDataEntity
import worklog.calendar.WorkCalendarDataLegendEntity
import worklog.calendar.WorkCalendarEntity

/** Maps the work calendar between the server's answer, the stored JSON and the domain model. */
object WorkCalendarMapper {
    /**
     * Server answer to model: each calendar day and legend entry maps one for one, so an empty
     * list stays empty.
     */
    fun map(response: WorkCalendarResponse): CropStateModel = CropStateModel(
        years = response.years,
        data = response.calendar.map {
            CropStateModel.Day(id = it.id, category = it.color, label = it.name, date = it.date, info = it.info)
        },
        legend = response.legend.map { EdgeDto(id = it.id, icon = it.color, text = it.name) },
    )

    fun map(entity: WorkCalendarEntity): CropStateModel = CropStateModel(
        years = entity.years,
        data = entity.calendar.map {
            CropStateModel.Day(id = it.id, category = it.color, label = it.name, date = it.date, info = it.info)
        },
        legend = entity.legend.map { it.toDomain() },
    )
}

fun CropStateModel.toEntity(): WorkCalendarEntity = WorkCalendarEntity(
    years = years,
    calendar = data.map {
        WorkCalendarDataEntity(id = it.id, color = it.category, name = it.label, date = it.date, info = it.info)
    },
    legend = legend.map { it.toEntity() },
)

fun EdgeDto.toEntity(): WorkCalendarDataLegendEntity = WorkCalendarDataLegendEntity(id = id, color = icon, name = text)

fun WorkCalendarDataLegendEntity.toDomain(): EdgeDto = EdgeDto(id = id, icon = color, text = name)
