// Stand-in for the ad service's ad-config server, which can't be had: it answers AdApi's request
// from a JSON file that maps position ids to their list of ad sources ({type, advertiser, code}).
package adconfig

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder

/** Serves on this machine at the port of url (the app's ad_server_url setting). */
class AdConfigServer(private val file: File, url: String) {

    /** The query of the last request, decoded. */
    @Volatile
    var lastQuery = mapOf<String, String>()
        private set

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", URI(url).port), 0)

    init {
        server.createContext("/") { exchange ->
            lastQuery = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            println("ad-config request: $lastQuery")
            val ads = JSONObject(file.readText()).optJSONArray(lastQuery["positionId"].orEmpty()) ?: JSONArray()
            val body = ads.toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
