package stubserver

import com.melnenix.core.config.domain.ConfigJavaHelper
import org.koin.java.KoinJavaComponent

/**
 * Points the app's Koin, which the app's onCreate started, at a fresh company stub server, which is
 * returned; `server.close()` ends it.
 */
fun startConfigKoin(): CompanyServer {
    val server = CompanyServer.start(0)
    KoinJavaComponent.get<ConfigJavaHelper>(ConfigJavaHelper::class.java).updateHost(server.baseUrl() + "/")
    return server
}
