package ad.network

import f.d.a.f.threads.ThreadPools
import java.io.IOException
import java.net.URL
import java.net.URLEncoder

class NetworkClient private constructor() {

    companion object {
        val instance = NetworkClient()
    }

    private var sourceId = ""
    private var extras: Map<String, String> = emptyMap()

    fun setSourceId(sourceId: String) {
        this.sourceId = sourceId
    }

    fun setExtras(extras: Map<String, String>) {
        this.extras = extras
    }

    /**
     * GETs url with the source id and the extras added to its query. The body, or null when the
     * request fails, is handed to result on the main thread.
     */
    fun get(url: String, result: (String?) -> Unit) {
        // Extras follow sourceId, and an extra keyed sourceId replaces its value. Values are
        // URL-encoded, keys are not: sourceId "vivo" with extras {userId=u 1} gives
        // "&sourceId=vivo&userId=u+1".
        val query = (mapOf("sourceId" to sourceId) + extras).entries
            .joinToString("") { "&${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        ThreadPools.ioExecutor.execute {
            val body = try {
                URL(url + query).readText()
            } catch (e: IOException) {
                null
            }
            ThreadPools.mainExecutor.execute { result(body) }
        }
    }
}
