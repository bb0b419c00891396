/*
 * Creates wall visualisation metrics and the request text that reports them.
 * WallMetricEntityFactory copies a seen post's ids and type into a Metric, together with the group
 * and time the caller passes in. MetricsBodyFactory writes a list of metrics as one JSON object.
 * Its visualizations array holds one object per metric, in list order.
 */
package mapper

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import models.Metric
import wallmetric.WallMetric

/** A seen post under the group current when it was seen. */
object WallMetricEntityFactory {
    fun create(wallMetric: WallMetric, groupId: Int, timestamp: Long) = Metric(
        groupWall = groupId,
        timeStamp = timestamp,
        postId = wallMetric.postId,
        type = wallMetric.type,
        eventId = wallMetric.eventId,
        idEventDate = wallMetric.idEventDate,
    )
}

/** The body of the server's wall visualisations route, as JSON text. */
object MetricsBodyFactory {
    fun create(metrics: List<Metric>): String = buildJsonObject {
        putJsonArray("visualizations") {
            metrics.forEach {
                add(buildJsonObject {
                    put("group", it.groupWall); put("timestamp", it.timeStamp); put("post_id", it.postId)
                    // Wrapping the ids in JsonPrimitive writes a null value as JSON null. An empty
                    // list gives an empty visualizations array.
                    put("type", it.type); put("event_id", JsonPrimitive(it.eventId)); put("id_event_date", JsonPrimitive(it.idEventDate))
                })
            }
        }
    }.toString()
}
