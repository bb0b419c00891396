package mapping

import app.environment.Environment
import com.melnenix.features.environments.data.datasource.remote.EnvironmentsResponse

/**
 * Builds the domain model from the server's id and url.
 */
fun EnvironmentsResponse.toDomain() = Environment(
  id = id, url = url
)
