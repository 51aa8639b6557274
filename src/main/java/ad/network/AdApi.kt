package ad.network

import ad.model.AdData
import org.json.JSONArray
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class AdApi private constructor() {

    companion object {
        val instance = AdApi()
    }

    /**
     * The ad-config server's address; App sets it from its settings.
     */
    var serverUrl = ""

    /**
     * Answers the position's ad sources in the server's order, or an empty list when the request
     * or its parsing fails.
     */
    @Throws(UnsupportedEncodingException::class)
    fun fetchAds(positionId: String, result: (List<AdData>) -> Unit) {
        // serverUrl must carry no query of its own: positionId opens it with ? and NetworkClient
        // appends with &.
        NetworkClient.instance.get("$serverUrl?positionId=${URLEncoder.encode(positionId, "UTF-8")}") { body ->
            result(
                try {
                    // A null body from a failed request parses as "", which throws JSONException,
                    // so it also ends as an empty list.
                    val array = JSONArray(body ?: "")
                    List(array.length()) {
                        val ad = array.getJSONObject(it)
                        AdData(ad.getInt("type"), ad.getString("advertiser"), ad.getString("code"))
                    }
                } catch (e: JSONException) {
                    emptyList()
                }
            )
        }
    }
}
