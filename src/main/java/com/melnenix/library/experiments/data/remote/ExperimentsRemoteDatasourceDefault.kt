/*
 * Downloads a JSON document of server experiments over HTTP, turns it into an ExperimentsConfig
 * and reports the outcome as a Result. getServerExperiments first reads the body as a String,
 * mapping non-success statuses and caught exceptions to failure kinds. It then parses the text
 * into a JsonObject and calls getAppConfig for two fixed package-ID nodes. Nodes that are missing
 * or fail to decode are dropped, so the mapper may receive zero, one or two configs. Both stages
 * rethrow CancellationException so that coroutine cancellation is not reported as a failure.
 */
package com.melnenix.library.experiments.data.remote

import datasource.ExperimentsRemoteDatasource
import appconfig2.AppConfigDTO
import dto.AppConfigsDTO
import app.http.ApiUrls
import app.http.HttpStatusCategory
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import logging.Logger
import mapper.ExperimentsConfigMapper
import model.ExperimentsConfig
import org.koin.core.annotation.Single
import result.ErrorInfo
import result.Result
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Koin registers this as a single instance, so every caller shares the injected HttpClient.
 */
@Single
internal class ExperimentsRemoteDatasourceDefault(
    private val httpClient: HttpClient,
) : ExperimentsRemoteDatasource {
    companion object {
        const val SERVER_EXPERIMENTS_ROUTE = "/storage/resources/default_server_experiments.json"
    }

    private fun getAppConfig(rawJson: JsonObject, node: String): AppConfigDTO? {
        // The node name becomes packageID, and a missing key or a non-object value (such as a
        // string or array) gives null without logging.
        val jsonNodeObject = rawJson[node] as? JsonObject ?: return null

        val androidJson = jsonNodeObject["android"]
        val devsJson = jsonNodeObject["devs"]

        // An absent "android" or "devs" field falls back to an empty collection. A present field
        // of the wrong shape throws, for example an android value that is not a string-to-int map,
        // and the whole node is then logged and skipped.
        return try {
            val androidMap = androidJson?.let {
                Json.decodeFromJsonElement<Map<String, Int>>(it)
            } ?: emptyMap()

            val devsList = devsJson?.let {
                Json.decodeFromJsonElement<List<String>>(it)
            } ?: emptyList()

            AppConfigDTO(
                packageID = node,
                androidConfig = androidMap,
                developers = devsList
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.Default.error(throwable = e)
            null
        }
    }

    override suspend fun getServerExperiments(): Result<ExperimentsConfig> {
        // Primero, obtenemos el body como String
        val rawBody = try {
            // The map is empty, so the loop below adds no headers to the request.
            val headers = emptyMap<String, Any?>()
            val response = httpClient.get(ApiUrls.resolveUrl(SERVER_EXPERIMENTS_ROUTE)) {
                for ((key, value) in headers) {
                    header(key, value)
                }
            }
            val status = response.status.value
            if (status !in HttpStatusCategory.SUCCESS.range) {
                // The first category whose range contains the status wins, so the order matters
                // wherever ranges overlap, and a status in no listed range becomes UnknownFailure.
                return when (status) {
                    in HttpStatusCategory.UNAUTHORIZED.range -> Result.Error(ErrorInfo.FailureKind.UnauthorizedFailure)
                    in HttpStatusCategory.REQUEST_TIMEOUT.range -> Result.Error(ErrorInfo.FailureKind.TimeoutFailure)
                    in HttpStatusCategory.CONFLICT.range -> Result.Error(ErrorInfo.FailureKind.ConflictFailure)
                    in HttpStatusCategory.PAYLOAD_TOO_LARGE.range -> Result.Error(ErrorInfo.FailureKind.PayloadTooLargeFailure)
                    in HttpStatusCategory.TOO_MANY_REQUESTS.range -> Result.Error(ErrorInfo.FailureKind.TooManyRequestsFailure)
                    in HttpStatusCategory.BAD_REQUEST.range -> Result.Error(ErrorInfo.FailureKind.BadRequestFailure)
                    in HttpStatusCategory.SERVER_ERROR.range -> Result.Error(ErrorInfo.FailureKind.ServerErrorFailure)
                    else -> Result.Error(ErrorInfo.FailureKind.UnknownFailure)
                }
            }
            // The body is read inside this try, so failures while reading it are mapped by the
            // same handlers.
            response.body<String>()
        } catch (e: UnresolvedAddressException) {
            Logger.Default.error(throwable = e)
            // This exception is raised when the host name cannot be resolved, so it is reported as
            // a network failure rather than an unknown one.
            return Result.Error(ErrorInfo.FailureKind.NetworkFailure)
        } catch (e: SerializationException) {
            Logger.Default.error(throwable = e)
            return Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.Default.error(throwable = e)
            return Result.Error(ErrorInfo.FailureKind.UnknownFailure)
        }

        // Luego, intentamos parsear el String a JsonObject
        return try {
            // A body that is not valid JSON raises SerializationException here and is reported as
            // SerializationFailure.
            val rawJson = Json.decodeFromString<JsonObject>(rawBody)

            // The list keeps a fixed order, with the default node before the second package, and
            // skips any node for which getAppConfig returned null.
            val configs = buildList {
                getAppConfig(rawJson, "com.melnenix.default")?.let { add(it) }
                getAppConfig(rawJson, "com.lacasadelascarcasas.casebook")?.let { add(it) }
            }

            val appConfigsDTO = AppConfigsDTO(configs = configs)
            val experiments = ExperimentsConfigMapper.map(appConfigsDTO)

            Result.Success(experiments)
        } catch (e: SerializationException) {
            Logger.Default.error(throwable = e)
            Result.Error(ErrorInfo.FailureKind.SerializationFailure)
        }
    }
}
