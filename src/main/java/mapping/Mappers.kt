package mapping

import app.environment.Environment2
import app.environment.remote.EnvironmentResponse

/**
 * Builds the domain model from url and region only.
 */
fun EnvironmentResponse.toDomain() = Environment2(
  url = url, region = region
)
