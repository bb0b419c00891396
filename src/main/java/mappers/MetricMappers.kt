package mappers

import entity.WallMetricEntity
import models.Metric

/** A visualisation as a row of the metrics database, not yet sent. */
fun Metric.toEntity() = WallMetricEntity(groupWall, timeStamp, postId, type, eventId, idEventDate, sent = false)

fun WallMetricEntity.toMetric() = Metric(groupWall, timeStamp, postId, type, eventId, idEventDate)
