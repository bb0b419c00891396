/*
 * Builds the main Ktor client on the CIO engine. Shared plugins and a client id are installed at
 * build time, then two request interceptors and the auth setup are attached to the finished
 * client. The first interceptor fills session, language and version into POST bodies of type
 * BaseRequest. The second can send requests to a configured base URL. Helpers parse hosts, reshape
 * log text and split long messages for logging.
 */
package com.melnenix.core.data.networking

import app.http.BaseRequest
import app.http.configureAuth
import app.http.installClientId
import app.http.installPlugins
import domain.CardsRepository
import domain.GetClientTokenUseCase
import domain.GetDynamicHostUseCase
import domain.GetLangUseCase
import domain.GetSessionIdUseCase
import domain.GetVersionUseCase
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.koin.core.annotation.Single

@Single
class HttpClientFactory(
    private val getCurrentClient: CardsRepository,
    private val getClientToken: GetClientTokenUseCase,
    private val getSessionId: GetSessionIdUseCase,
    private val getLanguage: GetLangUseCase,
    private val getVersion: GetVersionUseCase,
    private val getDynamicHost: GetDynamicHostUseCase,
) {
    /**
     * Blocks the calling thread until the repository yields the current client id.
     */
    private fun getClientId(): String {
        val clientId: String = runBlocking {
            getCurrentClient()
        }

        // An empty id falls back to a fixed default, so installClientId always gets a non-empty
        // value.
        return clientId.takeIf { it.isNotEmpty() } ?: "776"
    }

    private fun hostOnly(value: String?): String? {
        val input = (value?.trim().orEmpty())
        if (input.isEmpty()) return null

        return try {
            val host = if (input.contains("://")) {
                Url(input).host
            } else {
                input
            }
            host.lowercase()
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Lines holding the content-type, body-end or method markers are dropped. The body-start line
     * becomes "BODY: ", and from then on lines are joined with no separator. So "URL: x\nBODY
     * START\n{}\nBODY END" becomes "URL: x\nBODY: {}".
     */
    private fun modifyLogMessage(message: String): String {
        val lines = message.lines()
        val modifiedMessage: StringBuilder = StringBuilder()
        var shouldInsert = true
        lines.forEach { messageLine ->
            when {
                (
                    messageLine.contains(BODY_CONTENT_TYPE) ||
                        messageLine.contains(BODY_END) ||
                        messageLine.contains(
                            METHOD_HTTP_METHOD,
                        )
                    ) -> {
                }
                messageLine.contains(BODY_START) -> {
                    modifiedMessage.append(messageLine.replace(BODY_START, BODY))
                    shouldInsert = false
                }
                shouldInsert -> {
                    modifiedMessage.append(messageLine).append(LINE_SEPARATOR)
                }

                else -> modifiedMessage.append(messageLine)
            }
        }
        return modifiedMessage.toString()
    }

    /**
     * True unless the full URL, query included, contains file_download anywhere.
     */
    private fun isNotFileDownload(req: HttpRequestBuilder): Boolean {
        val url = req.url.buildString()
        return !url.contains("file_download")
    }

    fun build(): HttpClient = HttpClient(CIO) {
        installPlugins()
        // getClientId runs once here, so the id stays fixed for this client's lifetime.
        installClientId(getClientId())
    }.also { client ->
        // Fallbacks globales (sesión/idioma/versión)
        client.requestPipeline.intercept(HttpRequestPipeline.Before) {
            // Only POST bodies of type BaseRequest are filled. Language takes the first emitted
            // value and uses en when that value is empty.
            if (context.method == HttpMethod.Post && context.body is BaseRequest) {
                (context.body as BaseRequest).sessionId = getSessionId()
                (context.body as BaseRequest).language = getLanguage()
                    .first()
                    .ifEmpty { DEFAULT_LANGUAGE }
                (context.body as BaseRequest).version = getVersion()
            }

            proceed()
        }
        // A whole base URL in the host setting (scheme, host and port) takes every call, whatever
        // host it names, as ApiClient's routing does for the Retrofit calls.
        client.requestPipeline.intercept(HttpRequestPipeline.Before) {
            val configured = getDynamicHost()
            // A value without "://" is ignored and the request keeps its own protocol, host and
            // port. The path and query are kept either way.
            if (configured.contains("://")) {
                val base = Url(configured.trim())
                context.url.protocol = base.protocol
                context.url.host = base.host
                context.url.port = base.port
            }
            proceed()
        }
        // Hands configureAuth a lambda that blocks on getClientToken each time it is invoked.
        client.configureAuth { runBlocking { getClientToken() } }
    }

    fun logInChunks(message: String) {
        val chunkSize = 4000 // Ajusta este tamaño según tus necesidades
        var startIndex = 0
        // A 9000-character message logs chunks of 4000, 4000 and 1000; an empty one logs nothing.
        while (startIndex < message.length) {
            val endIndex = minOf(message.length, startIndex + chunkSize)
            Logger.log(TAG, message.substring(startIndex, endIndex))
            startIndex = endIndex
        }
    }

    companion object {
        private const val TAG = "services-example"
        private const val DEFAULT_LANGUAGE = "en"

        private const val BODY_CONTENT_TYPE = "BODY Content-Type"
        private const val BODY_START = "BODY START"
        private const val BODY_END = "BODY END"
        private const val METHOD_HTTP_METHOD = "METHOD: HttpMethod"
        private const val BODY = "BODY: "
        private const val LINE_SEPARATOR = "\n"
    }
}
